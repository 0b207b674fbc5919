/*
 * Shows one wheel of province names and, on OK, reports the name at the chosen index to the
 * listener.
 */
package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.my.beans.JsonBean;

import java.util.ArrayList;

/**
 * Picks a province by name.
 */
public class OptionPickerDialog extends PickerDialog {
    private final ArrayList<JsonBean> provinces;
    private OnOptionPickedListener listener;

    public interface OnOptionPickedListener {
        void onOptionPicked(View view, String option);
    }

    public OptionPickerDialog(Context context, ArrayList<JsonBean> provinces) {
        super(context, context.getString(R.string.household_register));
        this.provinces = provinces;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView() {
        return wheel(names(provinces));
    }

    @Override
    protected void onPicked(View view) {
        // An empty list gives a wheel with one blank place, so nothing is reported then; otherwise
        // the wheel index maps straight into provinces, since names built the labels in the same
        // order.
        if (!provinces.isEmpty()) {
            listener.onOptionPicked(view, provinces.get(((NumberPicker) view).getValue()).getName());
        }
    }
}
