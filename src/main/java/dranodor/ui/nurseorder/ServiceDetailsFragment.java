/*
 * Shows a service's HTML introduction page in a WebView and opens the basic-info form with the
 * same service details when the next button is tapped. Details can arrive before or after the
 * views exist. setDetails loads the page at once if the WebView is built, and initViews repeats
 * the same load for details stored earlier, so either order ends with the page loaded. Unless
 * source equals "1", both paths also remove three named JavaScript interfaces from the WebView.
 */
package dranodor.ui.nurseorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.pages.TabModule;
import dranodor.R;
import dranodor.net.res.nurse.NurseServiceTypeRes.AllService.ServiceDetails;
import dranodor.ui.activity.nurse.FillInBasicInfoActivityNew;
import dranodor.ui.activity.nurse.NurseServicePingguActivity;

public class ServiceDetailsFragment extends TabModule implements View.OnClickListener {

    private NurseServicePingguActivity activity;
    private ServiceDetails details;
    private WebView webView;
    /**
     * Compared with "1" to decide whether the named JavaScript interfaces are left in place; any
     * other value, including null, removes them.
     */
    private String source;
    private View bottomBar;

    public ServiceDetailsFragment(Context context) {
        super(context);
    }

    /**
     * Details are stored even when the WebView is not built yet, so initViews can load them later.
     */
    public void setDetails(ServiceDetails details) {
        this.details = details;
        if (details != null) {
            if (webView != null) {
                String url = details.getH5Introduction();
                // A null or empty URL skips loading, leaving whatever page the WebView already
                // shows.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            } else {
                // Reached when details arrive before initViews; the page is then loaded from
                // initViews instead.
                Log.e("ss", "ssf");
            }
            if(!TextUtils.equals("1", source)){
                if (webView != null) {
                    // Removes any Java object bound under each of these names, so scripts in the
                    // loaded page cannot call it.
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onProgress(int what, String result, String error, long id, long netTime) {

    }

    @Override
    public void loadData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_service_details);
        findView(R.id.tv_next).setOnClickListener(this);

        bottomBar = findView(R.id.rv_bottom);

        webView = findView(R.id.wb_service);
        // Single-column layout with overview mode makes the page open zoomed out to fit the
        // WebView's width.
        webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Loading every requested URL in this same WebView and returning true keeps link
        // navigation inside the page instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings settings = webView.getSettings();
        //设置默认文字大小
        settings.setDefaultFontSize(24);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        //当页面宽度大于WebView宽度时，缩小使页面宽度等于WebView宽度
        settings.setUseWideViewPort(true);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置支持DOM 存储
        settings.setDomStorageEnabled(true);
        //不保存密码
        settings.setSavePassword(false);
        //设置支持多窗口操作
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //不允许加载本地文件
        webView.getSettings().setAllowFileAccess(false);
        //设置缓存
        webView.getSettings().setAppCacheEnabled(true);
        //不保存表单数据
        webView.getSettings().setSaveFormData(false);
        //设置加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //不使用内置缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient());

        //不阻止加载网络图片
        webView.getSettings().setBlockNetworkImage(false);

        //放 webview 页面图片可以刷出来
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page still load some plain HTTP content such as
            // images; the version check is needed because the setter exists only from Lollipop on.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // 隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Covers the case where setDetails ran before the views existed; this repeats the same
        // load and interface removal.
        if (details != null) {
            if (webView != null) {
                String url = details.getH5Introduction();
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
            if(!TextUtils.equals("1", source)) {
                if (webView != null) {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // details is passed as it stands, so it is null if setDetails has not run yet.
            ActivityNavigator.startActivity(FillInBasicInfoActivityNew.class, details);
        }
    }


    public void setActivity(NurseServicePingguActivity activity) {
        this.activity = activity;
    }
}
