/*
 * Shows each DefaultData entry as a row holding one image loaded with Glide, inside a vlayout
 * section whose LayoutHelper the caller supplies. Binding loads the entry's network image into the
 * icon, or hides the icon when the entry has no image address. Row clicks go to an optional
 * ItemClickListener with the bound position, and index tracks the last position bound.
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
import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class mZhuantiAdapter extends DelegateAdapter.Adapter  {

    private Context context;
    private List<DefaultData> lists;
    private ItemClickListener mItemClickListener;

    /**
     * Last position passed to onBindViewHolder, starting at 0. getItem returns it.
     */
    private int index;
    private LayoutHelper mLayoutHelper;

    public mZhuantiAdapter(Context context, LayoutHelper helper, List<DefaultData> lists) {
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
        // A null list gives zero rows, so the adapter can be created before the data is loaded.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // CommonUtils.isEmpty on the image address picks the branch. An entry without an address
        // gets a hidden icon and no Glide request.
        if(!CommonUtils.isEmpty(lists.get(position).getNetworkImage())){
            mZhuantiAdapter_holder holder = (mZhuantiAdapter_holder) viewHolder;
            // Visibility is set in both branches because holders are recycled. A row that hid its
            // icon for an empty entry must show it again when it is rebound to an entry with an
            // image.
            holder.icon.setVisibility(View.VISIBLE);
            // The load is tied to the adapter's Context through Glide.with. If the load fails, the
            // load_error drawable is shown in place of the image.
            Glide.with(context)
                    .load(lists.get(position).getNetworkImage())
                    .error(R.drawable.load_error)
                    .into(holder.icon);
        }else{
            mZhuantiAdapter_holder holder = (mZhuantiAdapter_holder) viewHolder;
            // GONE rather than INVISIBLE, so the row does not keep space for an image it will not
            // show.
            holder.icon.setVisibility(View.GONE);
        }
        if(mItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v,position);
                }
            });
        }
        this.index = position;
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zhuanti, viewGroup, false);
        return new mZhuantiAdapter_holder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mItemClickListener = listener;
    }

    /**
     * Only icon is looked up from adapter_zhuanti. title, tip and info stay null, so binding code
     * must not touch them.
     */
    class mZhuantiAdapter_holder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView title;
        private TextView tip;
        private TextView info;

        public mZhuantiAdapter_holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.news_adapter_icon);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
