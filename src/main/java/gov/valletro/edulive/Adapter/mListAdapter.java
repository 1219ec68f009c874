/*
 * Supplies a vlayout DelegateAdapter section of general list rows built from DefaultData. Each
 * bound row always shows the title. For each optional field (icon drawable, info text, tip text,
 * network image) the row either fills and shows its view or hides it with GONE, so the row
 * collapses around missing content. The network image is fetched through Glide with the stored
 * context, and a listener registered before binding gets clicks on the whole row.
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

/**
 * 列表
 */

public class mListAdapter extends DelegateAdapter.Adapter {
    private List<DefaultData> lists;
    /**
     * Last position passed to onBindViewHolder, exposed through getItem; starts at 0.
     */
    private int index;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private ItemClickListener mItemClickListener;

    public mListAdapter(Context context, LayoutHelper layoutHelper, List<DefaultData> list) {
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
        // A null list counts as zero rows.
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ListAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        ListAdapter_holder holder = (ListAdapter_holder) viewHolder;
        // 标题
        holder.title.setText(lists.get(i).getTitle());
        // 图标
        if (!CommonUtils.isEmpty(lists.get(i).getIcon())) {
            holder.icon.setVisibility(View.VISIBLE);
            // The icon is a drawable held on the data item rather than a URL, so it is set
            // directly without Glide.
            holder.icon.setImageDrawable(lists.get(i).getIcon());
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // 提示信息
        if (!CommonUtils.isEmpty(lists.get(i).getInfo())) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(lists.get(i).getInfo());
        } else {
            holder.info.setVisibility(View.GONE);
        }
        // 底部区
        if (!CommonUtils.isEmpty(lists.get(i).getTip())) {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText(lists.get(i).getTip());
        } else {
            holder.tip.setVisibility(View.GONE);
        }
        // 网络图片
        if (!CommonUtils.isEmpty(lists.get(i).getNetworkImage())) {
            holder.img.setVisibility(View.VISIBLE);
            ImageView image = holder.img;
            // CenterCrop first fills the target area, then CircleCrop cuts that result to a
            // circle, giving a round image.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new CircleCrop());
            // Glide ties the request to the context's lifecycle; if loading fails, the load_error
            // drawable is shown instead.
            Glide.with(context)
                    .load(lists.get(i).getNetworkImage())
                    .error(R.drawable.load_error)
                    .apply(options)
                    .into(image);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        // Rows bound while no listener is registered keep no click handler until they are bound
        // again.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Caches the five child views once per inflated row, so binding does no view lookups.
     */
    static class ListAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title; // 标题
        private TextView tip; // 底部区
        private TextView info; // 提示信息
        private ImageView icon; // 图标
        private ImageView img; // 网络图片

        public ListAdapter_holder(View view) {
            super(view);
            this.title = view.findViewById(R.id.list_adapter_title);
            this.tip = view.findViewById(R.id.list_adapter_tip);
            this.info = view.findViewById(R.id.list_adapter_info);
            this.icon = view.findViewById(R.id.list_adapter_icon);
            this.img = view.findViewById(R.id.list_adapter_image);
        }
    }

    /**
     * 点击监听
     */

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
