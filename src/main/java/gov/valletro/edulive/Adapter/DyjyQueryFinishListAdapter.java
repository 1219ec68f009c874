/*
 * Shows rows of string maps in a vlayout DelegateAdapter section, filling five text views in each
 * row from fixed map keys. The LayoutHelper passed in is returned unchanged by
 * onCreateLayoutHelper to place the section. Each bind records its position in index, which
 * getItem returns. When a listener was set, each bind also attaches a click handler that reports
 * the row's position.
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

import java.util.List;
import java.util.Map;

public class DyjyQueryFinishListAdapter extends DelegateAdapter.Adapter {
    /**
     * Each map is one row. The keys read are "name" plus the four fixed keys used when binding; a
     * missing key passes null to setText.
     */
    private List<Map<String,String>> lists;
    private Context context;
    private int index;
    private DyjyQueryFinishListAdapter.ItemClickListener mItemClickListener;
    private LayoutHelper mLayoutHelper;
    /**
     * Returns the position of the row bound most recently, which follows scroll order rather than
     * any selection; it is 0 before the first bind.
     */
    public  int getItem(){
        return index;
    }
    public DyjyQueryFinishListAdapter(Context context, LayoutHelper layoutHelper,List<Map<String,String>> lists) {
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
        DyjyQueryFinishListAdapter_holder holder = (DyjyQueryFinishListAdapter_holder) viewHolder;
        // Any exception while filling the text views is caught and ignored, so the row still
        // reaches the click-handler step and records its position.
        try{
            Map<String,String> map = lists.get(position);
            holder.name.setText(map.get("name"));
            holder.ywc.setText(map.get("已完成"));
            holder.wwc.setText(map.get("未完成"));
            holder.wcl.setText(map.get("完成率"));
            holder.zds.setText(map.get("站点数"));

        }catch (Exception ex){

        }

        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // handler until they are bound again.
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
        return new DyjyQueryFinishListAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dyjy_query_finish_list, parent, false));
    }


    class DyjyQueryFinishListAdapter_holder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView ywc;
        private TextView wwc;
        private TextView wcl;
        private TextView zds;

        public DyjyQueryFinishListAdapter_holder(View item) {
            super(item);
            name = item.findViewById(R.id.name);
            ywc = item.findViewById(R.id.ywc);
            wwc = item.findViewById(R.id.wwc);
            wcl = item.findViewById(R.id.wcl);
            zds = item.findViewById(R.id.zds);
        }
    }

    public void setOnItemClickListener(DyjyQueryFinishListAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
