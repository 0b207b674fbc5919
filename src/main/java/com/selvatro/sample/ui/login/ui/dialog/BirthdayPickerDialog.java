/*
 * Builds a date wheel capped at today minus 18 years and, on OK, reports the chosen day as a Date
 * to the listener set beforehand.
 */
package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.reading.fatecome.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a birthday of an adult (18 years ago at the latest), starting at 1995-01-01.
 */
public class BirthdayPickerDialog extends PickerDialog {
    private OnBirthdayPickedListener listener;

    public interface OnBirthdayPickedListener {
        void onBirthdayPicked(View view, Date date);
    }

    public BirthdayPickerDialog(Context context) {
        super(context, context.getString(R.string.lab_birthday));
    }

    public void setOnBirthdayPickedListener(OnBirthdayPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView() {
        DatePicker picker = new DatePicker(context);
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -18);
        // The cap moves with the clock: the latest pickable day is today's month and day, 18 years
        // back.
        picker.setMaxDate(latest.getTimeInMillis());
        // Calendar months count from zero, so the constant is used rather than 1.
        picker.updateDate(1995, Calendar.JANUARY, 1);
        return picker;
    }

    @Override
    protected void onPicked(View view) {
        DatePicker picker = (DatePicker) view;
        Calendar date = Calendar.getInstance();
        // Only year, month and day are set, so the Date keeps the hour, minute and second of the
        // moment OK is pressed.
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // The listener must be set before OK is pressed; without one this throws
        // NullPointerException.
        listener.onBirthdayPicked(view, date.getTime());
    }
}
