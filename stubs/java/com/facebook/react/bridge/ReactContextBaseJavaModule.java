/* Stand-in for React Native's ReactContextBaseJavaModule: a native module that JavaScript reaches by its name. */
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule {

    private final ReactApplicationContext context;

    public ReactContextBaseJavaModule(ReactApplicationContext context) {
        this.context = context;
    }

    public abstract String getName();

    protected final Activity getCurrentActivity() {
        return context.getCurrentActivity();
    }
}
