/*
 * Builds and shows modal dialogs that are not cancelable, so only their buttons close them. Plain
 * text dialogs go through the four-argument showDialog, which adds a single OK button. The mask
 * overload swaps in a default title, a default message or a null listener, one per bit.
 * Confirmation and information dialogs inflate their own layouts and fill the text views. Each of
 * their buttons dismisses the dialog before it runs the caller's callback.
 */
package com.zalnotro.babiesrus.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;

public final class DialogHelper {
    /**
     * The private constructor keeps this the only instance. showInformationDialog is an instance
     * method, so callers reach it through INSTANCE.
     */
    public static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    public static void showNetworkErrorDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        String title = context.getString(R.string.network_alert_not_reachable_title);
        String message = context.getString(R.string.network_alert_message_string);
        showDialog(context, title, message, onClickListener);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        // Mask 8 sets only the listener bit, so the title and message pass through unchanged and
        // the OK button has no listener.
        showDialog(context, title, message, null, 8, null);
    }

    /**
     * 14 is 2|4|8, so the title becomes network_alert_general_title, the message becomes
     * general_error and the listener is null.
     */
    public static void showDialog(Context context) { showDialog(context, null, null, null, 14, null); }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getResources().getString(R.string.okay), listener);
        // With cancelable off, neither the back key nor a touch outside the dialog closes it. Only
        // OK does, because AlertDialog dismisses after it calls the listener.
        builder.setCancelable(false);
        builder.create().show();
    }

    // Each bit set in mask replaces the matching argument with its default.
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener, int mask, Object ignored) {
        // For example, mask 6 sets bits 2 and 4: the title and message get their defaults and the
        // listener is kept. Bit 1 replaces nothing, and the last parameter is never read.
        showDialog(context,
                ((mask & 2) != 0) ? context.getString(R.string.network_alert_general_title) : title,
                ((mask & 4) != 0) ? context.getString(R.string.general_error) : message,
                ((mask & 8) != 0) ? null : listener);
    }

    public static final void showConfirmationDialog(
            Context context,
            String title,
            String message,
            String negativeAction,
            String positiveAction,
            boolean showDismiss,
            Function1<? super Boolean, Unit> onConfirmationAction) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.view_confirmation_dialog, null);

        TextView titleTextView = (TextView) dialogView.findViewById(AppIds.ViewIds.alertDialogTextTitle);
        titleTextView.setText(title);

        TextView messageTextView = (TextView) dialogView.findViewById(AppIds.ViewIds.alertDialogTextMessage);
        messageTextView.setText(message);
        // A null message is hidden with GONE (8) so it takes no space; otherwise it is VISIBLE
        // (0). The title gets no such check.
        messageTextView.setVisibility(message == null ? 8 : 0);

        Button negativeButton = (Button) dialogView.findViewById(AppIds.ViewIds.confirmationDialogNegativeButton);
        negativeButton.setText(negativeAction);

        Button positiveButton = (Button) dialogView.findViewById(AppIds.ViewIds.confirmationDialogPositiveButton);
        positiveButton.setText(positiveAction);

        TextView dismissButton = (TextView) dialogView.findViewById(AppIds.ViewIds.confirmationDialogDismissButton);
        // The dismiss control closes the dialog without calling onConfirmationAction. The callback
        // therefore runs only with false or true, from the two buttons.
        dismissButton.setVisibility(showDismiss ? 0 : 8);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        // The dialog is created before the listeners are set and is final, so the anonymous
        // listeners below can capture it and dismiss it.
        final AlertDialog dialog = dialogBuilder.create();

        ((Button) dialogView.findViewById(AppIds.ViewIds.confirmationDialogNegativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the callback runs, so the callback always sees it
                // closed. Negative reports false and positive reports true.
                onConfirmationAction.invoke(false);
            }
        });
        ((Button) dialogView.findViewById(AppIds.ViewIds.confirmationDialogPositiveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                onConfirmationAction.invoke(true);
            }
        });
        ((TextView) dialogView.findViewById(AppIds.ViewIds.confirmationDialogDismissButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Because the dialog is not cancelable, the dismiss button is the only way to close it.
     * onDismiss must be non-null, since DismissClickListener invokes it after closing the dialog.
     */
    public final void showInformationDialog(Context context, String title, String message, String dismissMessage, Function0<Unit> onDismiss) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.view_information_dialog, null);
        TextView titleView = (TextView) dialogView.findViewById(AppIds.ViewIds.informationDialogTextTitle);
        titleView.setText(title);
        TextView messageView = (TextView) dialogView.findViewById(AppIds.ViewIds.informationDialogTextMessage);
        messageView.setText(message);
        Button dismissButton = (Button) dialogView.findViewById(AppIds.ViewIds.informationDialogDismissButton);
        dismissButton.setText(dismissMessage);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();

        dismissButton.setOnClickListener(new DismissClickListener(dialog, onDismiss));
        dialog.show();
    }
}
