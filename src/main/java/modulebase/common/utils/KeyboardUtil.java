/*
 * Static helpers for screens: show and hide the soft keyboard, show a card number, and turn date
 * strings or millisecond timestamps into display text. None of them keeps state.
 */
package modulebase.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KeyboardUtil {

    public static void showKeyboard(View view, Activity activity) {
        // Focus comes first because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the hide call has
        // a window to act on.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示卡号，没有卡号时隐藏
     */
    public static void showCardNo(String cardNo, TextView textView) {
        textView.setText(cardNo);
        // Null and empty both hide the view; the text is set either way.
        textView.setVisibility(TextUtils.isEmpty(cardNo) ? View.GONE : View.VISIBLE);
    }

    /**
     * "2021-03-05 ..." 显示为 "2021年03月05日"
     */
    public static String formatDate(String date) {
        // Characters 0–3, 5–6 and 8–9 are taken as year, month and day, whatever separators sit
        // between them, e.g. "abcd-ef-gh" becomes "abcd年ef月gh日". Null input or input shorter than
        // 10 characters comes back unchanged.
        if (date == null || date.length() < 10) return date;
        return date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
    }

    /**
     * 毫秒数显示为 "yyyy-MM-dd HH:mm"
     */
    public static String formatTimestamp(String millis) {
        try {
            // The time zone is the device default; Locale.CHINA only fixes the locale. A null or
            // non-numeric string raises NumberFormatException and yields an empty string.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
