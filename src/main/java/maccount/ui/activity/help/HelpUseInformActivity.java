/*
 * Web page screen that fills itself from a help detail request instead of a given page. initData
 * receives the page params and prepares the request; type 4 sets its own title and selects the
 * terms of use, and the request is sent for every type. The reply (code 800) is loaded as a URL
 * when newsType is "URL" and as HTML otherwise. A null reply shows the empty view, and any other
 * code marks loading failed.
 */
package maccount.ui.activity.help;

import android.os.Bundle;

import maccount.net.help.HelpDetailsRequest;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.web.WebPageParams;

public class HelpUseInformActivity extends MBaseWebFlyActivity {

    private HelpDetailsRequest helpDetailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(WebPageParams params) {
        //帮助信息详情
        helpDetailRequest = new HelpDetailsRequest(this);

        if (params.type == 4) {
            setBarTvText(1, "注册协议");
            helpDetailRequest.loadTermsOfUse();
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        // initData calls this once after choosing what to load.
        helpDetailRequest.doRequest();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {

        hideLoading();
        switch (requestCode) {
            case 800:
                HelpDetailsRes res = (HelpDetailsRes) result;
                if (res == null) {
                    showEmptyView(true, false);//无数据
                } else {
                    if ("URL".equals(res.newsType)) {
                        loadUrl(res.sourceUrl);
                    } else {
                        loadHtmlCode(res.content);
                    }
                    loadingSucceed();
                }
                break;

            default:
                loadingFailed();
                break;
        }

        super.onRequestBack(requestCode, result, msg, other);
    }
}
