package com.selvatro.sample.ui.discover.beans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of the discover stack: its view, and how it may leave the stack.
 */
public abstract class BaseCardItem {
    /** The directions the card may be swiped away in (StackCardsView's SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN). */
    public int dismissDir;
    /** Whether a quick fling may dismiss the card. */
    public boolean fastDismissAllowed;
    protected final Context mContext;

    public BaseCardItem(Context context) {
        // Kept to inflate layouts and resolve strings.
        mContext = context;
    }

    /**
     * Builds this card's view. convertView is offered for reuse, but a subclass may ignore it and
     * inflate afresh.
     */
    public abstract View getView(View convertView, ViewGroup parent);
}
