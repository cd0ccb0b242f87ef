package com.dralanor.android.ui.view;

import android.view.View;

public class ViewUtils {

    /**
     * Shows the view with a fade-in, or fades it out and then sets it GONE.
     */
    public static void setAnimated(final View view, boolean visible) {
        view.animate().cancel();
        if (visible) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f);
        } else {
            view.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * VISIBLE or GONE, at once.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
