// Stand-in for the support library's ItemTouchHelper (no registry serves it): once a drag is started,
// moving the finger over another item asks the callback to move the dragged item there.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library, this stub never draws the dragged view under the finger; it only asks onMove
 * when the touch is over another child.
 */
public class ItemTouchHelper {
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder dragged;

    public abstract static class Callback {
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnTouchListener((v, event) -> dragged != null && drag(event));
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        dragged = viewHolder;
        callback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
    }

    private boolean drag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Release calls only clearView here; the library also calls onSelectedChanged(null,
            // ACTION_STATE_IDLE).
            callback.clearView(recyclerView, dragged);
            dragged = null;
            return true;
        }
        float x = event.getX() + recyclerView.getScrollX();
        float y = event.getY() + recyclerView.getScrollY();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (i != dragged.getAdapterPosition() && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()
                    && callback.onMove(recyclerView, dragged, recyclerView.findViewHolderForAdapterPosition(i))) {
                dragged = recyclerView.findViewHolderForAdapterPosition(i);
                break;
            }
        }
        return true;
    }
}
