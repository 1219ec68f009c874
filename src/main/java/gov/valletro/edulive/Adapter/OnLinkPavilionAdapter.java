/*
 * Shows a list of DefaultData entries as rows with a title and an optional network image, and
 * passes row taps to a registered ItemClickListener. RecyclerView creates each row's holder from
 * adapter_onlinkpavilion, then onBindViewHolder fills it from the list entry at the same position.
 * The list is held by reference from the caller, and index keeps the position of the most recent
 * bind. A listener only affects rows bound after setOnItemClickListener is called.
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

import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class OnLinkPavilionAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference; getItemCount reports 0 while it is null.
     */
    private List<DefaultData> lists;

    private Context context;
    /**
     * Position of the last row bound, starting at 0; getItem returns it.
     */
    private int index;
    private OnLinkPavilionAdapter.ItemClickListener mItemClickListener;

    public OnLinkPavilionAdapter(Context context, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
    }

    /**
     * Returns the most recently bound position, not a DefaultData entry.
     */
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
        // The entry's type becomes the view type, but onCreateViewHolder builds the same holder
        // whatever the type is.
        return lists.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        lists.get(position).getType();

        OnLinkPavilionAdapter.OnLinkPavilionAdapter_holder h = (OnLinkPavilionAdapter.OnLinkPavilionAdapter_holder) holder;
        h.title.setText(lists.get(position).getTitle());
        // An empty image address hides the icon, so a reused row does not keep the previous row's
        // picture. Otherwise Glide loads the address into the icon and shows load_error if loading
        // fails.
        if (!CommonUtils.isEmpty(lists.get(position).getNetworkImage())) {
            h.icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(lists.get(position).getNetworkImage()).error(R.drawable.load_error).into(h.icon);
        } else
            h.icon.setVisibility(View.GONE);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position given to this bind call.
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OnLinkPavilionAdapter.OnLinkPavilionAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_onlinkpavilion, parent, false));
    }

    class OnLinkPavilionAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;
        private ImageView icon;

        public OnLinkPavilionAdapter_holder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.special_adapter_title);
            tip = view.findViewById(R.id.special_adapter_tip);
            info = view.findViewById(R.id.special_adapter_info);
            icon = view.findViewById(R.id.special_adapter_icon);
        }
    }

    public void setOnItemClickListener(OnLinkPavilionAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
