package com.zalnotro.babiesrus.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * Simple TouchListener to consume event on a View elements.
 */
public class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the view's own touch handling never runs.
        return true;
    }
}
