/* Stand-in for Tencent IM (needs Tencent's cloud): conversation types. */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
}
