/*
 * Colors the characters from start up to end (exclusive) with a color parsed from a string, then
 * sets the text. Color.parseColor throws on an unrecognized color, and setSpan throws on
 * out-of-range indices.
 */
package brirolin.ui.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpanUtils {
    //设置不同颜色
    public static void setColorSpan(String strAll, String color, int start, int end, TextView textView) {
        SpannableString span = new SpannableString(strAll);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }
}
