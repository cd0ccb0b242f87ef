/*
 * A click listener that dismisses its dialog and then invokes onDismiss, in that order.
 * DialogHelper.showInformationDialog attaches it to its dismiss button.
 */
package com.zalnotro.babiesrus.alert;

import android.support.v7.app.AlertDialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Function0 onDismiss;

    DismissClickListener(AlertDialog dialog, Function0 onDismiss) {
        this.dialog = dialog;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.onDismiss.invoke();
    }
}
