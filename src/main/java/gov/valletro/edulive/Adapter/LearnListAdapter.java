/*
 * Shows a single-layout RecyclerView of learning items, each with a title, a "progress / length
 * 分钟" line and start and end dates. A title turns green once progress reaches the required length
 * and is black otherwise. Clicks on a whole row go to one optional listener, which must be set
 * before rows are bound.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class LearnListAdapter extends RecyclerView.Adapter {

    private List<DefaultData> lists;
    private Context context;

    private int index;

    private ItemClickListener mItemClickListener;

    public LearnListAdapter(Context context, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
    }

    /**
     * Returns the position of the most recently bound row, which each onBindViewHolder call
     * overwrites.
     */
    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        if (lists != null)
            return lists.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every holder is a LearnListAdapter_holder and the cast in
        // onBindViewHolder always matches.
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LearnListAdapter_holder viewHolder = (LearnListAdapter_holder) holder;
        viewHolder.title.setText(lists.get(position).getTitle());
        // The progress and length values are joined as is. For example, 30 and 45 give "30 /
        // 45分钟".
        viewHolder.bixu.setText(lists.get(position).getProgress() + " / " + lists.get(position).getLength() + "分钟");
        viewHolder.startDate.setText(lists.get(position).getStartDate());
        viewHolder.endDate.setText(lists.get(position).getEndDate());

        int p = lists.get(position).getProgress();
        int l = lists.get(position).getLength();
        // The check is progress >= length. With 45 and 45 the title is green "#107323", and with
        // 30 and 45 it is black.
        viewHolder.title.setTextColor(p >= l ? Color.parseColor("#107323") : Color.parseColor("#000000"));

        // The handler captures the bound position and is attached only when a listener was already
        // set.
        if (mItemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });

        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LearnListAdapter_holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_learn_list, parent, false));

    }

    class LearnListAdapter_holder extends RecyclerView.ViewHolder {
        private CardView pageCard;
        private LinearLayout pageLinearLayout;
        private TextView title;
        private TextView bixu;
        private TextView startDate;
        private TextView endDate;
        /**
         * The card, the linear layout and the cover image are looked up but not used in
         * onBindViewHolder.
         */
        private ImageView mp4_cover;

        public LearnListAdapter_holder(View itemView) {
            super(itemView);

            pageCard = itemView.findViewById(R.id.pageCard);
            pageLinearLayout = itemView.findViewById(R.id.pageLinearLayout);
            title = itemView.findViewById(R.id.title);
            bixu = itemView.findViewById(R.id.bixu);
            startDate = itemView.findViewById(R.id.start_date);
            endDate = itemView.findViewById(R.id.end_date);
            mp4_cover = itemView.findViewById(R.id.mp4_cover);
        }
    }

    //--------建立点击事件接口--------------
//以item为整体的事件接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

//---------暴露事件分发接口------------

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }
}
