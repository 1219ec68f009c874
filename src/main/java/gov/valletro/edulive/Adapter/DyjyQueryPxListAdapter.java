/*
 * Shows PeiXunData entries as cards in a vlayout DelegateAdapter section, each card showing a
 * title and five labelled values. Each label is a fixed prefix joined to a getter result by string
 * concatenation, so a getter returning null shows the text "null" after its label. The
 * LayoutHelper passed to the constructor places the section through onCreateLayoutHelper. getItem
 * returns the most recently bound position. A click handler reporting the position is attached on
 * bind when a listener was set beforehand.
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
import gov.valletro.edulive.data.model.PeiXunData;

import java.util.List;

public class DyjyQueryPxListAdapter extends DelegateAdapter.Adapter {
    private List<PeiXunData> lists;
    private Context context;
    private int index;
    private ItemClickListener mItemClickListener;
    private LayoutHelper mLayoutHelper;
    public  int getItem(){
        return index;
    }
    public DyjyQueryPxListAdapter(Context context, LayoutHelper layoutHelper,List<PeiXunData> lists) {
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
        DyjyQueryPxListAdapter_holder holder = (DyjyQueryPxListAdapter_holder) viewHolder;


        // The title is shown as is, without a label prefix.
        holder.biaoti.setText(lists.get(position).getBiaoti());
        // The time label ends in a full-width colon, while the other labels use an ASCII colon.
        holder.riqi.setText("培训时间："+lists.get(position).getRiqi());
        holder.shichang.setText("时长:"+lists.get(position).getShichang());
        holder.renshu.setText("培训人数:"+lists.get(position).getRenshu());

        holder.canxue.setText("参学党员:"+lists.get(position).getCanxue());
        holder.yingcanxue.setText("应参学党员:"+lists.get(position).getYingcanxue());

        // The listener is checked at bind time, so only rows bound after setOnItemClickListener
        // respond to clicks.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        // This value is overwritten on every bind, so getItem reflects scroll order. For example,
        // scrolling down to row 12 and back up until row 3 is bound again leaves 3.
        index=position;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DyjyQueryPxListAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dyjy_query_px_list, parent, false));
    }


    class DyjyQueryPxListAdapter_holder extends RecyclerView.ViewHolder {
        private TextView biaoti;
        private TextView riqi;
        private TextView shichang;
        private TextView renshu;
        private TextView canxue;
        private TextView yingcanxue;

        public DyjyQueryPxListAdapter_holder(View item) {
            super(item);
            biaoti = item.findViewById(R.id.biaoti);
            riqi = item.findViewById(R.id.riqi);
            shichang = item.findViewById(R.id.shichang);
            renshu = item.findViewById(R.id.renshu);
            canxue = item.findViewById(R.id.canxue);
            yingcanxue = item.findViewById(R.id.yingcanxue);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
