/*
 * Binds a list of DefaultData entries into the rows of one vlayout DelegateAdapter section, and
 * each row shows an entry's title and info text. The caller supplies the LayoutHelper that places
 * this section, and onCreateLayoutHelper returns that same instance. Row clicks go to an optional
 * ItemClickListener with the row's position, and index records the position bound most recently.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class mTrainPlanListAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<DefaultData> lists;
    private ItemClickListener mItemClickListener;

    /**
     * Position of the last row passed to onBindViewHolder. It starts at 0 and then follows
     * scrolling, because rows are bound as they come into view.
     */
    private int index;
    private LayoutHelper mLayoutHelper;

    public mTrainPlanListAdapter(Context context, LayoutHelper helper, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        index = 0;
        mLayoutHelper = helper;
    }


    /**
     * Returns index, so the value is whichever row was bound last, not a row the user picked.
     */
    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing, so the section can exist before data
        // arrives.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        mTrainPlanListAdapter_holder mViewHolder = (mTrainPlanListAdapter_holder) viewHolder;
        mViewHolder.title.setText(lists.get(position).getTitle());
        mViewHolder.info.setText(lists.get(position).getInfo());
        // The listener is read at bind time. A listener set later only applies to rows bound after
        // that.
        if(mItemClickListener != null){
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not one looked up at
                    // click time.
                    mItemClickListener.onItemClick(v,position);
                }
            });
        }
        this.index = position;
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_train_plan_list, viewGroup, false);
        return new mTrainPlanListAdapter_holder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mItemClickListener = listener;
    }

    /**
     * Caches the title and info views from adapter_train_plan_list, so binding does not search the
     * view tree on every bind.
     */
    static class mTrainPlanListAdapter_holder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView info;

        public mTrainPlanListAdapter_holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            info = itemView.findViewById(R.id.info);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
