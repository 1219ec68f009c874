/*
 * Shows a list of categories as rows with a title and keeps one row selected, with its title in
 * the highlight colour and all others white. Binding colours each row from oldPosition. A click
 * turns the previously highlighted TextView white, highlights the clicked row's title, records the
 * position and then calls the ItemClickListener. getItemCount treats a null list as empty.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.CMSCategroy;

import java.util.List;

public class CategroyAdapter extends RecyclerView.Adapter {

    private List<CMSCategroy> lists;
    private Context context;
    /**
     * Title view currently drawn in the highlight colour; it is captured when the selected
     * position is bound and replaced on every click, so a click can reset the old row without
     * rebinding.
     */
    private TextView ActionTextView;

    private ItemClickListener mItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted on the first bind before any click.
     */
    private int oldPosition = 0;
    /**
     * Ends up as the position of the most recently bound row, not the clicked one; getItem returns
     * it.
     */
    private int index;

    public CategroyAdapter(Context context, List<CMSCategroy> data) {
        super();
        lists = data;
        this.context = context;
        index = 0;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    class CategroyAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;
        private ImageView icon;

        public CategroyAdapter_holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.wo_adapter_title);
            icon = itemView.findViewById(R.id.wo_adapter_icon);
        }
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for
     * that same position; onCreateViewHolder ignores the type and inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        //这里可以根据position 返回view的类型，用来区别加载item
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both branches set a colour because a reused holder would otherwise keep the colour it
        // was last drawn with.
        if(position == oldPosition){
            ActionTextView = ((CategroyAdapter_holder) holder).title;
            ((CategroyAdapter_holder) holder).title.setTextColor(Color.parseColor("#FF4081"));
        }else{
            ((CategroyAdapter_holder) holder).title.setTextColor(Color.parseColor("#ffffff"));
        }
        ((CategroyAdapter_holder) holder).title.setText(lists.get(position).getName());
        // The listener is read at bind time, so rows bound before setOnItemClickListener is called
        // get no click handler until they are bound again.
        if (mItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {// 点击事件

                @Override
                public void onClick(View v) {
                    // Null until the selected position has been bound or a row has been clicked.
                    if(ActionTextView != null){
                        ActionTextView.setTextColor(Color.parseColor("#ffffff"));// 没点击前的颜色
                    }
                    // Looks the title up from the clicked item view rather than the holder, since
                    // the click handler only receives the view.
                    TextView textView = v.findViewById(R.id.wo_adapter_title);// 这里需要获取TextView

                    textView.setTextColor(Color.parseColor("#FF4081"));// 改变颜色
                    ActionTextView = textView;
                    // position is the value captured when this row was bound; a later click on any
                    // row makes that row the one highlighted on rebind.
                    oldPosition = position;
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int m) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_categroy, viewGroup, false);
        return new CategroyAdapter_holder(view);
    }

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
