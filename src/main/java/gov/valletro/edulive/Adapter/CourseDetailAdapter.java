/*
 * Shows a mixed list of course entries in two row styles chosen by each entry's getType().
 * getItemViewType hands that type to onCreateViewHolder. Type 0 gets the wares layout and any
 * other value gets the discuss layout, so the casts in onBindViewHolder match the holder. Type 0
 * rows show title and info and report clicks. Type 1 rows show title, tip, content and a network
 * image loaded with Glide. Types other than 0 and 1 get the discuss layout but nothing is bound
 * into it.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<DefaultData> lists;
    private Context context;

    private ItemClickListener mItemClickListener;

    /**
     * Set to 0 in the constructor and never changed elsewhere in this class, so getItem returns 0.
     */
    private int index;

    public CourseDetailAdapter(Context context, List<DefaultData> data) {
        super();
        lists = data;
        this.context = context;
        index = 0;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holder for type 0 rows; only the title and info views are looked up from the wares layout.
     */
    class CourseDetailAdapter_wares extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;

        public CourseDetailAdapter_wares(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.course_detail_adapter_title);
            info = itemView.findViewById(R.id.course_detail_adapter_info);
        }
    }

    /**
     * Holder for type 1 rows; all four views come from the discuss layout.
     */
    class CourseDetailAdapter_discuss extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView tip;
        private TextView content;

        public CourseDetailAdapter_discuss(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.course_detail_adapter_icon);
            title = itemView.findViewById(R.id.course_detail_adapter_title);
            tip = itemView.findViewById(R.id.course_detail_adapter_tip);
            content = itemView.findViewById(R.id.course_detail_adapter_content);
        }
    }

    /**
     * The type returned here is the m that onCreateViewHolder receives, so it decides which holder
     * class a position gets.
     */
    @Override
    public int getItemViewType(int position) {
        //这里可以根据position 返回view的类型，用来区别加载item
        return lists.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Re-reads the same type that chose the holder, so each case casts to the class created
        // for it.
        int type = lists.get(position).getType();
        switch (type) {
            case 0:
                ((CourseDetailAdapter_wares) holder).title.setText(lists.get(position).getTitle());
                ((CourseDetailAdapter_wares) holder).info.setText(lists.get(position).getInfo());
                // Only type 0 rows get a click handler, and only if a listener was set before the
                // row was bound.
                if (mItemClickListener != null) {
                    //为ItemView设置监听器
                    holder.itemView.setOnClickListener(new View.OnClickListener() {// 点击事件

                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when the row was bound.
                            mItemClickListener.onItemClick(v, position);
                        }
                    });
                }
                break;
            // Glide loads the image asynchronously using the adapter's context and shows
            // load_error if the load fails.
            case 1:
                ((CourseDetailAdapter_discuss) holder).title.setText(lists.get(position).getTitle());
                ((CourseDetailAdapter_discuss) holder).tip.setText(lists.get(position).getTip());
                ((CourseDetailAdapter_discuss) holder).content.setText(lists.get(position).getContent());
                //将网络图片显示在ImageView中
                Glide.with(context).load(lists.get(position).getNetworkImage()).error(R.drawable.load_error).into(((CourseDetailAdapter_discuss) holder).icon);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int m) {
        View view;
        // Only 0 selects the wares layout; 1 and every other value fall through to the discuss
        // layout.
        if (m == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_course_detail_wares, viewGroup, false);
            return new CourseDetailAdapter_wares(view);

        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_course_detail_discuss, viewGroup, false);
            return new CourseDetailAdapter_discuss(view);
        }

    }

    /**
     * Returns index, which is still 0 here.
     */
    public int getItem() {
        return this.index;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return lists != null ? lists.size() : 0;
    }

}
