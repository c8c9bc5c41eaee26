/*
 * Sets a TextView's text from a string resource and puts a square left icon on it, found by
 * drawable name and sized from dp to pixels.
 */
package com.library.baseui.view.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewManager {

    /**
     * @param textId   文字资源，0 不改文字
     * @param iconName drawable 名称，空则不显示图标
     * @param dpSize   图标边长（dp）
     */
    public static void setTextView(Context context, TextView textView, int textId, String iconName, int dpSize) {
        if (textView == null) return;
        if (textId != 0) textView.setText(textId);
        Drawable icon = null;
        if (!TextUtils.isEmpty(iconName)) {
            // getIdentifier returns 0 when no drawable has this name, so an unknown name leaves
            // icon null.
            int res = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (res != 0) {
                icon = context.getResources().getDrawable(res);
                // Example: dpSize 20 at density 2.0 gives 40; the int cast drops any fraction.
                int px = (int) (dpSize * context.getResources().getDisplayMetrics().density);
                icon.setBounds(0, 0, px, px);
            }
        }
        // Runs even when icon is null, so an earlier compound icon is cleared.
        textView.setCompoundDrawables(icon, null, null, null);
    }
}
