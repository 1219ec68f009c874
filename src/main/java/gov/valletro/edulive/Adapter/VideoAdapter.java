/*
 * Shows a list of entries with a title and an optional info line, highlighting each entry flagged
 * as current. onBindViewHolder styles every row from its DefaultData and wires clicks to the
 * registered listener. setData swaps in a new list. index records the last position bound, and
 * getItem returns it.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    private List<DefaultData> lists;
    private Context context;
    private int index;
    private ItemClickListener mItemClickListener;

    public VideoAdapter(Context context, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
    }

    /**
     * Returns the position most recently bound, which depends on scrolling and is not necessarily
     * the current entry.
     */
    public int getItem() {
        return this.index;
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VideoAdapter_holder h = (VideoAdapter_holder) holder;
        h.title.setText(lists.get(position).getTitle());
        // Empty info hides the line rather than showing a blank text view.
        if (!CommonUtils.isEmpty(lists.get(position).getInfo())) {
            h.info.setVisibility(View.VISIBLE);
            h.info.setText(lists.get(position).getInfo());
        } else {
            h.info.setVisibility(View.GONE);
        }

        // Colours are ARGB: current entries are opaque white, and the others use alpha 0x65, about
        // 40% opacity.
        if (lists.get(position).isCurrent()) {
            h.title.setTextColor(Color.parseColor("#FFFFFF"));
            h.info.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            h.title.setTextColor(Color.parseColor("#65FFFFFF"));
            h.info.setTextColor(Color.parseColor("#65FFFFFF"));
        }

        // The click handler is only attached if a listener exists at bind time; rows bound before
        // setOnItemClickListener get none until they are bound again.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);
                }
            });
        }
        // Overwritten on every bind, so after a scroll it holds the last row drawn.
        this.index = position;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoAdapter_holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_video, parent, false));
    }

    class VideoAdapter_holder extends RecyclerView.ViewHolder {


        private LinearLayout l_l_box;
        private TextView title;
        private TextView info;

        public VideoAdapter_holder(View itemView) {
            super(itemView);
            this.l_l_box = itemView.findViewById(R.id.l_l_box);
            this.title = itemView.findViewById(R.id.news_adapter_title);
            this.info = itemView.findViewById(R.id.news_adapter_info);
        }
    }

    /**
     * Replaces the list without notifying the RecyclerView; the caller has to call a notify method
     * for the new rows to show.
     */
    public void setData(List<DefaultData> lists) {
        this.lists = lists;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);

    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
