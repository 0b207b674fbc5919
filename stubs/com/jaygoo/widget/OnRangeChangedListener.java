// Stand-in for jaygoo RangeSeekBar's listener, under the names the code calls.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /** A thumb is picked up. */
    void a(RangeSeekBar view, boolean isLeft);

    /** A thumb is let go. */
    void b(RangeSeekBar view, boolean isLeft);
}
