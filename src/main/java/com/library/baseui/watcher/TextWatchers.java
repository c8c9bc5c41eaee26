/*
 * Nests a TextWatcher whose callbacks do nothing, so an anonymous subclass passed to
 * addTextChangedListener only has to declare the callbacks it uses.
 */
package com.library.baseui.watcher;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatchers {

    /**
     * 空实现，按需覆盖
     */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
