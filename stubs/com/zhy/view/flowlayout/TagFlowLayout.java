// Stand-in for zhy's TagFlowLayout (no registry serves it): a FlowLayout of the adapter's tags; a
// tap flips the tag's selected state (for its selector) and reports the tap and the selected set.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(adapter.setSelected(i, adapter.getItem(i)));
            // A tap here flips the tag with no cap on how many are selected; zhy's TagFlowLayout
            // limits the selection through its max_select attribute, which this stub ignores.
            tag.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelected(selected());
                }
            });
            addView(tag);
        }
    }

    private Set<Integer> selected() {
        Set<Integer> positions = new TreeSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
