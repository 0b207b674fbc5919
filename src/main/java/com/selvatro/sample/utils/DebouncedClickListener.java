package com.selvatro.sample.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming within the given time of the last one it took.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private final long interval;
    private long next;

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // next starts at 0, so the first click always passes. With an interval of 500, a click at
        // 1000 blocks further clicks until 1500.
        if (now >= next) {
            next = now + interval;
            onDebouncedClick();
        }
    }

    protected abstract void onDebouncedClick();
}
