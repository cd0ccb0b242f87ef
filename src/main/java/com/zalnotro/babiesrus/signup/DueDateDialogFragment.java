/*
 * Shows a date picker limited to today through 280 days ahead and passes the chosen date on to the
 * context that hosts it. onAttach stores that context as the listener. onCreateDialog builds the
 * bounded DatePickerDialog with this fragment as its callback, and onDateSet forwards each pick to
 * the stored listener.
 */
package com.zalnotro.babiesrus.signup;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for choosing the due date
 */
public final class DueDateDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private HashMap viewCache;

    /**
     * Taken from the attached context and null until onAttach runs, so a date set before
     * attachment is dropped.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnDateSetListener; if it does not, attaching fails with a
            // ClassCastException whose message includes the context.
            this.dateSetListener = (DatePickerDialog.OnDateSetListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnArticleSelectedListener");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        // The picker opens on today's date, with the month zero-based as Calendar returns it. It
        // reports to this fragment rather than straight to the host.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // Don't let them select a date in the past
        DatePicker datePicker = datePickerDialog.getDatePicker();
        Intrinsics.checkExpressionValueIsNotNull(datePicker, "datePickerDialog.datePicker");
        Intrinsics.checkExpressionValueIsNotNull(now, "now");

        // Uses the current instant, so today stays selectable and earlier days do not.
        datePicker.setMinDate(now.getTimeInMillis());

        // And no more than 40 weeks from now
        now.add(Calendar.DAY_OF_MONTH, 40 * 7);

        DatePicker datePicker2 = datePickerDialog.getDatePicker();
        Intrinsics.checkExpressionValueIsNotNull(datePicker2, "datePickerDialog.datePicker");
        // now was changed in place after the minimum was read, so this order matters: the bound
        // becomes today plus 280 days, or 40 weeks of 7 days.
        datePicker2.setMaxDate(now.getTimeInMillis());

        return datePickerDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Null when the fragment was never attached, and then the chosen date goes nowhere.
        if (this.dateSetListener != null) {
            this.dateSetListener.onDateSet(view, year, month, dayOfMonth);
        }

    }


}
