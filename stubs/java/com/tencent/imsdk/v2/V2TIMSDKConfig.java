/* Stand-in for the Tencent IM SDK: the SDK config object TUIKit is handed. */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
