/*
 * Reads the screen height in pixels from the context's display metrics.
 */
package com.dralanor.android.utils.display;

import android.content.Context;

public class DisplayUtils {

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
