/*
 * Base class for the drug shop tests. Its set-up runs before each test, and its helpers set scenes
 * on the StandIn server, start screens, wait for requests and started screens, and reach list
 * rows.
 */
package com.example.mdrugs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import modulebase.net.base.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.AppApplication;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandIn;
import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the drug shop tests: a logged-in user, a clean shop on the stand-in. */
public abstract class DrugShopTest {
    protected StandInServer server;

    @Before
    public void setUpShop() {
        server = StandIn.server();
        // Drops each drug. entry from the server's state, so carts and users left by other tests
        // are gone, and empties the request log.
        server.state.keySet().removeIf(k -> k.startsWith("drug."));
        server.received.clear();
        NetConfig.setToken("token-u1");
        UserPat pat = new UserPat();
        pat.id = "u1";
        AppApplication.getInstance().setUserPat(pat);
    }

    /** Posts a request to the stand-in as the app would, to set a scene up. */
    protected JsonObject post(String json) throws Exception {
        // Sends through a plain OkHttpClient instead of the app's network code, and blocks until
        // the reply is parsed.
        Request request = new Request.Builder().url(server.baseUrl())
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    protected JsonObject last(String service) {
        // Searches from the end, so the newest body for the service wins; returns null when none
        // has arrived.
        for (int i = server.received.size() - 1; i >= 0; i--) {
            if (service.equals(server.received.get(i).get("service").getAsString())) {
                return server.received.get(i);
            }
        }
        return null;
    }

    protected void awaitRequest(String service) {
        // The service name is the failure message.
        assertTrue(service, StandIn.await(() -> last(service) != null));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass points the intent at cls, so both intents taken from getNextStartedActivity and
        // empty ones work; setup runs the screen to resumed.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    protected Intent args(String... args) {
        Intent intent = new Intent();
        // Extras arg0, arg1 and onward, by position.
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return intent;
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row view at the position, once the list has its items. */
    protected View row(RecyclerView list, int position) {
        // Waits until the adapter holds the position, then measures and lays the list out 1080
        // wide and up to 5000 high so its view holders exist.
        assertTrue(StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected Intent awaitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        // Drains each started intent on every poll and keeps the last match, so intents for other
        // screens queued in the meantime are dropped.
        assertTrue(StandIn.await(() -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        }));
        return found[0];
    }
}
