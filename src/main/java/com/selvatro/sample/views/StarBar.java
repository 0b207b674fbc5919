/*
 * A View that draws five dots in equal slots across its width and fills those whose index lies
 * below the mark; touches turn the x position into a mark and redraw.
 */
package com.selvatro.sample.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rating of five stars, drawn as dots: the mark's share of them filled; a tap sets the mark when
 * touch is on.
 */
public class StarBar extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot i is filled while i < mark, so 2.3 fills three dots and 0 fills none.
     */
    private float mark;
    private boolean integerMark;
    private boolean touch = true;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        // With integer marks the value is rounded up, so 2.3 becomes 3; the switch only affects
        // marks set afterwards.
        this.mark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    /** Marks only whole stars. */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) {
            return false;
        }
        // x over width, times 5, clamped to 0..5: on a 500 px wide bar, x = 230 gives 2.3.
        setStarMark(Math.max(0, Math.min(STARS, event.getX() / getWidth() * STARS)));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() / (float) STARS;
        // The radius is 80% of half the slot or the height, whichever is smaller, leaving a gap
        // between dots.
        float radius = Math.min(size, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < mark ? Color.rgb(0xFF, 0xB4, 0x00) : Color.LTGRAY);
            canvas.drawCircle(size * i + size / 2, getHeight() / 2f, radius, paint);
        }
    }
}
