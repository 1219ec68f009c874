/*
 * Renders a list of strings as one list item holding a GridLayout, placing the strings left to
 * right, three per grid row. getItemCount is fixed at 1, so the whole list is drawn by a single
 * bind. setTitle only swaps the list that the next bind reads. The LayoutHelper from the
 * constructor is returned by onCreateLayoutHelper to place this section in the vlayout list.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;

import java.util.List;

public class DyjyQueryRunAdapter extends DelegateAdapter.Adapter {
    /**
     * Strings to show, in display order; setTitle replaces the whole list.
     */
    private List<String> VALUE;
    private Context context;
    private int index;

    private LayoutHelper mLayoutHelper;
    public  int getItem(){
        return index;
    }
    public DyjyQueryRunAdapter(Context context, LayoutHelper layoutHelper,List<String> title) {
        this.VALUE = title;
        this.context = context;
        this.index = 0;
        this.mLayoutHelper=layoutHelper;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public void setTitle(List<String> title){
        this.VALUE = title;

    }

    @Override
    public int getItemCount() {
       return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DyjyQueryRunAdapter_holder holder = (DyjyQueryRunAdapter_holder) viewHolder;
        // Clearing first stops a rebind from adding a second copy of every cell to the recycled
        // grid.
        holder.gridLayout.removeAllViews();
        // lay the values out three per row
        int h = 0;
        int l = 0;
        // h is the grid row and l the column. For example, seven strings land at (0,0), (0,1),
        // (0,2), (1,0), (1,1), (1,2) and (2,0).
        for(String s : VALUE){
            TextView textview=new TextView(context);
            textview.setText(s);
            // Text size is given in dp through COMPLEX_UNIT_DIP, while the padding on the next
            // line is in pixels.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            textview.setPadding(0,4,0,4);
            GridLayout.Spec rowSpec = GridLayout.spec(h);
            //列
            GridLayout.Spec columnSpec = GridLayout.spec(l,1f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec,columnSpec);
            params.setGravity(Gravity.LEFT);
            holder.gridLayout.addView(textview, params);
            l++;
            if (l == 3) {
                l = 0;
                h++;

            }


        }
        // Always 0 here, since the only item is at position 0.
        index=position;

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DyjyQueryRunAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dyjy_query_run, parent, false));
    }


    static class DyjyQueryRunAdapter_holder extends RecyclerView.ViewHolder {
        private TextView textView;
        private GridLayout gridLayout;

        public DyjyQueryRunAdapter_holder(View item) {
            super(item);
            textView = item.findViewById(R.id.textview);
            gridLayout = item.findViewById(R.id.grid_layout);
        }
    }


}
