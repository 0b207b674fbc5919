package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;

import com.reading.fatecome.R;

/**
 * Picks whether the partner may have children; posts 393351 with 0 (has children), 1 (none) or 2
 * (no preference).
 */
public class OtherParterWithChildrenDialog extends FilterListDialog {

    public OtherParterWithChildrenDialog(Context context) {
        super(context, 393351, context.getString(R.string.has_child), context.getString(R.string.no_child),
                context.getString(R.string.unlimited));
    }

    @Override
    Object valueAt(int position) {
        // Position is the value: has_child 0, no_child 1, unlimited 2, so the label order in the
        // constructor fixes the meaning.
        return position;
    }
}
