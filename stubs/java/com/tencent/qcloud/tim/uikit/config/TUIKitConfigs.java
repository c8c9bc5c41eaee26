/* Stand-in for Tencent's TUIKit: the settings TUIKit is started with. */
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    /**
     * This stub stores the SDK and face configs but offers no getters for them; TUIKit's class
     * returns both.
     */
    private V2TIMSDKConfig sdkConfig;
    private CustomFaceConfig customFaceConfig;
    private GeneralConfig generalConfig = new GeneralConfig();

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public TUIKitConfigs setSdkConfig(V2TIMSDKConfig config) {
        sdkConfig = config;
        return this;
    }

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig config) {
        customFaceConfig = config;
        return this;
    }

    public TUIKitConfigs setGeneralConfig(GeneralConfig config) {
        generalConfig = config;
        return this;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }
}
