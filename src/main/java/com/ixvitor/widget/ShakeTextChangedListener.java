/*
 * Text watcher that links a ShakeTextView label to a field: added to the field with the label
 * passed in, it shows the label while text exists and hides it when the text is empty.
 */
package com.ixvitor.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the field's label while the field has text, hides it (INVISIBLE) when empty.
 */
public class ShakeTextChangedListener implements TextWatcher {

    private final ShakeTextView label;

    public ShakeTextChangedListener(ShakeTextView label) {
        this.label = label;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Skipping the call when the label is already visible keeps typing from resetting its
            // state on every character.
            if (!label.isVisibility()) {
                label.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the label's space, so the layout does not shift when the field
            // empties.
            label.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
