/*
 * Shows SelectDialogData entries as selectable rows, each with a title and a check image chosen by
 * the entry's isChoose flag. Every row uses the adapter_select_dialog layout. onBindViewHolder
 * reads the entry at the bound position to set the text, the typeface and the image. Taps go to
 * the ItemClickListener with the row position. The adapter never changes the flags itself, so the
 * image shows whatever isChoose returns at bind time.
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

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.SelectDialogData;

import java.util.List;

public class SelectDialogAdapter extends RecyclerView.Adapter {
    private List<SelectDialogData> lists;

    private Context context;
    /**
     * Set to 0 here and returned by getItem; no method in this class changes it.
     */
    private int index;
    private SelectDialogAdapter.ItemClickListener mItemClickListener;

    public SelectDialogAdapter(Context context, List<SelectDialogData> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        if (lists != null) return lists.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one layout, so the cast to SelectDialogAdapter_holder in
        // onBindViewHolder holds for all positions.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        SelectDialogAdapter.SelectDialogAdapter_holder h = (SelectDialogAdapter.SelectDialogAdapter_holder) holder;
        String mLanguage = lists.get(position).getLanguage();
        // Entries with the language code UG or KK get the app's Arial typeface. Other codes leave
        // the TextView's current typeface as it is.
        if ("UG".equals(mLanguage) || "KK".equals(mLanguage)) {
            h.mText.setTypeface(App.getArial());
        }
        h.mText.setText(lists.get(position).getTitle());
        boolean isChoose = lists.get(position).isChoose();
        // r2 marks a chosen entry and r1 an unchosen one. Both branches set an image, so a reused
        // row always shows the current entry's state.
        if (isChoose) {
            h.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.r2));

        } else {
            h.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.r1));
        }

        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectDialogAdapter.SelectDialogAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_dialog, parent, false));
    }

    class SelectDialogAdapter_holder extends RecyclerView.ViewHolder {
        private TextView mText;
        private ImageView imageView;

        public SelectDialogAdapter_holder(@NonNull View view) {
            super(view);
            mText = view.findViewById(R.id.text);
            imageView = view.findViewById(R.id.imageView);
        }
    }

    public void setOnItemClickListener(SelectDialogAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
