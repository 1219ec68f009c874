/*
 * Binds DefaultData rows into a RecyclerView as news items. Rows of type -1 show only a title in
 * the loading layout, and all other rows show a title plus an optional tip, info, points text and
 * network image. Each optional part is hidden when its value is empty, and tip and info are
 * rendered as HTML when they contain an "<html>" tag. Click and long-click callbacks are attached
 * to a row only if their listener was set before that row was bound.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    private List<DefaultData> lists;
    private Context context;

    private int index;

    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;

    public NewsAdapter(Context context, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
    }

    /**
     * Returns the last bound position, not the row's data.
     */
    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        if (lists != null)
            return lists.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A type of -1 selects the loading layout in onCreateViewHolder, and any other type
        // selects adapter_news.
        return CommonUtils.getInt(lists.get(position).getType());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // This repeats the type check from getItemViewType, so each cast matches the holder that
        // was created for this type.
        if (CommonUtils.getInt(lists.get(position).getType()) == -1) {
            ((Text_holder)holder).title.setText(lists.get(position).getTitle());
        } else {
            NewsAdapter_holder viewHolder = (NewsAdapter_holder) holder;
            viewHolder.title.setText(lists.get(position).getTitle());

            // Each optional field decides its own visibility on every bind. A recycled holder
            // therefore never keeps a view that was shown for a different row.
            if (!CommonUtils.isEmpty(lists.get(position).getTip())) {
                viewHolder.tip.setVisibility(View.VISIBLE);
                String text = lists.get(position).getTip();
                // The text is lowercased only for this check, so "<HTML>" also counts. Only text
                // containing the tag goes through Html.fromHtml, and any other text is shown
                // literally.
                if (text.toLowerCase().contains("<html>")) {
                    viewHolder.tip.setText(Html.fromHtml(text));
                } else {
                    viewHolder.tip.setText(text);
                }
            } else {
                viewHolder.tip.setVisibility(View.GONE);
            }

            if (!CommonUtils.isEmpty(lists.get(position).getInfo())) {
                viewHolder.info.setVisibility(View.VISIBLE);
                String text = lists.get(position).getInfo();
                if (text.toLowerCase().contains("<html>")) {
                    viewHolder.info.setText(Html.fromHtml(text));
                } else {
                    viewHolder.info.setText(text);
                }
            } else {
                viewHolder.info.setVisibility(View.GONE);
            }

            if (!CommonUtils.isEmpty(lists.get(position).getPoints())) {
                viewHolder.points.setVisibility(View.VISIBLE);
                viewHolder.points.setText(lists.get(position).getPoints());
            } else {
                viewHolder.points.setVisibility(View.GONE);
            }

            // Glide is bound to the adapter's context, and load_error is shown if the image cannot
            // be loaded.
            if (!CommonUtils.isEmpty(lists.get(position).getNetworkImage())) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(lists.get(position).getNetworkImage()).error(R.drawable.load_error).into(viewHolder.icon);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }

            String language = lists.get(position).getLanguage();

            // Only UG and KK rows switch title, tip and info to App.getArial(). The points view
            // always keeps the layout's typeface.
            if ("UG".equals(language) || "KK".equals(language)) {
                viewHolder.title.setTypeface(App.getArial());
                viewHolder.tip.setTypeface(App.getArial());
                viewHolder.info.setTypeface(App.getArial());
            }


            // Both handlers capture the bound position. Each is attached only if its listener is
            // non-null at bind time.
            if (mItemClickListener != null)
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, position);
                    }
                });
            if (mItemLongClickListener != null)
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mItemLongClickListener.onItemLongClick(v, position);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
        }
        // This runs for placeholder rows as well as news rows, and getItem reports it.
        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type -1 gets the loading layout, which has only a title. Every other type gets the
        // news card layout.
        if (viewType == -1) {
            return new Text_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading, parent, false));
        } else {
            return new NewsAdapter_holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news, parent, false));
        }

    }

    class Text_holder extends RecyclerView.ViewHolder {
        private TextView title;

        public Text_holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.layout_loading_title);
        }
    }

    /**
     * l_l_box is looked up but never used in onBindViewHolder.
     */
    class NewsAdapter_holder extends RecyclerView.ViewHolder {
        private LinearLayout l_l_box;
        private TextView title;
        private TextView tip;
        private TextView info;
        private ImageView icon;
        private TextView points;

        public NewsAdapter_holder(View itemView) {
            super(itemView);

            l_l_box = itemView.findViewById(R.id.l_l_box);
            title = itemView.findViewById(R.id.news_adapter_title);
            tip = itemView.findViewById(R.id.news_adapter_tip);
            info = itemView.findViewById(R.id.news_adapter_info);
            icon = itemView.findViewById(R.id.news_adapter_icon);
            points = itemView.findViewById(R.id.points);
        }
    }

    //--------建立点击事件接口--------------
//以item为整体的事件接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        /**
         * The long-click callback gets the position captured at bind time, just like the click
         * callback.
         */
        void onItemLongClick(View view, int position);
    }

//---------暴露事件分发接口------------

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        // As with the click setter, this only stores the listener, so it must be set before rows
        // bind to reach them.
        mItemLongClickListener = listener;
    }

}
