/*
 * Shows one string, such as a section title, as a single vlayout item; the stored string is
 * written into the item's text view each time it is bound, and setTitle replaces it for the next
 * bind without refreshing the list.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;

public class DyjyQueryTitleAdapter extends DelegateAdapter.Adapter{
    private int index;
    // 布局辅助类，描述绑定的视图占用一行还是多行，以及针对多行占用不同的列数等
    private LayoutHelper mLayoutHelper;
    private String VALUE;
    private Context context;
    public DyjyQueryTitleAdapter(Context context, LayoutHelper layoutHelper, String VALUE) {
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
        // Always exactly one item, whatever VALUE holds.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DyjyQueryTitleAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dyjy_query_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        DyjyQueryTitleAdapter_holder holder = (DyjyQueryTitleAdapter_holder) viewHolder;
        holder.textView.setText(VALUE);
        // Records the position of the last bind, read back through getItem.
        index = position;
    }

    public void setTitle(String VALUE){
        // No notify call follows, so the new text appears only once the adapter is refreshed.
        this.VALUE = VALUE;
    }

    static class DyjyQueryTitleAdapter_holder extends RecyclerView.ViewHolder{
        private TextView textView;
        private LinearLayout linearlayout;
        private ProgressBar progressbar;
        public DyjyQueryTitleAdapter_holder(View itemView) {
            super(itemView);
            // Only the text view is looked up; it is the one view onBindViewHolder writes.
            textView = itemView.findViewById(R.id.textview);
        }
    }
}
