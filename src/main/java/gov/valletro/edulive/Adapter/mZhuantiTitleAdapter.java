/*
 * Shows each DefaultData entry's title as a single text row in a vlayout section. The section uses
 * a LayoutHelper supplied by the caller, which onCreateLayoutHelper returns unchanged. index
 * records the position bound most recently and is exposed through getItem.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class mZhuantiTitleAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<DefaultData> lists;
    private ItemClickListener mItemClickListener;

    /**
     * Last position passed to onBindViewHolder, starting at 0. Because rows bind as they scroll
     * into view, it follows scrolling.
     */
    private int index;
    private LayoutHelper mLayoutHelper;

    public mZhuantiTitleAdapter(Context context, LayoutHelper helper, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        index = 0;
        mLayoutHelper = helper;
    }


    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing, so the adapter can exist before its
        // data.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        mZhuantiTitleAdapter_holder holder = (mZhuantiTitleAdapter_holder) viewHolder;
        // Only the title is bound. A row recycled from another entry always has its text replaced
        // here.
        holder.title.setText(lists.get(position).getTitle());
        index = position;
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zhuanti_title, viewGroup, false);
        return new mZhuantiTitleAdapter_holder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mItemClickListener = listener;
    }

    /**
     * Looks up only title from adapter_zhuanti_title. icon, tip and info stay null, and binding
     * never reads them.
     */
    class mZhuantiTitleAdapter_holder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView title;
        private TextView tip;
        private TextView info;

        public mZhuantiTitleAdapter_holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
