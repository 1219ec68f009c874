/*
 * A single-row vlayout section fed by one DefaultData. Each bind copies its title and content into
 * the two text views. setTitle swaps the value without telling RecyclerView, so the caller must
 * trigger the refresh that rebinds the row.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.App;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.databinding.AdapterVTitleBinding;

/**
 * 标题：a single row with the title and its description (the content). UG and KK text is drawn
 * with App's Arial face.
 */
public class vTitleAdapter extends DelegateAdapter.Adapter<vTitleAdapter.vTitleAdapter_holder> {
    private DefaultData value;
    private Context context;
    private LayoutHelper mLayoutHelper;

    public vTitleAdapter(Context context, LayoutHelper layoutHelper, DefaultData value) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.value = value;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // When the value is null the row disappears, so onBindViewHolder, which dereferences
        // value, is not called.
        return value == null ? 0 : 1;
    }

    @NonNull
    @Override
    public vTitleAdapter_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new vTitleAdapter_holder(AdapterVTitleBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull vTitleAdapter_holder holder, int position) {
        holder.binding.titleAdapterTitle.setText(value.getTitle());
        holder.binding.titleAdapterDes.setText(value.getContent());
        // The language is compared by calling equals on the literals, so a null language simply
        // counts as false. For null, or for any code other than UG and KK, the typeface stays as
        // inflated.
        if ("UG".equals(value.getLanguage()) || "KK".equals(value.getLanguage())) {
            holder.binding.titleAdapterTitle.setTypeface(App.getArial());
            holder.binding.titleAdapterDes.setTypeface(App.getArial());
        }
    }

    /**
     * Only updates the field; the row shows it after the next bind, e.g. after
     * notifyDataSetChanged.
     */
    public void setTitle(DefaultData value) {
        // Passing null hides the row once the adapter is refreshed, because getItemCount then
        // returns 0.
        this.value = value;
    }

    static class vTitleAdapter_holder extends RecyclerView.ViewHolder {
        private final AdapterVTitleBinding binding;

        vTitleAdapter_holder(AdapterVTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
