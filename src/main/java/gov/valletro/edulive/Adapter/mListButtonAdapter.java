/*
 * Renders each DefaultData entry as a single button in a vlayout DelegateAdapter section, using
 * the entry's title as the button text. The click handler goes on the button rather than the row.
 * It reports the position captured at bind time to the listener set through
 * setOnItemClickListener.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

/**
 * 列表按钮
 */

public class mListButtonAdapter extends DelegateAdapter.Adapter {
    private List<DefaultData> lists;
    /**
     * Last bound position, returned by getItem.
     */
    private int index;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private ItemClickListener mItemClickListener;

    public mListButtonAdapter(Context context, LayoutHelper layoutHelper, List<DefaultData> list) {
        this.lists = list;
        this.context = context;
        index = 0;
        this.mLayoutHelper = layoutHelper;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero buttons.
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is inflated without attaching it to the parent, because RecyclerView adds the
        // item view itself.
        return new mListButtonAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list_button, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        mListButtonAdapter_holder holder = (mListButtonAdapter_holder) viewHolder;
        // 按钮
        holder.button.setText(lists.get(i).getTitle());
        // The listener is checked at bind time; one set later reaches only rows bound after it.
        if (mItemClickListener != null) {
            // Attached to the button, so taps on the row outside the button do not reach the
            // listener.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, i);
                }
            });
        }
        index = i;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    static class mListButtonAdapter_holder extends RecyclerView.ViewHolder {
        private Button button; // 按钮

        public mListButtonAdapter_holder(View view) {
            super(view);
            this.button = view.findViewById(R.id.list_adapter_button);
        }
    }

    /**
     * 点击监听
     */

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }
}
