/*
 * Renders one row per entry of Lists, each with a label and a MySpinner whose choices come from
 * Datas, all rows starting on the same index isSelect. Choices leave the adapter through
 * ItemClickListener by two routes: the spinner's selection callback forwards position 0 and
 * MySpinner's own ItemClick forwards positions above 0. setIsSelect and setData change state that
 * is read only at the next bind.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MySpinner;

import java.util.List;

public class DyjyQueryTrainPlanAdapter extends DelegateAdapter.Adapter {
    private List<String> Datas;
    private int index;
    private int isSelect;
    private Context context;
    private List<String> Lists;
    public DyjyQueryTrainPlanAdapter(Context context, LayoutHelper layoutHelper, List<String> Datas, List<String> Lists) {
        this.Datas = Datas;
        this.Lists = Lists;
        this.context = context;
        // Starts at -1 and is set to 0 by the first bind, so getItem tells whether any row has
        // been bound yet.
        index = -1;
        // 布局辅助类，描述绑定的视图占用一行还是多行，以及针对多行占用不同的列数等
        mLayoutHelper = layoutHelper;
        isSelect = 0;
    }
    private LayoutHelper mLayoutHelper;
    public int getItem() {
        return index;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null Lists yields no rows, so onBindViewHolder never reads from it.
        if (Lists != null) {
            return Lists.size();
        }else{
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DyjyQueryTrainPlanAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dyjy_query_trainplan, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        DyjyQueryTrainPlanAdapter_holder holder = (DyjyQueryTrainPlanAdapter_holder) viewHolder;
        holder.textView.setText(Lists.get(position));
        // A fresh ArrayAdapter over Datas is built for every bind, so the spinner reflects
        // whatever setData last stored.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, Datas);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //设置下拉列表的风格
        holder.spinner.setAdapter(adapter);
        // isSelect is used as an index into Datas; the default 0 picks the first choice.
        holder.spinner.setSelection(isSelect,true);//设置默认选项
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only position 0 is forwarded here; positions above 0 go through the ItemClick
                // callback below, so each position has one route to the listener.
                if (pos==0){
                    mItemClickListener.onItemClick(pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        holder.spinner.setItemClick(new MySpinner.ItemClick() {
            @Override
            public void onClick(int pos) {
                String aa = "position:"+String.valueOf(pos);
                if (mItemClickListener != null) {
                    // Unlike the route above, this one checks for a listener and skips position 0.
                    if (pos > 0) {
                        mItemClickListener.onItemClick(pos);
                    }
                }
            }
        });
        // Set to 0 whatever position was bound.
        index = 0;
    }
    public void setIsSelect(int i){
        // Applies to every row, and only from the next bind.
        isSelect = i;
    }
    public void setData(List<String> Datas){
        this.Datas = Datas;
    }
    static class DyjyQueryTrainPlanAdapter_holder extends RecyclerView.ViewHolder{
        private TextView textView;
        private MySpinner spinner;
        private LinearLayout linearlayout;
        public DyjyQueryTrainPlanAdapter_holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
            spinner = itemView.findViewById(R.id.spinner);
        }
    }
    // 1. 定义点击回调接口
    public interface ItemClickListener {
        /**
         * pos is the chosen spinner position, an index into Datas.
         */
        void onItemClick(int pos);
    }
    // 2. 声明接口类型的变量
    private ItemClickListener mItemClickListener;

    // 3. 添加回调接口的setter方法
    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }
}
