/*
 * Reformats an EditText on every change: it strips all spaces and re-inserts them at fixed
 * positions, either every four characters or after the third and seventh. The constructor sets a
 * length filter, replacing the field's existing filters, and registers itself as a watcher.
 * getTextNotSpace reads the value back without spaces. Only spaces are stripped, so other
 * characters are kept and counted.
 */
package com.ixvitor.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时自动插入空格: 银行卡号每 4 位一组, 手机号 3-4-4
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        bankCardNumberType, mobilePhoneNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.bankCardNumberType;
    /**
     * True while afterTextChanged rewrites the text; replace fires this watcher again, and the
     * flag makes that nested call return at once.
     */
    private boolean formatting;

    /**
     * maxLength counts the spaces too
     */
    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    public String getTextNotSpace() {
        return editText.getText().toString().replace(" ", "");
    }

    public int getLenghtNotSpace() {
        return getTextNotSpace().length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        // Example: bank type turns "123456789" into "1234 5678 9"; phone type turns "13812345678"
        // into "138 1234 5678".
        for (int i = 0; i < digits.length(); i++) {
            // 手机号在第 3、7 位后加空格, 银行卡每 4 位
            boolean space = spaceType == SpaceType.mobilePhoneNumberType ? (i == 3 || i == 7) : (i > 0 && i % 4 == 0);
            if (space) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        // The text is only written back when it differs, which ends the cycle once the text is
        // already formatted.
        if (!sb.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), sb);
            formatting = false;
        }
    }
}
