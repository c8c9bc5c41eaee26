/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): the chat's title bar. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView left, title, right;

    public TitleBarLayout(Context context) {
        super(context);
        left = new TextView(context);
        title = new TextView(context);
        right = new TextView(context);
        left.setText("返回");
        title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(left);
        addView(title);
        addView(right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnLeftClickListener(OnClickListener l) {
        left.setOnClickListener(l);
    }

    public void setOnRightClickListener(OnClickListener l) {
        right.setOnClickListener(l);
    }
}
