/*
 * Environment 1 gets one SDK app id and any other environment gets the other.
 */
package modulebase.config;

import modulebase.net.base.NetConfig;

/**
 * The IM SDK app id of the server environment.
 */
public class ImConfig {
    public static int getSdkAppId() {
        return NetConfig.getEnvironment() == 1 ? 1400480895 : 1400476040;
    }
}
