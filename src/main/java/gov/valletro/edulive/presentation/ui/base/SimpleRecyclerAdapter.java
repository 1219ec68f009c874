/*
 * Keeps one list and renders each item with a single layout: onCreateViewHolder inflates
 * getItemLayoutId(viewType) without attaching it and wraps it in createHolder, and
 * onBindViewHolder passes the item at that position to displayData. It holds the caller's list
 * itself, not a copy.
 */
package gov.valletro.edulive.presentation.ui.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的列表适配器: 子类给出布局 (getItemLayoutId) 和 Holder (createHolder)
 */
public abstract class SimpleRecyclerAdapter<T, H extends SimpleRecyclerHolder<T>> extends RecyclerView.Adapter<H> {
    private List<T> dataList;

    public SimpleRecyclerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** 换成新的一页数据 */
    public void setDataList(List<T> dataList) {
        // Replaces the reference and refreshes the whole list; later changes to the passed list
        // show up on the next refresh.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /** 在末尾追加下一页 */
    public void appendData(List<T> more) {
        // Adds to the current list, so that list must be non-null and modifiable; a null list
        // throws NullPointerException.
        dataList.addAll(more);
        notifyDataSetChanged();
    }

    protected abstract int getItemLayoutId(int viewType);

    @NonNull
    protected abstract H createHolder(View view);

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is 0 unless a subclass overrides getItemViewType.
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.displayData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so an adapter built with null shows nothing until
        // setDataList runs.
        return dataList == null ? 0 : dataList.size();
    }
}
