package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;

import com.reading.fatecome.R;

/**
 * Picks the user's sex; posts 24576 with 0 (female) or 1 (male).
 */
public class FilterSexDialog extends FilterListDialog {

    public FilterSexDialog(Context context) {
        super(context, 24576, context.getResources().getStringArray(R.array.choose_sex));
    }

    @Override
    Object valueAt(int position) {
        // The position is the value, so R.array.choose_sex must keep female first and male second.
        return position;
    }
}
