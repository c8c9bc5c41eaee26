/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): builds the messages the chat sends. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.extra = text;
        info.timMessage = V2TIMMessage.text();
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        MessageInfo info = new MessageInfo();
        info.extra = data;
        info.timMessage = V2TIMMessage.custom(data.getBytes(StandardCharsets.UTF_8));
        return info;
    }
}
