/*
 * Shows either the service protocol or a service's introduction page in a WebView, chosen by arg0.
 * When arg0 equals "1", the protocol is fetched through ServiceProtocolApi and rendered as HTML.
 * Otherwise the service from the "bean" extra supplies the introduction URL.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.disease.ServiceProtocolApi;
import dranodor.net.res.nurse.NurseServiceTypeRes.AllService.ServiceDetails;
import dranodor.net.res.nurse.ServiceTipRes;

/**
 * 服务说明：带服务打开时显示其介绍页；arg0 为 "1" 时显示服务协议
 */
public class ServiceDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        setBarColor();
        setBarBack();
        // The bottom bar of this layout is hidden on this screen.
        findViewById(R.id.rv_bottom).setVisibility(View.GONE);
        final WebView webView = findViewById(R.id.wb_service);
        ServiceDetails details = (ServiceDetails) getIntent().getSerializableExtra("bean");
        // TextUtils.equals accepts null, so a missing arg0 selects the introduction branch.
        if (TextUtils.equals("1", getStringArg("arg0"))) {
            setBarTvText(1, "服务协议");
            ServiceProtocolApi protocolApi = new ServiceProtocolApi(this);
            protocolApi.setListener(new ServiceProtocolApi.ResultListener() {
                @Override
                public void onSuccess(Object obj) {
                    webView.loadDataWithBaseURL(null, "" + ((ServiceTipRes) obj).obj, "text/html", "utf-8", null);
                }

                @Override
                public void onError(String error) {
                }
            });
            protocolApi.doRequest();
        } else {
            setBarTvText(1, "服务说明");
            // With no service passed, or an empty introduction URL, the page stays blank.
            if (details != null && !TextUtils.isEmpty(details.getH5Introduction())) webView.loadUrl(details.getH5Introduction());
        }
    }
}
