/* Stand-in for React Native's ReactApplicationContext: the application context with the screen that hosts the JavaScript. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {

    private final Activity currentActivity;

    /**
     * The screen is fixed at construction; React Native tracks whichever is current.
     */
    public ReactApplicationContext(Context base, Activity currentActivity) {
        super(base);
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
