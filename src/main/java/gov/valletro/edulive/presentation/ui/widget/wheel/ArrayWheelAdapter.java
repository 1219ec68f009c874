/*
 * Supplies WheelView with one centered TextView per array element, showing String.valueOf of the
 * element. It also supplies blank views of the same style for the padding slots beyond either end
 * of the array. Registered observers are kept in a DataSetObservable.
 */
package gov.valletro.edulive.presentation.ui.widget.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以数组为数据的滚轮适配器, 每项显示元素的 toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView that is already a TextView is reused. Any other view is replaced by a new
        // styled TextView.
        TextView view = (TextView) getEmptyItem(convertView, parent);
        // An index outside the array gives an empty label instead of an exception, for example -1
        // or items.length. A null element shows as "null".
        view.setText(index >= 0 && index < items.length ? String.valueOf(items[index]) : "");
        return view;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as zero items.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            return convertView;
        }
        TextView view = new TextView(context);
        // Converts 8 dp of padding to pixels with the screen density, for example 16 px at density
        // 2. The text size of 16 is in sp.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
