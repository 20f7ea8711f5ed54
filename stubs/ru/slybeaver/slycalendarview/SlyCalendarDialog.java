// Stand-in for the SlyCalendarView library (not served by any registry): a dialog with two
// DatePickers (start and end) that hands the picked dates to the Callback.
package ru.slybeaver.slycalendarview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class SlyCalendarDialog extends DialogFragment {

    public interface Callback {
        void onCancelled();

        /** secondDate is null when a single date is picked; hours and minutes are the current time. */
        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes);
    }

    private boolean single;
    private Callback callback;

    public SlyCalendarDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public SlyCalendarDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePicker start = new DatePicker(requireContext());
        DatePicker end = new DatePicker(requireContext());
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.addView(start);
        if (!single) {
            pickers.addView(end);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(pickers);
        return new AlertDialog.Builder(requireContext())
                .setView(scroll)
                .setPositiveButton("OK", (dialog, which) -> {
                    if (callback == null) {
                        return;
                    }
                    Calendar now = Calendar.getInstance();
                    callback.onDataSelected(dateOf(start), single ? null : dateOf(end),
                            now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
                })
                .setNegativeButton("Batal", (dialog, which) -> onCancel(dialog))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    private static Calendar dateOf(DatePicker picker) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return date;
    }
}
