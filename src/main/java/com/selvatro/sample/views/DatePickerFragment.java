/*
 * A DialogFragment whose arguments Bundle carries the title and start date; onCreateDialog parses
 * the date into a Calendar, builds a DatePickerDialog from its year, month and day, and reports
 * the choice or a cancel to the one listener set on it.
 */
package com.selvatro.sample.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker with a title, starting at the given "yyyy-MM-dd" date (today when there is none),
 * that answers the chosen date as "yyyy-MM-dd".
 */
public class DatePickerFragment extends DialogFragment {
    private static final String FORMAT = "yyyy-MM-dd";
    /**
     * Must be set before the dialog is shown, since both the date callback and onCancel call it.
     */
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void onCancel();

        void onDateSelected(String date);
    }

    public static DatePickerFragment newInstance(String title, String date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("date", date);
        // Kept in the arguments rather than in fields so they are still there when the system
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar start = Calendar.getInstance();
        try {
            // Locale.US keeps the pattern's digits ASCII whatever the device locale.
            start.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(getArguments().getString("date", "")));
        } catch (ParseException e) {
            // no date yet: start at today
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // The month is zero-based both here and in Calendar, so it passes through
                // unchanged: index 0 formats as "01". The time of day stays as now, but FORMAT
                // drops it.
                picked.set(year, month, day);
                listener.onDateSelected(new SimpleDateFormat(FORMAT, Locale.US).format(picked.getTime()));
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(getArguments().getString("title"));
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel();
    }
}
