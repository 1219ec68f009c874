/*
 * Lists DefaultData entries in two row kinds picked from each entry's type: type -1 gives a
 * loading-style row showing only the title, and any other type gives a card with title, tip and
 * info. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on this split, because
 * the bind step casts the holder to the kind created for that type. Card rows can report taps on
 * the row and on two buttons through three optional listeners, wired at bind time.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class GuestDetailListAdapter extends RecyclerView.Adapter {

    private Context context;
    //list数据
    private List<DefaultData> lists;
    //记录最近绑定的位置
    private int index;
    public GuestDetailListAdapter(Context context, List<DefaultData> lists){
        this.lists = lists;
        this.context = context;
        index = 0;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return lists != null?lists.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type string is converted by CommonUtils.getInt; only the result -1 is treated
        // specially further down.
        return CommonUtils.getInt(lists.get(position).getType());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder=null;
        // -1 inflates layout_loading into a Text_holder; any other value, such as 0 or 2, inflates
        // the card layout.
        if(i == -1){
            holder = new Text_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading, viewGroup, false));
        }else{
            holder = new GTAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_guest_test_list, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is recomputed the same way as in getItemViewType, so the cast matches the
        // holder created for this row.
        if (CommonUtils.getInt(lists.get(position).getType()) == -1){
            final Text_holder holder = (Text_holder) viewHolder;
            holder.title.setText(lists.get(position).getTitle());
        }else{
            final GTAdapter_holder holder = (GTAdapter_holder) viewHolder;
            // All three buttons are set GONE on every bind, so a card row shows only its texts.
            holder.but3.setVisibility(View.GONE);
            holder.title.setText(lists.get(position).getTitle());
            holder.tip.setText(lists.get(position).getTip());
            // Clears any drawable around tip, including one a recycled row may still carry.
            holder.tip.setCompoundDrawables(null,null,null,null);
            holder.info.setText(lists.get(position).getInfo());
            holder.but1.setVisibility(View.GONE);
            holder.but2.setVisibility(View.GONE);
            // Each handler is attached only when its listener is set at bind time, and captures
            // the row's position as of that bind.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, position);
                    }
                });
            }
            if (mButton1ClickListener != null) {
                holder.but1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mButton1ClickListener.onButton1Click(v, position);
                    }
                });
            }
            if (mButton2ClickListener != null) {
                holder.but2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mButton2ClickListener.onButton2Click(v, position);
                    }
                });
            }
        }
        // Records the last bound position for getItem.
        index = position;
    }
    //申明对应子项的布局控件
    class GTAdapter_holder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView tip;
        private TextView info;
        private Button but1,but2,but3;
        public GTAdapter_holder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            tip = v.findViewById(R.id.tip);
            info = v.findViewById(R.id.info);
            but1 = v.findViewById(R.id.but1);
            but2 = v.findViewById(R.id.but2);
            but3 = v.findViewById(R.id.but3);
        }
    }
    class Text_holder extends RecyclerView.ViewHolder {
        private TextView title;
        public Text_holder(View v) {
            super(v);
            // The title of a type -1 row is shown in layout_loading_title.
            title = v.findViewById(R.id.layout_loading_title);
        }
    }

    // 1. 定义点击回调接口
    public interface ItemClickListener {
        /**
         * pos is the adapter position captured when the row was bound.
         */
        void onItemClick(View v, int pos);
    }

    // 2. 声明接口类型的变量
    private ItemClickListener mItemClickListener;

    // 3. 添加回调接口的setter方法
    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    // 1. 定义回调接口
    public interface Button1ClickListener {
        void onButton1Click(View v, int position);
    }

    // 2. 声明接口类型的变量
    private Button1ClickListener mButton1ClickListener;

    // 3. 添加回调的setter方法
    public void setOnButton1ClickListener(Button1ClickListener listener) {
        // Button listeners are handed the same bound position as the row listener.
        mButton1ClickListener = listener;
    }
    // 1. 定义回调接口
    public interface Button2ClickListener {
        void onButton2Click(View v, int position);
    }

    // 2. 声明接口类型的变量
    private Button2ClickListener mButton2ClickListener;

    // 3. 添加回调的setter方法
    public void setOnButton2ClickListener(Button2ClickListener listener) {
        mButton2ClickListener = listener;
    }
}
