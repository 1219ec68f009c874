/*
 * Shows each DefaultData item's network image in an adapter_face row, loaded through Glide, and
 * forwards row taps with their position. Items without an image address collapse their icon view.
 * getItemViewType returns the item's getType(), but every view type inflates the same layout and
 * holder.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class faceAdapter extends RecyclerView.Adapter {
    private List<DefaultData> lists;
    private Context context;
    private ItemClickListener mItemClickListener;
    private int index;


    public faceAdapter(Context context, List<DefaultData> lists) {
        super();
        this.lists = lists;
        this.context = context;
        index = 0;

    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return lists.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        faceAdapter_holder vh = (faceAdapter_holder) holder;

        // Glide loads getNetworkImage() asynchronously into the icon, tied to the context given to
        // the constructor; a failed load shows load_error instead.
        if (!CommonUtils.isEmpty(lists.get(position).getNetworkImage())) {
            vh.icon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(lists.get(position).getNetworkImage())
                    .error(R.drawable.load_error)
                    .into(vh.icon);
        } else {
            // No image: the view is hidden with GONE, and the branch above sets VISIBLE again so
            // recycled holders recover.
            vh.icon.setVisibility(View.GONE);
        }

        // Only wired when a listener was already set at bind time, so setOnItemClickListener has
        // to be called before rows are bound.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(
                            v,
                            position
                    );
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new faceAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_face, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class faceAdapter_holder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public faceAdapter_holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.special_adapter_icon);
        }
    }
}
