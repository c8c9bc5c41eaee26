/*
 * Holds two separate tools. A static input filter drops surrogate and symbol characters from typed
 * or pasted text. An instance attached to an activity watches layout passes on the decor view and
 * tells a listener when the soft keyboard appears or disappears, with its estimated height.
 */
package modulebase.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入限制（不收表情符号）和软键盘显隐监听
 */
public class InputLimiter implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardListener {
        void onKeyboardToggle(boolean shown, int height);
    }

    private View rootView;
    private OnKeyboardListener listener;
    private boolean keyboardShown;

    public static void limitInput(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        // The new filter is appended after the existing ones, so limits already set on the field,
        // such as a length cap, stay in force.
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Returning null keeps the source unchanged. The builder is created only at
                    // the first dropped character and starts with the text before it, so for 'a',
                    // a surrogate pair, 'b' the filter returns "ab".
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        if (sb == null) sb = new StringBuilder(source.subSequence(start, i));
                    } else if (sb != null) {
                        sb.append(c);
                    }
                }
                return sb;
            }
        };
        editText.setFilters(filters);
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Must be called before any change can be reported, because rootView is null until then and
     * onGlobalLayout would fail.
     */
    public void attach(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // The covered height is the root height minus the bottom of the visible frame. With height
        // 2000 and bottom 1200 it is 800, which is above 2000/4 = 500, so the keyboard counts as
        // shown.
        int height = rootView.getHeight() - r.bottom;
        boolean shown = height > rootView.getHeight() / 4;
        // Only a change of state reaches the listener, not every layout pass.
        if (shown == keyboardShown) return;
        keyboardShown = shown;
        if (listener != null) listener.onKeyboardToggle(shown, height);
    }
}
