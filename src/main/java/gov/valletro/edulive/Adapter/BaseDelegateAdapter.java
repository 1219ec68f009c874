/*
 * Template base for vlayout sections. The RecyclerView callbacks forward to the abstract do*
 * methods, and onCreateViewHolder also applies the stored layout params to each new row. The
 * no-argument constructor leaves context, helper and params null, so onCreateLayoutHelper then
 * returns null and no params are applied. Subclasses must also provide setOnItemClickListener,
 * which takes DefaulMenuAdapter's listener type.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * vlayout section adapter that keeps its context, layout helper and optional row layout params;
 * subclasses supply the rows through the do* methods.
 */
public abstract class BaseDelegateAdapter<VH extends BaseViewHolder> extends DelegateAdapter.Adapter<VH> {
    private Context context;
    private LayoutHelper layoutHelper;
    private VirtualLayoutManager.LayoutParams layoutParams;

    public BaseDelegateAdapter() {
    }

    /**
     * layoutParams, when not null, is given to every row created.
     */
    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return doGetItemCount();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = doOnCreateViewHolder(parent, viewType);
        if (layoutParams != null) {
            // Each row gets a new LayoutParams copied from the stored one, so rows never share one
            // mutable params object.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        doOnBindViewHolder(holder, position);
    }

    public abstract int doGetItemCount();

    public abstract VH doOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void doOnBindViewHolder(VH holder, int position);

    public abstract void setOnItemClickListener(DefaulMenuAdapter.ItemClickListener itemClickListener);
}
