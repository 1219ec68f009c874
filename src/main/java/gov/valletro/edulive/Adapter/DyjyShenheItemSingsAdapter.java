/*
 * Shows a list of DefaultData entries as tiles with a title from getTitle and a network image
 * loaded by Glide, falling back to load_error2 when loading fails. Taps go to an optional
 * ItemClickListener with the position the tile was bound at.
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

import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class DyjyShenheItemSingsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DefaultData> mList;
    private int index;
    public DyjyShenheItemSingsAdapter(Context context, List<DefaultData> mList) {
        this.mList = mList;
        mContext = context;
        index = 0;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // mList must not be null, since the count is read from it directly.
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DyjyShenheItemSingsAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dyjy_shenhe_item_sings, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        DyjyShenheItemSingsAdapter_holder holder = (DyjyShenheItemSingsAdapter_holder) viewHolder;
        holder.textView.setText(mList.get(position).getTitle());
        // Glide requests are tied to mContext, and the error drawable replaces the image only when
        // the load fails.
        Glide.with(mContext).load(mList.get(position).getNetworkImage()).error(R.drawable.load_error2).into(holder.imageView);
        // No click handler is attached when no listener is set at bind time, so set the listener
        // before the list is shown.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        // Records the last bound position for getItem.
        index = position;
    }

    static class DyjyShenheItemSingsAdapter_holder extends RecyclerView.ViewHolder{
        private TextView textView;
        private ImageView imageView;
        public DyjyShenheItemSingsAdapter_holder(View itemView) {
            super(itemView);
            // The title goes in the view with id xm and the image in img.
            textView  = itemView.findViewById(R.id.xm);
            imageView  = itemView.findViewById(R.id.img);
        }
    }
    // 1. 定义点击回调接口
    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    // 2. 声明接口类型的变量
    private ItemClickListener mItemClickListener;

    // 3. 添加回调接口的setter方法
    public void setOnItemClickListener(ItemClickListener listener) {
        // Applies to tiles bound after this call.
        mItemClickListener = listener;
    }

}
