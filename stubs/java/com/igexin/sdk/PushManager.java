/* Stand-in for the Getui push SDK (no device or push cloud here): only the members the app calls. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts no push service; only keeps the context.
     */
    public void initialize(Context context) {
        this.context = context;
    }
}
