/*
 * Supplies menu tiles for a vlayout-based list through BaseDelegateAdapter, binding each
 * DefaultData entry to an item layout with an optional round image and a title. The image source
 * is chosen per item: a local icon drawable wins, otherwise a network image is loaded with Glide,
 * with load_error shown if loading fails. Clicks go to the listener set through
 * setOnItemClickListener along with the item position. Only rows bound after the listener is set
 * get a click handler.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class DefaulMenuAdapter extends BaseDelegateAdapter<DefaulMenuAdapter.ClassficationViewHolder> {

    private ItemClickListener mItemClickListener;
    private LayoutHelper mLayoutHelper;
    /**
     * Entries supplied at construction, read by position when binding; a null list makes the
     * adapter report zero items.
     */
    List<DefaultData> labelEntities;
    private Context context;

    public DefaulMenuAdapter() {
    }

    public DefaulMenuAdapter(Context context, LayoutHelper layoutHelper, VirtualLayoutManager.LayoutParams layoutParams, List<DefaultData> labelEntities) {
        super(context, layoutHelper, layoutParams);
        this.labelEntities = labelEntities;
        this.context = context;
    }

    /**
     * Same as the four-argument constructor, with null layout params passed to the base class.
     */
    public DefaulMenuAdapter(Context context, LayoutHelper layoutHelper, List<DefaultData> labelEntities) {
        this(context, layoutHelper, null, labelEntities);
    }

    @Override
    public int doGetItemCount() {
        return labelEntities == null ? 0 : labelEntities.size();
    }

    @Override
    public void doOnBindViewHolder(ClassficationViewHolder holder, final int position) {
        if (holder instanceof ClassficationViewHolder) {
            DefaultData entity = labelEntities.get(position);
            // The image is shown when the entry has a local icon or a network image string that
            // CommonUtils.isEmpty does not report as empty. When the entry has neither, the image
            // view's visibility and content are left as they were.
            if(!CommonUtils.isEmpty(entity.getNetworkImage()) || entity.getIcon() != null){
                holder.imageView.setVisibility(View.VISIBLE);
                ImageView imageView = holder.imageView;
                // CenterCrop runs before CircleCrop, so the picture first fills the view's bounds
                // and is then cut to a circle.
                RequestOptions options = new RequestOptions().transform(new CenterCrop(), new CircleCrop());
                // The local icon takes precedence, so a network image is loaded only for entries
                // that have no icon.
                if(entity.getIcon() != null){
                    imageView.setImageDrawable(entity.getIcon());
                }else{
                    ((RequestBuilder) Glide.with(context).load(entity.getNetworkImage()).error(R.drawable.load_error)).apply(options).into(imageView);
                }
            }
            holder.textView.setText(entity.getTitle());
            // The background is set to white on every bind, whatever the holder showed before.
            holder.getView().setBackgroundColor(Color.WHITE);
            // The handler is attached only when a listener exists at bind time, and it reports the
            // position captured for this bind.
            if (mItemClickListener != null) {
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, position);
                    }
                });
            }

        }
    }

    @Override
    public ClassficationViewHolder doOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassficationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_item, parent, false));
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set a listener that will be invoked whenever a child item in the RecyclerView has been clicked
     *
     * @param itemClickListener The listener to be registered
     */
    @Override
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    static class ClassficationViewHolder extends BaseViewHolder {

        public ImageView imageView;
        public TextView textView;

        public ClassficationViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ItemImage);
            textView = itemView.findViewById(R.id.ItemText);
        }
    }
}
