/*
 * Builds a vlayout DelegateAdapter section of news rows from DefaultData. Each row always gets its
 * title, shows tip and info only when they are non-empty, and either loads a network image into
 * the icon view through Glide or hides that view. The host passes in the list and the
 * LayoutHelper; the DelegateAdapter gets the helper back from onCreateLayoutHelper and sizes the
 * section from the list. Row clicks go to a listener registered before the rows bind, with the
 * position captured at bind time.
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

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class mNewsAdapter extends DelegateAdapter.Adapter {
    private List<DefaultData> lists;
    /**
     * Updated to each row's position as it binds, so getItem returns the most recently bound row.
     */
    private int index;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private ItemClickListener mItemClickListener;

    public mNewsAdapter(Context context, LayoutHelper layoutHelper, List<DefaultData> list) {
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
        // A null list yields an empty section.
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new mNewsAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        mNewsAdapter_holder holder = (mNewsAdapter_holder) viewHolder;
        // 标题
        holder.title.setText(lists.get(i).getTitle());
        // 底部区
        if (!CommonUtils.isEmpty(lists.get(i).getTip())) {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText(lists.get(i).getTip());
        } else {
            holder.tip.setVisibility(View.GONE);
        }
        // 提示信息
        if (!CommonUtils.isEmpty(lists.get(i).getInfo())) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(lists.get(i).getInfo());
        } else {
            holder.info.setVisibility(View.GONE);
        }
        // 网络图片
        if (!CommonUtils.isEmpty(lists.get(i).getNetworkImage())) {
            holder.icon.setVisibility(View.VISIBLE);
            ImageView image = holder.icon;
            // No RequestOptions are applied here, so the picture is not cropped to a circle as in
            // the list adapter; a failed load shows load_error.
            Glide.with(context)
                    .load(lists.get(i).getNetworkImage())
                    .error(R.drawable.load_error)
                    .into(image);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // Rows bound while no listener is registered get no click handler until they are bound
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
     * Declared as an inner class, so each holder keeps a reference to its enclosing adapter
     * instance.
     */
    class mNewsAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;
        private ImageView icon;

        public mNewsAdapter_holder(View view) {
            super(view);
            this.title = view.findViewById(R.id.news_adapter_title);
            this.tip = view.findViewById(R.id.news_adapter_tip);
            this.info = view.findViewById(R.id.news_adapter_info);
            this.icon = view.findViewById(R.id.news_adapter_icon);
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
