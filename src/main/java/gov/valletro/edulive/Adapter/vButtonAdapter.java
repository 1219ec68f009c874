/*
 * A vlayout section that shows one button per DefaultData entry. Each bind sets the button text
 * from the entry's title and installs a click listener. That listener reports the clicked view and
 * the bound position to the registered ItemClickListener, or does nothing when none is set. The
 * constructor's list reference is used directly, so the row count follows that list's size.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.databinding.AdapterVButtonBinding;

import java.util.List;

/**
 * 按钮：one button per entry, labelled with its title.
 */
public class vButtonAdapter extends DelegateAdapter.Adapter<vButtonAdapter.vButtonAdapter_holder> {
    private List<DefaultData> lists;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private ItemClickListener mItemClickListener;

    public vButtonAdapter(Context context, LayoutHelper layoutHelper, List<DefaultData> list) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.lists = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, the same as an empty one. So onBindViewHolder is never
        // reached with a null list.
        return lists == null ? 0 : lists.size();
    }

    @NonNull
    @Override
    public vButtonAdapter_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new vButtonAdapter_holder(AdapterVButtonBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull vButtonAdapter_holder holder, final int position) {
        holder.binding.listAdapterButton.setText(lists.get(position).getTitle());
        holder.binding.listAdapterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is the value passed to this bind and captured by the listener;
                    // a tap on the third row reports 2.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    static class vButtonAdapter_holder extends RecyclerView.ViewHolder {
        private final AdapterVButtonBinding binding;

        vButtonAdapter_holder(AdapterVButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * This can be set after rows are bound, because the click listener reads the field at tap
     * time. A listener set later still receives taps on rows that already exist.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
