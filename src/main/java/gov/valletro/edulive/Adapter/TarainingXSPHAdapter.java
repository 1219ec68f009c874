/*
 * Shows a ranked list of DefaultData entries. Each row gives a rank label, a title, a tip and
 * HTML-formatted info, all from one adapter_xsph layout. onBindViewHolder fills the row at each
 * position, colours the rank by position, and registers the ItemClickListener if one is set. index
 * records the last bound position for getItem.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class TarainingXSPHAdapter extends RecyclerView.Adapter {
    private List<DefaultData> lists;
    private Context context;
    private int index;
    private ItemClickListener mItemClickListener;

    public TarainingXSPHAdapter(Context context, List<DefaultData> lists) {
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TarainingXSPHAdapter_holder h = (TarainingXSPHAdapter_holder) holder;
        h.px.setText(lists.get(position).getPx());
        h.title.setText(lists.get(position).getTitle());
        h.tip.setText(lists.get(position).getTip());
        // Info is parsed as HTML, so any markup in it is shown as styled text rather than as tags.
        h.info.setText(Html.fromHtml(lists.get(position).getInfo()));
        // Positions 0, 1 and 2 get a red rank (#e9524b), and from position 3 on it is black. Both
        // branches set the colour because a holder reused from the top three would otherwise stay
        // red.
        if (position < 3) {
            h.px.setTextColor(Color.parseColor("#e9524b"));
        } else {
            h.px.setTextColor(Color.parseColor("#000000"));
        }
        // Fixed colours are applied on every bind: black title and tip, grey info.
        h.title.setTextColor(Color.parseColor("#000000"));
        h.tip.setTextColor(Color.parseColor("#000000"));
        h.info.setTextColor(Color.parseColor("#888888"));

        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

        // getItem later returns this value.
        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TarainingXSPHAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_xsph, parent, false));
    }

    class TarainingXSPHAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView info;
        private TextView tip;
        private TextView px;

        public TarainingXSPHAdapter_holder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.xsph_adapter_title);
            info = view.findViewById(R.id.xsph_adapter_dwxs);
            tip = view.findViewById(R.id.xsph_adapter_tip);
            px = view.findViewById(R.id.xsph_adapter_px);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
