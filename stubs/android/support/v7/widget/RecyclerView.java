// Stand-in for the support library's RecyclerView (no registry serves it): every item of the adapter
// is a child view, in order, laid out in a list or a grid by the layout manager; the content scrolls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int contentLength;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with a vertical LinearLayoutManager, unlike the library, where a RecyclerView
        // with no layout manager lays out no items.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.attached.add(this);
        dataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Creates and binds a holder and child view for every item at once, so child index equals
     * adapter position; the library creates only items that fit and reuses holders.
     */
    @SuppressWarnings("unchecked")
    void dataChanged() {
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * Puts the item's edge at the start of the view, where the library's LinearLayoutManager
     * scrolls only as far as needed to show it.
     */
    public void scrollToPosition(int position) {
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(vertical() ? 0 : child.getLeft(), vertical() ? child.getTop() : 0);
        }
    }

    private boolean vertical() {
        return !(layoutManager instanceof LinearLayoutManager) || ((LinearLayoutManager) layoutManager).getOrientation() == VERTICAL;
    }

    private int span() {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int span = span();
        contentLength = 0;
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (vertical()) {
                child.measure(MeasureSpec.makeMeasureSpec(width / span, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                across = Math.max(across, child.getMeasuredHeight());
                if (i % span == span - 1 || i == getChildCount() - 1) {
                    contentLength += across;
                    across = 0;
                }
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                                ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
                contentLength += child.getMeasuredWidth();
                across = Math.max(across, child.getMeasuredHeight());
            }
        }
        if (vertical() && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, contentLength) : contentLength;
        } else if (!vertical() && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = across;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = span();
        int offset = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (vertical()) {
                int left = (i % span) * (getWidth() / span);
                child.layout(left, offset, left + child.getMeasuredWidth(), offset + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                if (i % span == span - 1) {
                    offset += rowHeight;
                    rowHeight = 0;
                }
            } else {
                child.layout(offset, 0, offset + child.getMeasuredWidth(), child.getMeasuredHeight());
                offset += child.getMeasuredWidth();
            }
        }
    }

    /**
     * Scrolls to the clamped position here, unlike the library, where scrollTo only logs a
     * warning.
     */
    @Override
    public void scrollTo(int x, int y) {
        int max = Math.max(0, contentLength - (vertical() ? getHeight() : getWidth()));
        int oldX = getScrollX();
        int oldY = getScrollY();
        super.scrollTo(vertical() ? 0 : Math.max(0, Math.min(x, max)), vertical() ? Math.max(0, Math.min(y, max)) : 0);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, getScrollX() - oldX, getScrollY() - oldY);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? contentLength : getHeight();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? getWidth() : contentLength;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float position = vertical() ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = position;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(position - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = vertical() ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int delta = (int) (lastTouch - position);
            scrollBy(vertical() ? 0 : delta, vertical() ? delta : 0);
        }
        lastTouch = position;
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Creates and binds every item again, where the library rebinds and may reuse existing
         * holders.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : attached) {
                if (view.adapter == this) {
                    view.dataChanged();
                }
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /**
         * Returns the child at that index, the item at that position since every item is a child;
         * the library gives null for items not laid out.
         */
        public View findViewByPosition(int position) {
            return recyclerView == null ? null : recyclerView.getChildAt(position);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
