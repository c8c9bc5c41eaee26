/*
 * Styles a chat screen: init gives the ChatLayout's message list a fixed, opaque light grey
 * background.
 */
package brirolin.ui.util;

import android.app.Activity;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * 聊天界面样式
 */
public class ChatHelper {
    public ChatHelper(Activity activity) {
    }

    public void init(ChatLayout layout) {
        layout.getMessageLayout().setBackgroundColor(0xFFF5F5F5);
    }
}
