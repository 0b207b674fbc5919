// Stand-in for liuli's TimeSelector (no registry serves it): a dialog with a date and a time picker between a start and an end; "确定" hands the chosen
// time, kept inside that range, to the handler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private final Dialog dialog;

    /** Receives the chosen time. */
    public interface ResultHandler {
        void handle(String time);
    }

    /** What the pickers show: month, day, hour and minute. */
    public enum MODE {
        MDHM
    }

    /** start and end are "yyyy-MM-dd HH:mm" (seconds ignored); the daily hours are the whole day here. */
    public TimeSelector(Context context, ResultHandler handler, String start, String end, String startHour, String endHour) {
        long min = parse(start);
        long max = parse(end);
        DatePicker date = new DatePicker(context);
        date.setMinDate(min);
        date.setMaxDate(max);
        TimePicker time = new TimePicker(context);
        time.setIs24HourView(true);
        Button ok = new Button(context);
        ok.setText("确定");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(date);
        layout.addView(time);
        layout.addView(ok);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        ok.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
            long at = Math.max(min, Math.min(max, chosen.getTimeInMillis()));
            handler.handle(FORMAT.format(at));
            dialog.dismiss();
        });
    }

    /**
     * Ignored in this stub, which always shows a full date and time picker; the real selector
     * limits its fields by mode.
     */
    public void setMode(MODE mode) {
    }

    /** Shows the pickers. */
    public void show() {
        dialog.show();
    }

    private static long parse(String text) {
        try {
            return FORMAT.parse(text.substring(0, 16)).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
