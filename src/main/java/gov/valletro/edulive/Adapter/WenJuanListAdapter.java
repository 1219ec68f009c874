/*
 * Shows a list of DefaultData rows in a plain RecyclerView, all built from one layout with a title
 * and an optional info line. Rows whose language is UG or KK use App.getArial; other rows go back
 * to the typefaces the holder captured from the layout when it was created. Registered click and
 * long-click listeners receive the row view and the bound position.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class WenJuanListAdapter extends RecyclerView.Adapter {
    private List<DefaultData> lists;
    private Context context;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;
    /**
     * Holds the position passed to the most recent bind.
     */
    private int index;
    public WenJuanListAdapter(Context context, List<DefaultData> listData) {
        lists = listData;
        this.context=context;
        index = 0;
    }

    public int getItem() {
        return index;
    }
    //返回主体内容的条目数
    @Override
    public int getItemCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The parsed type is reported as the view type, but onCreateViewHolder ignores it, so rows
        // only stop sharing recycled holders.
        return CommonUtils.getInt(lists.get(position).getType());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommonUtils.getInt(lists.get(position).getType());
        WenJuanListAdapter_holder h = (WenJuanListAdapter_holder) holder;
        h.title.setText(lists.get(position).getTitle());
           // An empty info string hides the line. Otherwise the text is indented by two full-width
           // spaces.
           if(!CommonUtils.isEmpty(lists.get(position).getInfo())) {
               h.info.setVisibility(View.VISIBLE);
               h.info.setText("　　"+lists.get(position).getInfo());
           }else {
               h.info.setVisibility(View.GONE);
           }
        String language=lists.get(position).getLanguage();
        if("UG".equals(language)||"KK".equals(language)) {
            h.title.setTypeface(App.getArial());
            h.info.setTypeface(App.getArial());
        } else {
            // Recycled holders may still carry Arial from a UG or KK row, so the original faces
            // are set back here.
            h.title.setTypeface(h.titleFace);
            h.info.setTypeface(h.infoFace);
        }


        // Listeners are attached only if they were registered before this bind. Each listener
        // reports the position captured at bind time.
        if(mItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        if(mItemLongClickListener != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemLongClickListener.onItemLongClick(v, position);
                    // Returning false leaves the long press unconsumed, so the click listener can
                    // also fire when the finger lifts.
                    return false;
                }
            });
        }
        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WenJuanListAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wenjuan_list, parent, false));




    }
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener ;
    }
    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.mItemLongClickListener = listener ;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
    public interface ItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }
    class WenJuanListAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView info;
        private ImageView icon;
        private LinearLayout l_l_box;
        private Typeface titleFace;
        private Typeface infoFace;

        public WenJuanListAdapter_holder(View view) {
            super(view);
            l_l_box = view.findViewById(R.id.l_l_box);
            title=view.findViewById(R.id.news_adapter_title);
            info=view.findViewById(R.id.news_adapter_info);
            // The layout's default typefaces are saved once per holder so later binds can restore
            // them.
            titleFace=title.getTypeface();
            infoFace=info.getTypeface();





        }
    }
}
