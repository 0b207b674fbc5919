// Stand-in for jaygoo's RangeSeekBar (no registry serves it): a
// slider with two thumbs between android:min and android:max of the layout; dragging a thumb or
// setValue(left, right) reports the range, and each thumb shows its value.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private final float min;
    private final float max;
    private float left;
    private float right;
    private boolean draggingLeft;
    private DecimalFormat format = new DecimalFormat("0");
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bounds come from android:max and android:min here (100 and 0 when unset); the library
        // reads its own rsb_max and rsb_min attributes instead.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        max = a.getInt(0, 100);
        min = a.getInt(1, 0);
        a.recycle();
        left = min;
        right = max;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets both thumbs. */
    public void setValue(float leftValue, float rightValue) {
        setRange(leftValue, rightValue, false);
    }

    private void setRange(float leftValue, float rightValue, boolean fromUser) {
        left = Math.max(min, Math.min(leftValue, rightValue));
        right = Math.min(max, Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private float radius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float value) {
        return radius() + (getWidth() - 2 * radius()) * (value - min) / (max - min);
    }

    private float valueAt(float x) {
        float span = getWidth() - 2 * radius();
        return min + (max - min) * Math.max(0, Math.min(1, (x - radius()) / span));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - xOf(left)) < Math.abs(event.getX() - xOf(right));
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                float value = valueAt(event.getX());
                if (draggingLeft) {
                    setRange(Math.min(value, right), right, true);
                } else {
                    setRange(left, Math.max(value, left), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2 / 3f;
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.rgb(0xFF, 0x5A, 0x7E));
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        for (float value : new float[]{left, right}) {
            canvas.drawCircle(xOf(value), y, radius(), paint);
            String text = format.format(value);
            canvas.drawText(text, xOf(value) - paint.measureText(text) / 2, y - 2 * radius(), paint);
        }
    }
}
