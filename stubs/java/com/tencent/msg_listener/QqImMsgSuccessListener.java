/* Stand-in for the chat kit's send listener (the kit's IM needs Tencent's cloud): told of each message sent. */
package com.tencent.msg_listener;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface QqImMsgSuccessListener {
    void sendMsgSuccess(MessageInfo info);
}
