/*
 * Shows DefaultData entries as three kinds of row, chosen by each entry's type: 0 is a loading row
 * with only a title, 1 is a list row, and 2 is a grid row that adds a progress bar and colours its
 * text by the entry's start flag. getItemViewType passes the type to onCreateViewHolder, which
 * inflates the matching layout. onBindViewHolder casts the holder back by the same type, so the
 * two must agree for each entry. Optional tip, info and image fields are shown when non-empty and
 * hidden otherwise. Taps on list and grid rows go to the ItemClickListener, and index keeps the
 * last bound position.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter {
    private List<DefaultData> lists;

    private Context context;
    /**
     * Last position bound, reported by getItem.
     */
    private int index;
    private ItemClickListener mItemClickListener;

    public SpecialAdapter(Context context, List<DefaultData> lists) {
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
        // Types 0, 1 and 2 select the loading, list and grid layouts in onCreateViewHolder; any
        // other value also gets the grid layout.
        return lists.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only types 0, 1 and 2 are filled in. An entry with another type gets a grid holder from
        // onCreateViewHolder, but none of its views are set here, and only index is updated.
        int Type = lists.get(position).getType();
        if (Type == 0) {
            // Loading rows take only the title and get no click listener.
            SpecialAdapter_loading h = (SpecialAdapter_loading) holder;
            h.title.setText(lists.get(position).getTitle());
        }

        if (Type == 1) {
            SpecialAdapter_holder h = (SpecialAdapter_holder) holder;
            h.title.setText(lists.get(position).getTitle());
            // Each optional field sets its visibility both ways because holders are reused.
            // Without that, a row that showed a tip would keep it visible for an entry that has
            // none.
            if (!CommonUtils.isEmpty(lists.get(position).getTip())) {
                h.tip.setVisibility(View.VISIBLE);
                h.tip.setText(lists.get(position).getTip());
            } else
                h.tip.setVisibility(View.GONE);
            if (!CommonUtils.isEmpty(lists.get(position).getInfo())) {
                h.info.setVisibility(View.VISIBLE);
                h.info.setText(lists.get(position).getInfo());
            } else
                h.info.setVisibility(View.GONE);
            if (!CommonUtils.isEmpty(lists.get(position).getNetworkImage())) {
                h.icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(lists.get(position).getNetworkImage()).error(R.drawable.load_error).into(h.icon);
            } else
                h.icon.setVisibility(View.GONE);
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, position);
                    }
                });
            }
        }

        if (Type == 2) {
            SpecialGridAdapter_holder h = (SpecialGridAdapter_holder) holder;
            h.title.setText(lists.get(position).getTitle());
            if (!CommonUtils.isEmpty(lists.get(position).getTip())) {
                h.tip.setVisibility(View.VISIBLE);
                h.tip.setText(lists.get(position).getTip());
            } else
                h.tip.setVisibility(View.GONE);
            if (!CommonUtils.isEmpty(lists.get(position).getInfo())) {
                h.info.setVisibility(View.VISIBLE);
                h.info.setText(lists.get(position).getInfo());
            } else
                h.info.setVisibility(View.GONE);
            // The bar shows only when CommonUtils treats the progress value as non-empty;
            // otherwise it is hidden.
            if (!CommonUtils.isEmpty(lists.get(position).getProgress())) {
                h.progressBar.setVisibility(View.VISIBLE);
                h.progressBar.setProgress(lists.get(position).getProgress());
            } else
                h.progressBar.setVisibility(View.GONE);
            if (!CommonUtils.isEmpty(lists.get(position).getNetworkImage())) {
                h.icon.setVisibility(View.VISIBLE);
                // Text colours are set only when the entry has an image. A start value of "Y"
                // gives a black title and tip, and any other non-empty value greys both (#CCCCCC).
                // An empty value gives a black title with a grey tip.
                String Start = lists.get(position).getStart();
                if (!CommonUtils.isEmpty(Start)) {
                    if ("Y".equals(Start)) {
                        h.title.setTextColor(Color.parseColor("#000000"));
                        h.tip.setTextColor(Color.parseColor("#000000"));
                    } else {
                        h.title.setTextColor(Color.parseColor("#CCCCCC"));
                        h.tip.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                } else {
                    h.title.setTextColor(Color.parseColor("#000000"));
                    h.tip.setTextColor(Color.parseColor("#CCCCCC"));
                }

                // Same Glide load as the type 1 row: the image address goes to the icon, with
                // load_error shown on failure.
                Glide.with(context).load(lists.get(position).getNetworkImage()).error(R.drawable.load_error).into(h.icon);
            } else
                h.icon.setVisibility(View.GONE);
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, position);
                    }
                });
            }
        }

        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Example: an entry of type 2 arrives here as viewType 2, falls through to the else branch
        // and gets adapter_special_grid. Every type other than 0 and 1 lands there.
        if (viewType == 0) {
            return new SpecialAdapter_loading(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading, parent, false));
        } else if (viewType == 1) {
            return new SpecialAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_special, parent, false));
        } else {
            return new SpecialAdapter.SpecialGridAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_special_grid, parent, false));
        }

    }

    class SpecialAdapter_loading extends RecyclerView.ViewHolder {
        private TextView title;

        public SpecialAdapter_loading(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.layout_loading_title);
        }
    }

    class SpecialAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;
        private ImageView icon;

        public SpecialAdapter_holder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.special_adapter_title);
            tip = view.findViewById(R.id.special_adapter_tip);
            info = view.findViewById(R.id.special_adapter_info);
            icon = view.findViewById(R.id.special_adapter_icon);
        }
    }

    /**
     * Grid rows hold the same four views, found by the same ids as list rows, plus the progress
     * bar.
     */
    class SpecialGridAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;
        private ImageView icon;
        private ProgressBar progressBar;

        public SpecialGridAdapter_holder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.special_adapter_title);
            tip = view.findViewById(R.id.special_adapter_tip);
            info = view.findViewById(R.id.special_adapter_info);
            icon = view.findViewById(R.id.special_adapter_icon);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
