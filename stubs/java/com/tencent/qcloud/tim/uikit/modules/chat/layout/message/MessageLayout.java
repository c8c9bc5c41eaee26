/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): the list of a chat's messages. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private IOnCustomMessageDrawListener drawListener;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setMessages(List<MessageInfo> messages) {
        this.messages = messages;
        refresh();
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
        if (messages.size() > 0) {
            scrollToPosition(messages.size() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        drawListener = listener;
        refresh();
    }

    /** Offers to delete the message at index (the kit's positions count a header row first). */
    public void showItemPopMenu(final int index, final MessageInfo info, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("删除");
        menu.setOnMenuItemClickListener(item -> {
            messages.remove(info);
            refresh();
            return true;
        });
        menu.show();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    static class MessageRow extends LinearLayout implements ICustomMessageViewGroup {
        MessageRow(Context context) {
            super(context);
            // Every row is aligned to the end, for sent and received messages alike, and shows no
            // avatar or name. TUIKit puts others' messages at the start with their avatar, so
            // onUserIconClick is never called here.
            setGravity(Gravity.END);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new MessageRow(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MessageRow row = (MessageRow) holder.itemView;
            final MessageInfo info = messages.get(position);
            row.removeAllViews();
            if (info.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && drawListener != null) {
                drawListener.onDraw(row, info);
            } else {
                // Messages that are not custom show only their extra as plain text, where TUIKit
                // draws bubbles, images and voice items.
                TextView text = new TextView(row.getContext());
                text.setText(String.valueOf(info.getExtra()));
                row.addMessageContentView(text);
            }
            row.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onMessageLongClick(v, holder.getAdapterPosition() + 1, info);
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
