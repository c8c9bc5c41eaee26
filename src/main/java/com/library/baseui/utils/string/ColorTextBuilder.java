/*
 * Static text helpers: coloured spans, price text and a phone number check.
 */
package com.library.baseui.utils.string;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

/**
 * 多色文字、价格和手机号
 */
public class ColorTextBuilder {

    /**
     * texts[i] 用 colors[i]（如 "#333333"）显示
     */
    public static Spanned build(String[] colors, String[] texts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // colors must have at least as many entries as texts, and Color.parseColor throws on a
        // colour it cannot read.
        for (int i = 0; i < texts.length; i++) {
            int start = builder.length();
            // A null text becomes an empty string, which gives a zero-length span.
            builder.append(texts[i] == null ? "" : texts[i]);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(colors[i])), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 以元为单位的金额，如 "¥12.50"
     */
    public static String formatPrice(Object price) {
        try {
            // Numbers and numeric strings get two decimals, so 12.5 gives ¥12.50.
            return "¥" + new DecimalFormat("0.00").format(Double.parseDouble(String.valueOf(price)));
        } catch (NumberFormatException e) {
            // Input that is not a number is shown unchanged after the sign, so null gives ¥null.
            return "¥" + price;
        }
    }

    /**
     * 11 位，以 1 开头
     */
    public static boolean isPhoneNumber(String phone) {
        // The whole string must match, so spaces or a +86 prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }
}
