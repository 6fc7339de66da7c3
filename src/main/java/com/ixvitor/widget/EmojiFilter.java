package com.ixvitor.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入表情: input containing emoji (surrogate pairs, symbols and dingbats) is dropped.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return "";
            }
        }
        return null;
    }
}
