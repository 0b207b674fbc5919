package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;

import com.reading.fatecome.R;

/**
 * Picks whether the user has children; posts 393352 with 0 (has children) or 1 (none).
 */
public class FilterWithChildrenOrNotDialog extends FilterListDialog {

    public FilterWithChildrenOrNotDialog(Context context) {
        super(context, 393352, context.getString(R.string.has_child), context.getString(R.string.no_child));
    }

    @Override
    Object valueAt(int position) {
        // The label order in the constructor fixes the value: has_child 0, no_child 1.
        return position;
    }
}
