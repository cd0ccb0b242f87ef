/*
 * A FrameLayout whose height is derived from its width. The ratio is read once from XML attributes
 * at construction and defaults to 1. onMeasure turns the offered width into an exact height, then
 * lets normal frame measurement run with that height.
 */
package com.zalnotro.babiesrus.product;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalnotro.babiesrus.AppIds;

public class ProportionalFrameLayout extends FrameLayout {
    /**
     * Height divided by width. The default of 1 gives a square when no layout attributes or no
     * ratio attribute are supplied.
     */
    private float aspectRatio = 1f;

    public ProportionalFrameLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public ProportionalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ProportionalFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProportionalFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Code-only construction passes null here, which keeps the default ratio.
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    AppIds.Styleable.ProportionalFrameLayout,
                    0, 0);

            try {
                // Reads index 0 of the styleable array, falling back to 1 when the attribute is
                // absent.
                aspectRatio = a.getFloat(0, 1f);
            } finally {
                // A TypedArray must be recycled after use, and finally does so even if reading
                // throws.
                a.recycle();
            }
        }
    }

    // Height is the measured width scaled by the aspect ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 400 with ratio 0.75 gives height 300. The cast truncates, so 401 × 0.75 =
        // 300.75 becomes 300. The width spec's mode is ignored, so an unspecified width of size 0
        // yields height 0.
        int height = (int) (width * aspectRatio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
