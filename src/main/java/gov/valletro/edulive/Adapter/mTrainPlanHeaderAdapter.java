/*
 * Fills a vlayout DelegateAdapter section with trainee summary rows from DefaultData: a round face
 * photo, a name, a department and two counts. Each bind reads one entry and writes the texts. When
 * the entry has a photo value, the bind also passes it through CommonUtils.getUrl and loads the
 * result with Glide.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

/**
 * 培训计划 > 学员信息
 */

public class mTrainPlanHeaderAdapter extends DelegateAdapter.Adapter {
    private List<DefaultData> lists;
    /**
     * Last bound position, returned by getItem; starts at 0.
     */
    private int index;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private ItemClickListener mItemClickListener;

    public mTrainPlanHeaderAdapter(Context context, LayoutHelper layoutHelper, List<DefaultData> list) {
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
        // A null list gives no rows.
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new mTrainPlanHeaderAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_train_plan_header, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        mTrainPlanHeaderAdapter_holder holder = (mTrainPlanHeaderAdapter_holder) viewHolder;
        // With an empty photo value no Glide request is made and the image view is not touched.
        if (!CommonUtils.isEmpty(lists.get(i).getNetworkImage())) {
            ImageView image = holder.facePhoto;
            // CenterCrop fills the view before CircleCrop trims the result to a circle; load_error
            // replaces a failed load.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new CircleCrop());
            Glide.with(context)
                    .load(CommonUtils.getUrl(lists.get(i).getNetworkImage()))
                    .error(R.drawable.load_error)
                    .apply(options)
                    .into(image);
        }
        holder.realName.setText(lists.get(i).getTitle());
        holder.departdw.setText(lists.get(i).getInfo());
        // The integers become strings first, because TextView.setText(int) treats its argument as
        // a string resource id rather than text to display.
        holder.plan.setText(String.valueOf(lists.get(i).getInt1()));
        holder.complete.setText(String.valueOf(lists.get(i).getInt2()));
        index = i;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Caches the five child views once when the row is inflated, so binding does no lookups.
     */
    static class mTrainPlanHeaderAdapter_holder extends RecyclerView.ViewHolder {
        private TextView realName;
        private TextView departdw;
        private TextView plan;
        private TextView complete;
        private ImageView facePhoto;

        public mTrainPlanHeaderAdapter_holder(View view) {
            super(view);
            this.facePhoto = view.findViewById(R.id.facePhoto);
            this.realName = view.findViewById(R.id.realName);
            this.departdw = view.findViewById(R.id.departdw);
            this.plan = view.findViewById(R.id.plan);
            this.complete = view.findViewById(R.id.complete);
        }
    }

    /**
     * 点击监听
     */

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }

}
