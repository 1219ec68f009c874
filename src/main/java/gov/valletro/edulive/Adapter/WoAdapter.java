/*
 * Binds DefaultData items to adapter_wo_2 rows showing a title, a tip and an optional icon
 * drawable, and forwards row taps with their position. getItemViewType reports each item's
 * getType(), while onCreateViewHolder inflates the same layout whatever the type. index records
 * the position most recently bound, and getItem exposes it.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class WoAdapter extends RecyclerView.Adapter {
    private List<DefaultData> lists;
    private Context context;
    private ItemClickListener mItemClickListener;
    private int index;


    public WoAdapter(Context context, List<DefaultData> lists) {
        super();
        this.lists = lists;
        this.context = context;
        index = 0;

    }

    /**
     * Returns the last position passed to onBindViewHolder, which follows the order RecyclerView
     * binds rows while scrolling, not which row was tapped.
     */
    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return lists.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WoAdapter_holder vh = (WoAdapter_holder) holder;
        vh.title.setText(lists.get(position).getTitle());
        vh.tip.setText(lists.get(position).getTip());
        // An empty icon collapses the view with GONE; the other branch sets VISIBLE again so a
        // recycled holder that was hidden for an earlier item shows its new icon.
        if (CommonUtils.isEmpty(lists.get(position).getIcon())) {
            vh.icon.setVisibility(View.GONE);
        } else {
            vh.icon.setVisibility(View.VISIBLE);
            vh.icon.setImageDrawable(lists.get(position).getIcon());
        }

        // The tap handler is attached only if a listener was set before this row was bound, so
        // setOnItemClickListener must come first.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(
                            v,
                            position
                    );
                }
            });
        }
        // Overwritten on each bind, so it holds whichever row RecyclerView bound last.
        index = position;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WoAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wo_2, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class WoAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title, tip,info;
        private ImageView icon;

        public WoAdapter_holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.wo_adapter_title);
            icon = itemView.findViewById(R.id.wo_adapter_icon);
            tip = itemView.findViewById(R.id.list_adapter_tip);
        }
    }
}
