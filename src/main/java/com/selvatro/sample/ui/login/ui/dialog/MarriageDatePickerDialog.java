/*
 * Shows a year wheel from the current year to ten years later and a month wheel from 1 to 12, both
 * starting at now, and on OK reports the first day of the chosen month at midnight as a Date.
 */
package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.reading.fatecome.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks the month of the planned marriage, from this year to ten years on.
 */
public class MarriageDatePickerDialog extends PickerDialog {
    private OnMarriageDatePickedListener listener;

    public interface OnMarriageDatePickedListener {
        void onMarriageDatePicked(View view, Date date);
    }

    public MarriageDatePickerDialog(Context context) {
        super(context, context.getString(R.string.When_to_get_married));
    }

    public void setOnMarriageDatePickedListener(OnMarriageDatePickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // The month wheel shows 1 to 12 while Calendar counts from 0, hence the +1: Calendar month
        // 4 shows as 5, and the -1 in onPicked maps it back.
        return row(wheel(year, year + 10, year), wheel(1, 12, now.get(Calendar.MONTH) + 1));
    }

    @Override
    protected void onPicked(View view) {
        Calendar date = Calendar.getInstance();
        // clear() drops the current time fields, so the Date is midnight of day 1, not the moment
        // OK was pressed.
        date.clear();
        date.set(((NumberPicker) ((ViewGroup) view).getChildAt(0)).getValue(),
                ((NumberPicker) ((ViewGroup) view).getChildAt(1)).getValue() - 1, 1);
        listener.onMarriageDatePicked(view, date.getTime());
    }
}
