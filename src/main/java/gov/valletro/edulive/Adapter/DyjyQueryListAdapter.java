/*
 * Shows ZhanDianData rows in a vlayout DelegateAdapter section, each row holding name, time, num
 * and ratio texts. The LayoutHelper from the constructor is handed back by onCreateLayoutHelper to
 * place the section. Rows flagged bold get fake-bold text on all four fields. Each bind stores its
 * position for getItem and, if a listener is set, attaches a click handler that reports that
 * position.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.ZhanDianData;

import java.util.List;

public class DyjyQueryListAdapter extends DelegateAdapter.Adapter {
    /**
     * Rows in display order; a null list makes getItemCount return 0.
     */
    private List<ZhanDianData> lists;
    private Context context;
    private int index;
    private ItemClickListener mItemClickListener;
    private LayoutHelper mLayoutHelper;
    /**
     * Position of the row bound last, which is 0 until the first bind and changes as the user
     * scrolls.
     */
    public  int getItem(){
        return index;
    }
    public DyjyQueryListAdapter(Context context, LayoutHelper layoutHelper,List<ZhanDianData> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
        this.mLayoutHelper=layoutHelper;

    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DyjyQueryListAdapter_holder holder = (DyjyQueryListAdapter_holder) viewHolder;

        holder.name.setText(lists.get(position).getName());
        holder.time.setText(lists.get(position).getTime());
        // Getter results are passed to setText as returned, with no label, unit or formatting
        // added here.
        holder.num.setText(lists.get(position).getNum());
        holder.ratio.setText(lists.get(position).getRatio());
        // Fake bold thickens the strokes drawn through each view's Paint and is applied to all
        // four fields together for rows flagged bold.
        if(lists.get(position).isBold()){
            holder.name.getPaint().setFakeBoldText(true);
            holder.time.getPaint().setFakeBoldText(true);
            holder.num.getPaint().setFakeBoldText(true);
            holder.ratio.getPaint().setFakeBoldText(true);
        }

        // The handler is set only when a listener exists at bind time, and it reports the adapter
        // position captured for this bind.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        index=position;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DyjyQueryListAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dyjy_query_list, parent, false));
    }


    class DyjyQueryListAdapter_holder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView name;
        private TextView num;
        private TextView ratio;

        public DyjyQueryListAdapter_holder(View item) {
            super(item);
            name = item.findViewById(R.id.name);
            time = item.findViewById(R.id.time);
            num = item.findViewById(R.id.num);
            ratio = item.findViewById(R.id.ratio);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
