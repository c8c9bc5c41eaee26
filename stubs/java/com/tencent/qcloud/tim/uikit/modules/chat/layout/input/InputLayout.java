/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): the text input under a chat; it has no voice, file, emoji or call actions. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    private final EditText input;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        super(context);
        input = new EditText(context);
        input.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && messageHandler != null) {
                input.setText("");
                messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            }
        });
        addView(input);
        addView(send);
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * The listener is dropped and the switches below do nothing, since there are no such buttons;
     * TUIKit keeps the listener and shows or hides them.
     */
    public void setStartActivityListener(onStartActivityListener listener) {
    }

    public void disableVideoRecordAction(boolean disable) {
    }

    public void disableSendFileAction(boolean disable) {
    }

    public void disableAudioInput(boolean disable) {
    }

    public void disableEmojiInput(boolean disable) {
    }

    public void enableAudioCall() {
    }

    public void enableVideoCall() {
    }

    /** Adds an @-mention of the user picked for a group chat. */
    public void updateInputText(String name, String id) {
        input.append("@" + name + " ");
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo info);
    }

    public interface onStartActivityListener {
        boolean handleStartGroupLiveActivity();

        void onStartGroupMemberSelectActivity();
    }
}
