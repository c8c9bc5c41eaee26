/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): the notice bar above the messages. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoticeLayout extends LinearLayout {
    private final TextView content, contentExtra;

    public NoticeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        content = new TextView(context);
        contentExtra = new TextView(context);
        addView(content);
        addView(contentExtra);
    }

    public void alwaysShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getContent() {
        return content;
    }

    public TextView getContentExtra() {
        return contentExtra;
    }
}
