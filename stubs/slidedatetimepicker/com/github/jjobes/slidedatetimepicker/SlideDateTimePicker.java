// Stand-in for SlideDateTimePicker, written for this project (not the library's code): show() adds a
// support-v4 DialogFragment (tag "SlideDateTimePicker") holding an android.app.DatePickerDialog;
// OK passes the picked date to the listener, cancel calls onDateTimeCancel().
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a date-only dialog, unlike the library, whose picker also lets the user set the time of
 * day.
 */
public class SlideDateTimePicker {
    public static final String TAG = "SlideDateTimePicker";

    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate, maxDate;

    private SlideDateTimePicker(FragmentManager fm) { fragmentManager = fm; }

    public void show() {
        PickerDialogFragment f = new PickerDialogFragment();
        Bundle args = new Bundle();
        args.putLong("initial", (initialDate != null ? initialDate : new Date()).getTime());
        if (maxDate != null) args.putLong("max", maxDate.getTime());
        f.setArguments(args);
        f.listener = listener;
        f.show(fragmentManager, TAG);
    }

    public static class Builder {
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fm) { picker = new SlideDateTimePicker(fm); }
        public Builder setListener(SlideDateTimeListener l) { picker.listener = l; return this; }
        public Builder setInitialDate(Date d) { picker.initialDate = d; return this; }
        public Builder setMaxDate(Date d) { picker.maxDate = d; return this; }
        public SlideDateTimePicker build() { return picker; }
    }

    public static class PickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        SlideDateTimeListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(getArguments().getLong("initial"));
            DatePickerDialog d = new DatePickerDialog(getActivity(), this,
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            if (getArguments().containsKey("max")) d.getDatePicker().setMaxDate(getArguments().getLong("max"));
            return d;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(getArguments().getLong("initial"));
            // Only the date is changed, so the hour and minute come from the initial date, where
            // the library would take them from its time picker.
            c.set(year, month, day);
            if (listener != null) listener.onDateTimeSet(c.getTime());
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (listener != null) listener.onDateTimeCancel();
        }
    }
}
