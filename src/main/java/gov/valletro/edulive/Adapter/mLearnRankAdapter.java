/*
 * Feeds one section of a vlayout DelegateAdapter with ranking rows built from a list of
 * DefaultData. The host supplies the list and the LayoutHelper when constructing the adapter. The
 * DelegateAdapter gets the helper back from onCreateLayoutHelper to place this section, and sizes
 * the section from the list through getItemCount. onBindViewHolder copies one entry's fields into
 * an adapter_learn_rank row, and attaches a click handler that reports the bound position when a
 * listener was registered before binding.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

/**
 * 学习排名
 */

public class mLearnRankAdapter extends DelegateAdapter.Adapter {
    private List<DefaultData> lists;
    /**
     * Position of the most recently bound row, starting at 0; it follows binding order, so after
     * scrolling it holds whichever row bound last rather than a selected one.
     */
    private int index;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private ItemClickListener mItemClickListener;

    public mLearnRankAdapter(Context context, LayoutHelper layoutHelper, List<DefaultData> list) {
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
        // A null list gives an empty section instead of an exception.
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new mLearnRankAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_learn_rank, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        mLearnRankAdapter_holder holder = (mLearnRankAdapter_holder) viewHolder;
        // Type 0 marks a row that gets a grey background; any other type keeps the default
        // background and turns the position and time texts black.
        int type = lists.get(i).getType();
        holder.px.setText(lists.get(i).getPx());
        // The title is parsed as HTML, so markup in it renders as styled text instead of literal
        // tags.
        holder.xm.setText(Html.fromHtml(lists.get(i).getTitle()));
        holder.diqu.setText(lists.get(i).getContent());
        holder.danwei.setText(lists.get(i).getInfo());
        holder.time.setText(lists.get(i).getTip());
        if (type == 0) {
            holder.box.setBackgroundColor(Color.parseColor("#eaeaea"));
        } else {
            holder.px.setTextColor(Color.parseColor("#000000"));
            holder.time.setTextColor(Color.parseColor("#000000"));
        }
        // The listener is read at bind time, so rows bound before setOnItemClickListener have no
        // click handler until they are bound again.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i was captured when the row was bound, so the reported position is the one
                    // from that bind.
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

    static class mLearnRankAdapter_holder extends RecyclerView.ViewHolder {
        private TextView px;
        private TextView xm;
        private TextView diqu;
        private TextView danwei;
        private TextView time;
        private LinearLayout box;

        public mLearnRankAdapter_holder(View view) {
            super(view);
            this.px = view.findViewById(R.id.adapter_px);
            this.xm = view.findViewById(R.id.adapter_xm);
            this.diqu = view.findViewById(R.id.adapter_diqu);
            this.danwei = view.findViewById(R.id.adapter_danwei);
            this.time = view.findViewById(R.id.adapter_time);
            this.box = view.findViewById(R.id.adapter_box);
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
