/*
 * Shows one prescription's detail as a web page and, when its status is "1", shows a bar whose
 * button sends a ConfirmPreDrugTask request. onCreate takes the prescription from the "bean"
 * extra, starts a detail request with its consult and prescription ids when the extra is present,
 * then wires the button and configures the WebView. onRequestBack handles the results: the detail
 * result loads the returned h5Url and sets the bar's visibility, and result 5124 opens
 * ConfirmOrderActivity with the ids. A LoginEvent hides the bar; EventBus registration spans
 * onCreate to onDestroy.
 */
package brirolin.ui.activity.pre;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.retrofits.util.JsonUtil;

import brirolin.R;
import brirolin.net.manager.pre.ConfirmPreDrugTask;
import brirolin.net.manager.pre.PreDetailManager;
import brirolin.net.req.pre.ConfirmPreDrugReq;
import brirolin.net.res.pre.GetPreHistoryRes;

import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.LoginEvent;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebConsultActivity extends BaseActivity {
    private WebView webView;
    /**
     * Starts as the intent extra and is replaced by the detail result; its consultInfoId and
     * prescriptionId feed both the detail request and the confirm request.
     */
    private GetPreHistoryRes prescriptionRes;

    private String h5Url;
    /**
     * Only the exact value "1" makes the bar visible; null or any other value hides it.
     */
    private String status;
    private View cancelLayout, cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_consult);
        setBarColor();
        setBarBack();
        setBarTvText(1, "处方详情");

        prescriptionRes = (GetPreHistoryRes) getIntent().getSerializableExtra("bean");
        // Without the extra no detail request is made, nothing is loaded into the WebView, and the
        // button does nothing because onViewClick returns early.
        if (prescriptionRes != null) {
            PreDetailManager request = new PreDetailManager(this);
            request.setData(prescriptionRes.consultInfoId, prescriptionRes.prescriptionId);
            request.doRequest();
            // The loading indicator is hidden again in onRequestBack when the result arrives.
            showLoading();
        }
        cancelLayout = findViewById(R.id.rv_cancel);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        // Assigns webView; the detail result handler calls webView.loadUrl, so this must be done
        // before that result is handled.
        initWebView();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LoginEvent event) {
        // Hides the bar whatever the current status is.
        cancelLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.tv_cancel) {
            // Both request ids come from prescriptionRes, so with no prescription there is nothing
            // to send.
            if (prescriptionRes == null) return;
            ConfirmPreDrugTask task = new ConfirmPreDrugTask(this);
            ConfirmPreDrugReq req = task.getReq();
            req.consultInfoId = prescriptionRes.consultInfoId;//问诊主键id
            req.prescriptionId = prescriptionRes.prescriptionId;//处方id
            // The result comes back through onRequestBack as 5124, which hides the loading
            // indicator and opens the confirm screen.
            task.doRequest();
            showLoading();
        } else {
            super.onViewClick(id);
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // Result 50221 is the detail response. The returned object replaces prescriptionRes, so later
        // cancel and confirm calls use the ids from that response.
        if (what == 50221) {
            //处方详情返回
            hideLoading();
            GetPreHistoryRes res = (GetPreHistoryRes) result;
            if (res != null) {
                prescriptionRes = res;

                status = res.status;

                DebugLog.log("mStatus ", status);
                DebugLog.log("getPreHistoryRes ", JsonUtil.toJson(res));

                h5Url = res.h5Url;
                if (prescriptionRes != null) {
                    h5Url = prescriptionRes.h5Url;
                    status = prescriptionRes.status;
                }
                // A null or empty h5Url skips loading, so whatever the WebView already shows stays
                // on screen.
                if (!TextUtils.isEmpty(h5Url)) {
                    webView.loadUrl(h5Url);
                }
                // TextUtils.equals accepts null, so a missing status falls to the else branch and
                // hides the bar.
                if (TextUtils.equals("1", status)) {
                    cancelLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelLayout.setVisibility(View.GONE);
                }
            }

        } else if (what == 5135) {
            // For 5135 this method only hides the loading indicator before passing the result on.
            hideLoading();
        } else if (what == 5124) {
            hideLoading();
            // Passes three strings in this order: the fixed "33", the prescription id, then the
            // consult id, taken from the latest prescriptionRes.
            ActivityNavigator.startActivity(application.getActivityClass("ConfirmOrderActivity"),
                    new String[]{"33", prescriptionRes.prescriptionId, prescriptionRes.consultInfoId});
        }
        // Every result, handled above or not, also goes to the base class.
        super.onRequestBack(what, result, msg, other);
    }


    /**
     * Called once from onCreate; sets the client, the settings and the scroll bars before any URL
     * is loaded.
     */
    private void initWebView() {
        webView = findViewById(R.id.web_view);
        //设置布局算法
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        //在当前WebView中打开链接，不跳转到浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps every link followed inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        //获取WebSettings
        WebSettings webSettings = webView.getSettings();
        //如果访问的界面中有js，必须设置具备JavaScript脚本的支持
        webView.getSettings().setJavaScriptEnabled(true);

        //设置默认字体大小
        webSettings.setDefaultFontSize(14);
        //关闭缩放
        webSettings.setDisplayZoomControls(false);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //使用当前缓存模式，如果缓存可用，使用缓存，如果不可用或缓存过期，则从网络获取
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启DOM storage
        webSettings.setDomStorageEnabled(true);
        //密码缓存
        webSettings.setSavePassword(false);
        // 启动或禁用javascript打开一个新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //是否可访问本地文件
        webView.getSettings().setAllowFileAccess(false);
        //WebView中的缓存是开启的
        webView.getSettings().setAppCacheEnabled(true);
        //是否保存表单数据
        webView.getSettings().setSaveFormData(false);
        //是否自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //设置/管理WebView的缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        //设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient());
        //不阻止加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // 5.0以上不加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes any JavaScript interface registered under these three names, so page scripts
        // cannot reach an object through them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so onBack is not called
        // after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
