/*
 * Fills a course-plan header section of a vlayout DelegateAdapter from untyped maps: each Map
 * supplies a title, a start and end time, a learning target and a requirement, read by key and
 * turned into text with toString(). A missing key yields blank text, or "--" for either end of the
 * time range. The LayoutHelper passed to the constructor is returned from onCreateLayoutHelper and
 * decides this section's layout.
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

public class mCoursePlanHeaderAdapter extends DelegateAdapter.Adapter {
    private List<Map<String, Object>> lists;
    private Context context;
    private ItemClickListener mItemClickListener;
    private int index;
    private LayoutHelper mLayoutHelper;


    public mCoursePlanHeaderAdapter(Context context, LayoutHelper helper, List<Map<String, Object>> data) {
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
        mCoursePlanHeaderAdapter_holder vh = (mCoursePlanHeaderAdapter_holder) holder;

        Map<String, Object> i = lists.get(position);
        // containsKey decides between the value and ""; a present value is shown through
        // toString(), so non-string values appear in their default string form.
        vh.plan_title.setText((i.containsKey("plan_title")) ? i.get("plan_title").toString() : "");
        // The range reads start + " 至 " + end with "--" for each missing side; e.g. only startTime
        // "S" gives "S 至 --", and neither key gives "-- 至 --".
        String time= ((i.containsKey("startTime")) ? i.get("startTime").toString() : "--");
        time+=" 至 ";
        time+=((i.containsKey("endTime")) ? i.get("endTime").toString() : "--");
        vh.date_time.setText(time);
        vh.learning_target.setText((i.containsKey("learning_target")) ? i.get("learning_target").toString() : "");
        vh.plan_requirement.setText((i.containsKey("plan_requirement")) ? i.get("plan_requirement").toString() : "");
        // Overwritten on each bind, so getItem reports the last bound position.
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
        return new mCoursePlanHeaderAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_plan_header, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    static class mCoursePlanHeaderAdapter_holder extends RecyclerView.ViewHolder {
        private TextView plan_title, date_time, learning_target, plan_requirement;


        public mCoursePlanHeaderAdapter_holder(View itemView) {
            super(itemView);
            plan_title = itemView.findViewById(R.id.plan_title);
            date_time = itemView.findViewById(R.id.date_time);
            learning_target = itemView.findViewById(R.id.learning_target);
            plan_requirement = itemView.findViewById(R.id.plan_requirement);
        }
    }
}
