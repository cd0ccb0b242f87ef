// Stand-in for the RangeSeekBar variant the refine screen uses (a later version than the served
// 0.3.0 one, with setValueProcessor): a plain widget that draws its track, the selected range, two
// thumbs and their labels; a drag moves the nearer thumb within the range and each change is
// reported to the listener.
package org.florescu.android.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar<T extends Number> extends View {
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final float thumbRadius = 10 * density;
    private T absoluteMin, absoluteMax, selectedMin, selectedMax;
    private OnRangeSeekBarChangeListener<T> listener;
    private ValueProcessor processor;
    private boolean draggingMax;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        invalidate();
    }

    /**
     * Either setter stores the value as given, unclamped to the range or to the other thumb; the
     * library clamps it into both.
     */
    public void setSelectedMinValue(T value) {
        selectedMin = value;
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = value;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setValueProcessor(ValueProcessor processor) {
        this.processor = processor;
        invalidate();
    }

    private float trackLength() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    private float toX(T value) {
        double span = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        double ratio = span <= 0 ? 0 : (value.doubleValue() - absoluteMin.doubleValue()) / span;
        return (float) (getPaddingLeft() + thumbRadius + Math.max(0, Math.min(1, ratio)) * trackLength());
    }

    @SuppressWarnings("unchecked")
    private T toValue(float x, T low, T high) {
        double ratio = trackLength() <= 0 ? 0 : (x - getPaddingLeft() - thumbRadius) / trackLength();
        double value = absoluteMin.doubleValue() + ratio * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        value = Math.max(low.doubleValue(), Math.min(high.doubleValue(), value));
        return (T) (absoluteMin instanceof Integer ? (Number) (int) Math.round(value) : (Number) value);
    }

    private String label(T value) {
        return processor != null ? processor.process(value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (absoluteMin == null || selectedMin == null || selectedMax == null) {
            return;
        }
        float y = getHeight() - getPaddingBottom() - thumbRadius;
        float minX = toX(selectedMin), maxX = toX(selectedMax);
        paint.setStrokeWidth(4 * density);
        paint.setColor(0xFFC8C8C8);
        canvas.drawLine(getPaddingLeft() + thumbRadius, y, getPaddingLeft() + thumbRadius + trackLength(), y, paint);
        paint.setColor(0xFF0A5DA8);
        canvas.drawLine(minX, y, maxX, y, paint);
        paint.setColor(0xFF5B2C83);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
        paint.setColor(0xFF333333);
        paint.setTextSize(12 * density);
        float textY = y - thumbRadius - 4 * density;
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(label(selectedMin), Math.max(getPaddingLeft(), minX - thumbRadius), textY, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(label(selectedMax), Math.min(getWidth() - getPaddingRight(), maxX + thumbRadius), textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMin == null || selectedMin == null || selectedMax == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any press picks the nearer thumb, however far away; the library ignores a press
                // that lands on neither thumb.
                float toMin = Math.abs(x - toX(selectedMin)), toMax = Math.abs(x - toX(selectedMax));
                draggingMax = toMax < toMin || (toMax == toMin && x > toX(selectedMax));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // falls through: a tap moves the nearer thumb too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                T value = draggingMax ? toValue(x, selectedMin, absoluteMax) : toValue(x, absoluteMin, selectedMax);
                if (!value.equals(draggingMax ? selectedMax : selectedMin)) {
                    if (draggingMax) {
                        selectedMax = value;
                    } else {
                        selectedMin = value;
                    }
                    invalidate();
                    // Every change during a drag is reported here; the library, by default,
                    // reports only when the finger lifts.
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
