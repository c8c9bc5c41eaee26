/* Stand-in for Tencent's TUIKit: custom face settings (none used). */
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
