/*
 * Shows one wheel of whole centimetres from 140 to 220, starting at 170, and hands the chosen
 * number to the listener on OK.
 */
package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.reading.fatecome.R;

/**
 * Picks a height in cm, 140 to 220.
 */
public class HeightPickerDialog extends PickerDialog {
    private OnHeightPickedListener listener;

    public interface OnHeightPickedListener {
        void onHeightPicked(View view, int height);
    }

    public HeightPickerDialog(Context context) {
        super(context, context.getString(R.string.dialog_height));
    }

    public void setOnHeightPickedListener(OnHeightPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView() {
        return wheel(140, 220, 170);
    }

    @Override
    protected void onPicked(View view) {
        // The value is the height itself, not an index, since the wheel's range is the cm range;
        // the listener must be set first.
        listener.onHeightPicked(view, ((NumberPicker) view).getValue());
    }
}
