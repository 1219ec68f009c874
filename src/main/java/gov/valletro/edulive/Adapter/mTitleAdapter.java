/*
 * Shows one heading row in a vlayout DelegateAdapter section. Its text comes from the string given
 * at construction or later through setTitle. The row count is fixed at one, and the stored string
 * is written to the row's text view each time the row binds.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;

/**
 * 标题
 */

public class mTitleAdapter  extends DelegateAdapter.Adapter {
    private String value;
    private int index;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private ItemClickListener mItemClickListener;

    public mTitleAdapter(Context context, LayoutHelper layoutHelper, String str) {
        this.value = str;
        this.context = context;
        index = 0;
        this.mLayoutHelper = layoutHelper;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // Exactly one row whatever the title holds, including null or empty text.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new mTitleAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        mTitleAdapter_holder holder = (mTitleAdapter_holder) viewHolder;
        // The field is read at bind time, so text from a setTitle call appears only once the row
        // is bound again.
        holder.textView.setText(value);
        index = i;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    static class mTitleAdapter_holder extends RecyclerView.ViewHolder {
        private TextView textView;

        public mTitleAdapter_holder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.title_adapter_title);
        }
    }

    /**
     * 点击监听
     */

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setTitle(String title){
        // Stores the new text only; the visible row keeps its old text until it is rebound.
        this.value = title;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
