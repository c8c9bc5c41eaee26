/*
 * Builds a row of six single-digit fields for entering a verification code. Each field takes one
 * numeric character, and focus moves forward once a field is filled. After every change the
 * listener receives the whole code joined from all fields. clearCode empties the fields without
 * notifying and puts focus back on the first.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.library.baseui.watcher.TextWatchers;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.utils.KeyboardUtil;

/**
 * 验证码输入：一格一位，输满一格跳到下一格
 */
public class CodeEditLayout extends LinearLayout {

    public interface OnCodeChangeListener {
        void onCodeChange(String code);
    }

    private static final int COUNT = 6;
    private final List<EditText> editList = new ArrayList<>();
    private OnCodeChangeListener listener;

    public CodeEditLayout(Context context) {
        this(context, null);
    }

    public CodeEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            final EditText et = new EditText(context);
            et.setGravity(Gravity.CENTER);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            // This array replaces any filters the field had. A second digit typed into a filled
            // field is rejected, not carried over to the next one.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int index = i;
            et.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Focus only ever moves forward, so deleting a digit leaves focus where it is.
                    // The last field, index 5, has nowhere further to go.
                    if (s.length() > 0 && index < COUNT - 1) editList.get(index + 1).requestFocus();
                    if (listener != null) listener.onCodeChange(getCode());
                }
            });
            addView(et, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            editList.add(et);
        }
    }

    /**
     * 每格宽度（px）
     */
    public void setItemSize(int px) {
        // Replaces the equal-weight parameters set in the constructor with a fixed width, so the
        // fields no longer stretch to fill the row.
        for (EditText et : editList) et.setLayoutParams(new LayoutParams(px, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCodeChangListener(OnCodeChangeListener listener) {
        this.listener = listener;
    }

    public List<EditText> getEditList() {
        return editList;
    }

    public void setEditFocus(boolean showKeyboard, EditText editText) {
        editText.requestFocus();
        if (showKeyboard && getContext() instanceof android.app.Activity)
            KeyboardUtil.showKeyboard(editText, (android.app.Activity) getContext());
    }

    public String getCode() {
        StringBuilder sb = new StringBuilder();
        // Empty fields add nothing, so fields "1" and "2" followed by four empty ones give "12".
        for (EditText et : editList) sb.append(et.getText());
        return sb.toString();
    }

    public void clearCode() {
        OnCodeChangeListener l = listener;
        // The listener is detached so the six setText calls fire no callbacks. Since every cleared
        // field is empty, no focus jump happens either, and the caller gets no change event for
        // the cleared code.
        listener = null;
        for (int i = COUNT - 1; i >= 0; i--) editList.get(i).setText("");
        listener = l;
        editList.get(0).requestFocus();
    }
}
