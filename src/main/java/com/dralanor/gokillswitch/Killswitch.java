/*
 * Runs a kill-switch request through a KillswitchApi and, on success, shows a dialog for the
 * reply's action. The first check builds the default api from an api key; the second takes any
 * api. The success callback moves to the UI thread before show builds the AlertDialog. onClick
 * makes the button listeners: they open a URL button's link and finish the activity when the
 * action is KILL.
 */
package com.dralanor.gokillswitch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dralanor.gokillswitch.internal.KillswitchInfo;
import com.dralanor.gokillswitch.internal.dralanor.DralanorKillswitchApi;

/**
 * Runs the kill-switch check for an activity and shows what the reply asks for: nothing for ok, a
 * dismissible message for alert, and for kill a message that cannot be dismissed and whose buttons
 * finish the activity. A url button opens its link.
 */
public class Killswitch {
    /**
     * Created eagerly; the class keeps no fields, so this one object serves every caller.
     */
    private static final Killswitch INSTANCE = new Killswitch();

    public static Killswitch getInstance() {
        return INSTANCE;
    }

    /**
     * @param dialogTheme the {@link AlertDialog} theme of the message
     */
    public void check(Activity activity, String apiKey, int dialogTheme) {
        check(activity, new DralanorKillswitchApi(activity, apiKey), dialogTheme);
    }

    /** A failed check lets the app go on. */
    public void check(final Activity activity, KillswitchApi api, final int dialogTheme) {
        api.startKillSwitchRequest(new KillswitchApi.Callback() {
            @Override
            public void onSuccess(final KillswitchInfo info) {
                // runOnUiThread makes show run on the UI thread, whichever thread delivers the
                // callback, since dialogs must be built there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(activity, info, dialogTheme);
                    }
                });
            }

            // A failed request shows nothing, so the app carries on as with OK.
            @Override
            public void onFailure() {
            }
        });
    }

    private void show(final Activity activity, KillswitchInfo info, int dialogTheme) {
        final boolean kill = info.getAction() == KillswitchAction.KILL;
        // Only ALERT and KILL show a dialog. OK, a null action or a finishing activity return
        // without one.
        if ((!kill && info.getAction() != KillswitchAction.ALERT) || activity.isFinishing()) {
            return;
        }
        // A KILL dialog cannot be cancelled by back or an outside tap, so the user must press a
        // button, and every button finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, dialogTheme)
                .setMessage(info.getMessage())
                .setCancelable(!kill);
        // With no buttons, a single OK button is added. Its listener gets a null button, so it
        // opens nothing and only finishes the activity for KILL.
        if (info.getButtons() == null || info.getButtons().isEmpty()) {
            builder.setPositiveButton(android.R.string.ok, onClick(activity, null, kill));
        }
        // Uses at most the first two buttons: index 0 becomes the positive button, index 1 the
        // negative. Three buttons give positive, negative and nothing for the third.
        for (int i = 0; info.getButtons() != null && i < info.getButtons().size() && i < 2; i++) {
            KillswitchInfo.Button button = info.getButtons().get(i);
            DialogInterface.OnClickListener listener = onClick(activity, button, kill);
            if (i == 0) {
                builder.setPositiveButton(button.getTitle(), listener);
            } else {
                builder.setNegativeButton(button.getTitle(), listener);
            }
        }
        builder.show();
    }

    private DialogInterface.OnClickListener onClick(final Activity activity, final KillswitchInfo.Button button,
                                                    final boolean kill) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The link is started before finish, so it still opens when KILL closes the
                // activity. A null type acts like CANCEL.
                if (button != null && button.getType() == ButtonType.URL) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.getUrl())));
                }
                if (kill) {
                    activity.finish();
                }
            }
        };
    }
}
