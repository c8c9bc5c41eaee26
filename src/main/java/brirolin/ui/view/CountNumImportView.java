/*
 * A vertical input box with a character counter: a multi-line EditText sits above a right-aligned
 * TextView that shows the current length over the limit. Every text change refreshes the counter
 * through the watcher. setNumLimit both caps the input and redraws the counter. Until setNumLimit
 * is called the counter stays blank, and after typing it reports a limit of 0.
 */
package brirolin.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.watcher.TextWatchers;

/**
 * 带字数统计的输入框
 */
public class CountNumImportView extends LinearLayout {
    private final EditText editText;
    private final TextView countText;
    private int numLimit;

    public CountNumImportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(4);
        editText.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        countText = new TextView(context);
        countText.setGravity(Gravity.END);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setNumLimit(int limit) {
        numLimit = limit;
        // This replaces any filters set earlier. Input beyond the limit is cut by the
        // LengthFilter: with a limit of 200 and 195 characters present, only 5 characters of a
        // longer paste are kept.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        showCount();
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setTextStyle(int sp, int color) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        editText.setTextColor(color);
    }

    public void setCountTxt(int sp) {
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private void showCount() {
        countText.setText(editText.length() + "/" + numLimit);
    }
}
