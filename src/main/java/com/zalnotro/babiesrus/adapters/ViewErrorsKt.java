/*
 * Shows or clears a validation error on a spinner or a form field. A non-null message also moves
 * focus to that view, while null clears the error without taking focus.
 */
package com.zalnotro.babiesrus.adapters;

import com.zalnotro.babiesrus.views.ErrorSpinner;
import com.zalnotro.babiesrus.views.FormEditTextView;

public final class ViewErrorsKt {
    public static final void showError(ErrorSpinner spinner, String errorString) {
        spinner.setError((CharSequence) errorString);
        boolean hasError = errorString != null;
        if (hasError) {
            spinner.requestFocus();
        }
    }

    public static final void showError(FormEditTextView editTextView, String errorString) {
        editTextView.setError((CharSequence) errorString);
        boolean hasError = errorString != null;
        if (hasError) {
            editTextView.requestFocus();
        }
    }
}
