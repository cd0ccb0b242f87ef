// Stand-in for the RangeSeekBar variant the refine screen uses (a later version than the served
// 0.3.0 one, with setValueProcessor): it keeps the range and selection and reports changes through
// setSelectedValues; it draws nothing.
package org.florescu.android.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar<T extends Number> extends View {
    public interface b_2<T> {
        void a(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private T absoluteMin, absoluteMax, selectedMin, selectedMax;
    private b_2<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void a(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
    }

    public void setSelectedMinValue(T value) {
        selectedMin = value;
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = value;
    }

    public void setOnRangeSeekBarChangeListener(b_2<T> listener) {
        this.listener = listener;
    }

    public void setValueProcessor(org.florescu.android.rangeseekbar.b_2 processor) {
    }

    /** What dragging the thumbs does: selects the values and tells the listener. */
    public void setSelectedValues(T min, T max) {
        selectedMin = min;
        selectedMax = max;
        if (listener != null) {
            listener.a(this, min, max);
        }
    }
}
