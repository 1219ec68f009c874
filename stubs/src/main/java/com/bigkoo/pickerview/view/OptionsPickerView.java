// Stand-in for Android-PickerView's OptionsPickerView (not served here): a dialog with one column,
// or two linked columns, of NumberPickers; 确定 hands the chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Android-PickerView, which shows its own wheel panel and links up to three columns, this
 * stub shows an AlertDialog of NumberPickers with at most two columns, and it always hands the
 * listener 0 as options3 and null as the view.
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<?> options1 = new ArrayList<>();
    private List<? extends List<?>> options2;
    private int select1;
    private int select2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<?> items) {
        options1 = items == null ? new ArrayList<>() : items;
        options2 = null;
    }

    public void setPicker(List<?> items, List<? extends List<?>> subItems) {
        options1 = items == null ? new ArrayList<>() : items;
        options2 = subItems;
    }

    public void setSelectOptions(int option1) {
        select1 = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
        select2 = option2;
    }

    public void show() {
        if (options1.isEmpty()) {
            return;
        }
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = new NumberPicker(context);
        final NumberPicker second = options2 != null ? new NumberPicker(context) : null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        columns.addView(first, lp);
        fill(first, options1, select1);
        if (second != null) {
            columns.addView(second, new LinearLayout.LayoutParams(lp));
            fill(second, subList(first.getValue()), select2);
            first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(second, subList(newVal), 0);
                }
            });
        }
        new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select1 = first.getValue();
                        select2 = second != null ? second.getValue() : 0;
                        if (listener != null) {
                            listener.onOptionsSelect(select1, select2, 0, null);
                        }
                    }
                })
                .show();
    }

    private List<?> subList(int index) {
        return index < options2.size() && options2.get(index) != null ? options2.get(index) : new ArrayList<>();
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // The old labels must go first: a shorter maximum with longer labels set is refused.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }
}
