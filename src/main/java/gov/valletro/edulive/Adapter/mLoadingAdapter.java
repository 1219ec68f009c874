/*
 * Provides a one-row vlayout section holding a loading indicator whose visibility follows a
 * Boolean flag. The flag comes from the constructor and can be replaced with setShow.
 * onBindViewHolder reads it to show or collapse the row's container, so a change appears only when
 * the row is bound again.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;

/**
 * 加载提示
 */

public class mLoadingAdapter extends DelegateAdapter.Adapter {
    private int index;
    private Context context;
    private LayoutHelper mLayoutHelper;
    /**
     * Unboxed when the row binds, so it has to be non-null by then.
     */
    private Boolean value;

    public mLoadingAdapter(Context context, LayoutHelper layoutHelper, Boolean bool) {
        this.value = bool;
        this.context = context;
        index = 0;
        this.mLayoutHelper = layoutHelper;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // The section keeps its one row whatever the flag says; hiding collapses the container
        // inside the row instead of removing the row.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new mLoadingAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_loading, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        mLoadingAdapter_holder holder = (mLoadingAdapter_holder) viewHolder;
        // GONE frees the container's space rather than leaving a blank gap.
        holder.linearlayout.setVisibility(value ? View.VISIBLE : View.GONE);
        index = i;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    static class mLoadingAdapter_holder extends RecyclerView.ViewHolder {
        private LinearLayout linearlayout;
        private ProgressBar progressbar;
        private TextView textView;

        public mLoadingAdapter_holder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.textview);
            this.progressbar = view.findViewById(R.id.progressbar);
            this.linearlayout = view.findViewById(R.id.linearlayout);
        }
    }

    /**
     * 是否显示
     */

    public void setShow(boolean bool) {
        // Only stores the flag; the displayed row does not change until it is bound again.
        this.value = bool;
    }
}
