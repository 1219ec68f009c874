// Stand-in for Android-PickerView's TimePickerView under the obfuscated name the app uses (no
// served artifact has these names): u() shows a date dialog and hands the chosen day to the
// listener.
package com.bigkoo.pickerview.f;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.d.g;

import java.util.Calendar;

public class c_2 {
    private final Context context;
    private final g listener;
    private final Calendar selected = Calendar.getInstance();

    public c_2(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    public void u() {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.clear();
                selected.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onTimeSelect(selected.getTime(), null);
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH)).show();
    }
}
