/*
 * Lays out a list of strings as a two-column grid inside one vlayout item, placed by the
 * LayoutHelper the caller passes in. The grid is rebuilt from the stored list on every bind.
 * getItem reports the position passed to the last bind.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;

import java.util.List;

public class DyjyQuerySituationAdapter extends DelegateAdapter.Adapter{
    private int index;
    // 布局辅助类，描述绑定的视图占用一行还是多行，以及针对多行占用不同的列数等
    private LayoutHelper mLayoutHelper;
    private List<String> VALUE;
    private Context context;
    public DyjyQuerySituationAdapter(Context context, LayoutHelper layoutHelper, List<String> VALUE) {
        this.VALUE = VALUE;
        this.context = context;
        index = 0;
        mLayoutHelper = layoutHelper;
    }

    public int getItem() {
        return index;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // The whole grid is a single item of the outer list, whatever the size of VALUE; an empty
        // list binds an empty grid.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DyjyQuerySituationAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dyjy_query_situation, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        DyjyQuerySituationAdapter_holder holder = (DyjyQuerySituationAdapter_holder) viewHolder;
        // A recycled holder still carries the cells of its previous bind, so they are cleared
        // first; without this, each rebind would add another full set of cells.
        holder.gridLayout.removeAllViews();
        // x is the grid row and y the column. For items a, b, c: a goes to (0,0), b to (0,1), then
        // y reaches 2 so x becomes 1 and y wraps to 0, and c goes to (1,0).
        int x = 0;
        int  y= 0;
        for (String item : VALUE) {
            TextView tv = new TextView(context);
            tv.setText(item);
            tv.setPadding(0, 4, 0, 4);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            GridLayout.Spec rowSpec = GridLayout.spec(x);
            // Weight 1.0 makes both columns share the grid width equally.
            GridLayout.Spec colSpec = GridLayout.spec(y, 1.0f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);
            params.setGravity(Gravity.LEFT);
            holder.gridLayout.addView(tv, params);
            y++;
            if (y ==2 ) {
                x++;
            }
            y%=2;
        }
        index = position;
    }
    public void setTitle(List<String> VALUE){
        // Replaces the list without a notify call, so the grid changes only once the adapter is
        // refreshed.
        this.VALUE = VALUE;
    }
    static class DyjyQuerySituationAdapter_holder extends RecyclerView.ViewHolder{
        private TextView textView;
        private GridLayout gridLayout;
        public DyjyQuerySituationAdapter_holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
            gridLayout = itemView.findViewById(R.id.grid_layout);
        }
    }
}
