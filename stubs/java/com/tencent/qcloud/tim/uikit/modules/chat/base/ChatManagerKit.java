/*
 * Stand-in for Tencent's TUIKit as this app modified it (its IM needs Tencent's cloud): keeps the
 * messages of each conversation in memory and tells the send listener of each message sent.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.msg_listener.QqImMsgSuccessListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManagerKit {
    /**
     * Messages live in this static map for the whole process, keyed by chat id; TUIKit loads
     * history from the cloud instead.
     */
    private static final Map<String, List<MessageInfo>> CONVERSATIONS = new HashMap<>();
    private List<MessageInfo> messages = new ArrayList<>();
    private QqImMsgSuccessListener msgSuccessListener;

    public void setChatInfo(ChatInfo info) {
        messages = CONVERSATIONS.get(info.getId());
        if (messages == null) {
            messages = new ArrayList<>();
            CONVERSATIONS.put(info.getId(), messages);
        }
    }

    public void setMsgSuccessListener(QqImMsgSuccessListener listener) {
        msgSuccessListener = listener;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public void sendMessage(MessageInfo info) {
        messages.add(info);
        if (msgSuccessListener != null) {
            msgSuccessListener.sendMsgSuccess(info);
        }
    }
}
