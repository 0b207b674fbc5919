// Stand-in for jaygoo RangeSeekBar's listener.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /** A thumb is picked up. */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /** A thumb is let go. */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
