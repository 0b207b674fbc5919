/*
 * Subclasses supply the content view through createView and read it back in onPicked; getDialog
 * ties them together, building a new view and AlertDialog on each call and passing that same view
 * to onPicked when OK is tapped, while Cancel just closes. The helpers build number wheels, label
 * wheels and an equal-width row.
 */
package com.selvatro.sample.ui.login.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.my.beans.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame of the picker dialogs: a title, the picker's view, and OK, which hands the picked value to
 * the dialog's listener.
 */
abstract class PickerDialog {
    protected final Context context;
    private String title;

    PickerDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setTitle only affects dialogs created afterwards, since the title is read here.
     */
    public Dialog getDialog() {
        final View view = createView();
        return new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPicked(view);
                    }
                })
                .create();
    }

    protected abstract View createView();

    protected abstract void onPicked(View view);

    /** A wheel of the numbers from min to max. */
    NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /** A wheel of the labels (one blank place when there are none). */
    NumberPicker wheel(List<String> labels) {
        NumberPicker picker = new NumberPicker(context);
        setLabels(picker, labels);
        return picker;
    }

    static void setLabels(NumberPicker picker, List<String> labels) {
        // Labels are cleared before the range changes so an old array is never paired with a
        // longer range, as when going from 2 labels to 5.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // With no labels the range is just 0, one blank place, since max cannot go below min.
        picker.setMaxValue(Math.max(0, labels.size() - 1));
        picker.setDisplayedValues(labels.isEmpty() ? null : labels.toArray(new String[0]));
        picker.setValue(0);
    }

    static List<String> names(List<JsonBean> provinces) {
        List<String> names = new ArrayList<>();
        for (JsonBean province : provinces) {
            names.add(province.getName());
        }
        return names;
    }

    LinearLayout row(View... views) {
        LinearLayout row = new LinearLayout(context);
        for (View view : views) {
            // Each view gets width 0 and weight 1, so the wheels share the row's width equally.
            row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
