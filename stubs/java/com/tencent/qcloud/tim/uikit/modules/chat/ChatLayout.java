/*
 * Stand-in for Tencent's TUIKit as this app modified it (its IM needs Tencent's cloud): a chat
 * screen of title bar, notice bar, patient panel (the layout's own child), message list and
 * input. Sent messages are kept in memory (ChatManagerKit) and shown in the list.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayout extends LinearLayout {
    private View patInfoView;
    private TitleBarLayout titleBar;
    private NoticeLayout noticeLayout;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private final ChatManagerKit chatManager = new ChatManagerKit();

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        patInfoView = getChildAt(0);
    }

    public void initDefault() {
        if (titleBar != null) {
            return;
        }
        if (patInfoView == null) {
            patInfoView = new FrameLayout(getContext());
        }
        removeView(patInfoView);
        titleBar = new TitleBarLayout(getContext());
        noticeLayout = new NoticeLayout(getContext());
        messageLayout = new MessageLayout(getContext());
        messageLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(getContext());
        inputLayout.setMessageHandler(info -> sendMessage(info, false));
        addView(titleBar);
        addView(noticeLayout);
        addView(patInfoView);
        addView(messageLayout);
        addView(inputLayout);
    }

    public void setChatInfo(ChatInfo info) {
        titleBar.setTitle(info.getChatName());
        chatManager.setChatInfo(info);
        messageLayout.setMessages(chatManager.getMessages());
    }

    /**
     * Ignores retry and keeps the message locally at once; TUIKit sends it through the IM cloud
     * and reports success later.
     */
    public void sendMessage(MessageInfo info, boolean retry) {
        chatManager.sendMessage(info);
        messageLayout.refresh();
    }

    public void exitChat() {
        chatManager.setMsgSuccessListener(null);
    }

    public View getPatInfoView() {
        return patInfoView;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
