/*
 * Launches the web page activity with a WebPageParams extra and checks what its WebView is told to
 * load. A URL is loaded under the given title, or inline HTML when htmlCode is set, in which case
 * no URL load happens at all. After a load error the loading view becomes visible, and clicking it
 * reloads the original URL.
 */
package modulebase.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import modulebase.R;
import modulebase.ui.web.WebPageParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class MBaseWebFlyActivityTest {

    private MBaseWebFlyActivity open(String url, String html) {
        WebPageParams params = new WebPageParams();
        params.title = "隐私协议";
        params.url = url;
        params.htmlCode = html;
        // The activity reads its parameters from the "bean" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MBaseWebFlyActivity.class).putExtra("bean", params);
        return Robolectric.buildActivity(MBaseWebFlyActivity.class, intent).setup().get();
    }

    @Test
    public void loadsUrlUnderTitle_andRetriesAfterFailure() {
        MBaseWebFlyActivity a = open("https://docs.hospital.example/privacy.html", null);
        assertEquals("https://docs.hospital.example/privacy.html", shadowOf(a.webView).getLastLoadedUrl());
        assertEquals("隐私协议", ((TextView) a.findViewById(R.id.bar_title_tv)).getText().toString());

        // The loading view is found by position, as the third child of the layout root, so
        // reordering that layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        View loading = root.getChildAt(2);
        // The error is fed straight to the WebViewClient the activity installed, as a failed load
        // would report it.
        shadowOf(a.webView).getWebViewClient().onReceivedError(a.webView, -2, "offline", "x");
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Loading another page first proves that the click reloads the page's own URL rather than
        // just leaving the last load in place.
        a.webView.loadUrl("about:blank");
        loading.performClick();
        assertEquals("https://docs.hospital.example/privacy.html", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void showsHtmlCodeInsteadOfUrl() {
        MBaseWebFlyActivity a = open("https://docs.hospital.example/privacy.html", "<p>协议</p>");
        assertEquals("<p>协议</p>", shadowOf(a.webView).getLastLoadDataWithBaseURL().data);
        assertNull(shadowOf(a.webView).getLastLoadedUrl());
    }
}
