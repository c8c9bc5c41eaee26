/*
 * Shows a page described by the WebPageParams in the "bean" extra. onCreate sets up the WebView,
 * and initData calls doRequest, which loads htmlCode if present or else the url. The WebViewClient
 * then ends the loading state as either success or failure.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import modulebase.R;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.web.WebPageParams;

/**
 * 网页：标题为 WebPageParams.title，有 htmlCode 时显示它，否则打开 url
 */
public class MBaseWebFlyActivity extends BaseActivity {
    protected WebView webView;
    protected WebPageParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_web, true);
        setBarColor();
        setBarBack();
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingSucceed();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadingFailed();
            }
        });
        params = (WebPageParams) getObjectExtra("bean");
        // Without the extra a new WebPageParams is used, so the screen still opens instead of
        // failing on null.
        if (params == null) params = new WebPageParams();
        setBarTvText(1, params.title);
        initData(params);
    }

    /**
     * Subclasses may override this to adjust params or load later; this version loads at once.
     */
    protected void initData(WebPageParams params) {
        doRequest();
    }

    @Override
    protected void doRequest() {
        // htmlCode wins over url when both are set.
        if (!TextUtils.isEmpty(params.htmlCode)) loadHtmlCode(params.htmlCode);
        else loadUrl(params.url);
    }

    protected void loadUrl(String url) {
        // An empty url shows the empty view and never starts the loading state.
        if (TextUtils.isEmpty(url)) {
            showEmptyView(true, false);
            return;
        }
        loadingStart();
        webView.loadUrl(url);
    }

    protected void loadHtmlCode(String html) {
        loadingStart();
        // With a null base URL, relative links in the markup have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
