/*
 * Shows course plan entries as one section of a vlayout DelegateAdapter: each DefaultData's title
 * and info fill two text views, and its state picks a learn-mode icon or hides it. Taps go to
 * ItemClickListener with the row position, and index tracks the last bound position. The
 * LayoutHelper from the constructor is handed back in onCreateLayoutHelper to lay out the section.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class mCoursePlanListAdapter extends DelegateAdapter.Adapter {
    private List<DefaultData> lists;
    private Context context;
    private ItemClickListener mItemClickListener;
    private int index;
    private LayoutHelper mLayoutHelper;


    public mCoursePlanListAdapter(Context context, LayoutHelper helper, List<DefaultData> data) {
        super();
        this.lists = data;
        this.context = context;
        index = 0;
        mLayoutHelper = helper;
    }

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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mCoursePlanListAdapter_holder vh = (mCoursePlanListAdapter_holder) holder;

        vh.course_title.setText(lists.get(position).getTitle());
        vh.date_time.setText(lists.get(position).getInfo());

        // Reset to VISIBLE before the switch because a recycled holder may have been hidden by the
        // default branch for an earlier item.
        vh.learn_mode.setVisibility(View.VISIBLE);
        // State "0" shows course_plan_15 and "1" shows course_plan_17; any other string hides the
        // icon.
        switch (lists.get(position).getState()) {
            case "0":
                vh.learn_mode.setImageDrawable(context.getResources().getDrawable(R.drawable.course_plan_15));
                break;
            case "1":
                vh.learn_mode.setImageDrawable(context.getResources().getDrawable(R.drawable.course_plan_17));
                break;
            default:
                vh.learn_mode.setVisibility(View.GONE);
                break;
        }

        // The handler is attached only when a listener was set before binding, so
        // setOnItemClickListener must be called first.
        if (mItemClickListener != null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(
                            v,
                            position
                    );
                }
            });
        }
        // Overwritten on each bind, so getItem returns whichever row RecyclerView bound last.
        index = position;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new mCoursePlanListAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_plan_list, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    static class mCoursePlanListAdapter_holder extends RecyclerView.ViewHolder {
        private ImageView learn_mode;
        private TextView course_title, date_time;


        public mCoursePlanListAdapter_holder(View itemView) {
            super(itemView);
            learn_mode = itemView.findViewById(R.id.learn_mode);
            course_title = itemView.findViewById(R.id.course_title);
            date_time = itemView.findViewById(R.id.date_time);
        }
    }
}
