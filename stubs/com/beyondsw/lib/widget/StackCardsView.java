// Stand-in for beyondsw's StackCardsView (no registry serves it): the adapter's first cards stacked with
// item 0 on top; dragging the top card past a third of the view, or removeCover(direction), dismisses it in
// that direction. Listeners hear the scroll (onCardScrolled) before the dismiss (onCardDismiss).
package com.beyondsw.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StackCardsView extends FrameLayout {
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;
    public static final int SWIPE_UP = 4;
    public static final int SWIPE_DOWN = 8;
    private static final int SHOWN = 3;

    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private Adapter adapter;
    private int cardWidth;
    private int cardHeight;
    private float downX;
    private float downY;

    public interface OnCardSwipedListener {
        /** The top card was dismissed in this direction. */
        void onCardDismiss(int direction);

        /** The top card is moved in this direction, by progress (1 = enough to dismiss). */
        void onCardScrolled(View view, float progress, int direction);
    }

    public abstract static class Adapter {
        private StackCardsView view;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** The directions the card may be dismissed in (SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN). */
        public abstract int getDismissDirection(int position);

        public void notifyDataSetChanged() {
            if (view != null) {
                view.showCards();
            }
        }
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.add(listener);
    }

    /** Sets the adapter, with the size of each card. */
    public void setAdapter(Adapter adapter, int width, int height) {
        this.adapter = adapter;
        adapter.view = this;
        cardWidth = width;
        cardHeight = height;
        showCards();
    }

    /** Dismisses the top card in this direction. */
    public void removeCover(int direction) {
        if (getChildCount() > 0) {
            dismiss(direction);
        }
    }

    private void showCards() {
        removeAllViews();
        for (int i = Math.min(SHOWN, adapter.getCount()) - 1; i >= 0; i--) {
            addView(adapter.getView(i, null, this), new LayoutParams(cardWidth, cardHeight, Gravity.CENTER));
        }
    }

    private View top() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * The library animates a dismissed card away; this stub leaves the card where it is, and the
     * stack only changes when the adapter's notifyDataSetChanged() rebuilds it.
     */
    private void dismiss(int direction) {
        View top = top();
        for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
            listener.onCardScrolled(top, 1f, direction);
        }
        for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
            listener.onCardDismiss(direction);
        }
    }

    private int direction(float dx, float dy) {
        return Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT) : (dy < 0 ? SWIPE_UP : SWIPE_DOWN);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0
                && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        int direction = direction(dx, dy);
        float progress = Math.min(1f, (float) Math.hypot(dx, dy) / (getWidth() / 3f));
        View top = top();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                top.setTranslationY(dy);
                for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                    listener.onCardScrolled(top, progress, direction);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (progress >= 1f && (adapter.getDismissDirection(0) & direction) != 0) {
                    dismiss(direction);
                } else {
                    // The library animates a released card back into place; here the card jumps
                    // back at once.
                    top.setTranslationX(0);
                    top.setTranslationY(0);
                    for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                        listener.onCardScrolled(top, 0f, direction);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
