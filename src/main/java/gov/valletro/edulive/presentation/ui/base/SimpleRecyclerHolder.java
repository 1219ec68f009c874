/*
 * Base holder for SimpleRecyclerAdapter; subclasses supply displayData, and $ casts findViewById
 * to whatever view type the call site expects.
 */
package gov.valletro.edulive.presentation.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项: 构造时查找子 View, displayData 填入一条数据
 */
public abstract class SimpleRecyclerHolder<T> extends RecyclerView.ViewHolder {

    public SimpleRecyclerHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(View view, int id) {
        // The unchecked cast fails with ClassCastException at the call site if the view's type
        // differs.
        return (V) view.findViewById(id);
    }

    public abstract void displayData(T data);
}
