/* Stand-in for Tencent's TUIKit: general settings. */
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    public static boolean isSupportAVCall = true;
}
