/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): one chat message as the kit shows it. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    String fromUser;
    Object extra;
    String dataPath;
    V2TIMMessage timMessage;

    public String getFromUser() {
        return fromUser;
    }

    /** The text of a text message, or "[图片]" / "[语音]" for an image or a voice message. */
    public Object getExtra() {
        return extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }
}
