/*
 * Stand-in for React Native's ReactActivity. React Native is a whole host framework whose native
 * libraries do not load here: this screen asks its subclass for the main component's name, as the
 * host does before it renders that component, and keeps it as the component it hosts.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

    private String hostedComponentName;

    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostedComponentName = getMainComponentName();
    }

    /** The component the host was asked to render. */
    public String getHostedComponentName() {
        return hostedComponentName;
    }
}
