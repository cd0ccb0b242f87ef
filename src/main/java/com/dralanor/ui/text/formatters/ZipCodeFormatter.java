package com.dralanor.ui.text.formatters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a Canadian postal code as it is typed: letters in upper case, at most six letters and
 * digits, and with addSpace a space after the third ("h2x1y4" becomes "H2X 1Y4").
 */
public class ZipCodeFormatter implements TextWatcher {
    private final boolean addSpace;
    private boolean formatting;

    public ZipCodeFormatter(boolean addSpace) {
        this.addSpace = addSpace;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String code = editable.toString().replaceAll("[^A-Za-z0-9]", "").toUpperCase();
        if (code.length() > 6) {
            code = code.substring(0, 6);
        }
        if (addSpace && code.length() > 3) {
            code = code.substring(0, 3) + " " + code.substring(3);
        }
        if (!code.contentEquals(editable)) {
            formatting = true;
            editable.replace(0, editable.length(), code);
            formatting = false;
        }
    }
}
