/*
 * Shows a question's answer options as tappable rows and turns taps into answer changes.
 * onBindViewHolder reads each WenjuanOptionsEntity's name and answer to pick the text and a
 * radio-style (r1/r2) or check-style (c1/c2) icon. A tap rewrites answers in the shared list,
 * calls notifyDataSetChanged so every row redraws, and reports the result through
 * ItemClickListener. The constructor keeps the caller's list reference, so answers written here
 * are seen by the caller. setOnItemClickListener must run before rows are bound, because binding
 * only wires a tap handler when a listener is present.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.WenjuanOptionsEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class WenJunItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WenjuanOptionsEntity> lists;
    private ItemClickListener mItemClickListener;
    private Integer index;
    /**
     * "UG" or "KK" switch rows to the Arial typeface and to imageView2; any other value, null
     * included, uses imageView.
     */
    private String mode;

    public WenJunItemAdapter(Context context, List<WenjuanOptionsEntity> data, String mMode, String type) {
        super();
        this.lists = data;
        this.context = context;
        this.type = type;
        this.mode = mMode;
        index = 0;
    }


    @Override
    public int getItemCount() {
        if (lists != null) {
            return lists.size();
        } else {
            return 0;
        }
    }

    /**
     * Joins getId() of each option whose isChoose() is true with "|", in list order; e.g. ids a,
     * b, c with b and c chosen give "b|c", and none chosen gives "".
     */
    public String getKey() {
        StringBuilder k = new StringBuilder();
        for (WenjuanOptionsEntity i : lists) {
            if (i.isChoose()) {
                if (k.length() > 0) k.append("|");
                k.append(i.getId());
            }
        }
        return k.toString();
    }

    /**
     * Only the exact value "单选" selects single-choice behavior; every other value, null included,
     * gets the check icons and toggling.
     */
    private String type;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WenJunItemAdapter_holder vh = (WenJunItemAdapter_holder) holder;
        vh.checkBox.setText(lists.get(position).getName());
        // Both image views always receive the same drawable below, so mode only decides which one
        // is visible.
        if ("UG".equals(mode) || "KK".equals(mode)) {
            vh.checkBox.setTypeface(App.getArial());
            vh.imageView.setVisibility(View.GONE);
            vh.imageView2.setVisibility(View.VISIBLE);
        } else {
            vh.imageView2.setVisibility(View.GONE);
            vh.imageView.setVisibility(View.VISIBLE);
        }
        if ("单选".equals(type)) {
            // An empty answer draws the option unselected (r1 or c1); any non-empty answer draws
            // r2 or c2.
            if (CommonUtils.isEmpty(lists.get(position).getAnswer())) {
                vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.r1));
                vh.imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.r1));
            } else {
                vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.r2));
                vh.imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.r2));
            }
        } else {
            if (CommonUtils.isEmpty(lists.get(position).getAnswer())) {
                vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.c1));
                vh.imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.c1));
            } else {
                vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.c2));
                vh.imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.c2));
            }
        }
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keys = lists.get(position).getId();
                    String answer = "";
                    // Every answer is cleared first so that only the tapped option holds "true"
                    // afterwards.
                    if ("单选".equals(type)) {
                        for (WenjuanOptionsEntity i : lists) {
                            i.setAnswer("");
                        }
                        lists.get(position).setAnswer("true");
                        answer = "true";
                        notifyDataSetChanged();
                    } else {
                        // Toggles against isChoose(): a chosen option is cleared to "" and an
                        // unchosen one is set to "true".
                        answer = lists.get(position).isChoose() ? "" : "true";
                        lists.get(position).setAnswer(answer);
                        notifyDataSetChanged();
                    }
                    String yet = type + String.valueOf("单选题".equals(type) || "判断题".equals(type)) + getKey();
                    // getKey() runs after the answer was written, so the listener gets the updated
                    // joined key in the slot named yet, the clicked id as keys, the position
                    // twice, and the answer just stored.
                    mItemClickListener.onItemClick(
                            v,
                            position,
                            getKey(),
                            keys,
                            position,
                            answer
                    );
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, String yet, String keys, int index, String answer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WenJunItemAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wenjuan_test, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class WenJunItemAdapter_holder extends RecyclerView.ViewHolder {
        private TextView checkBox;
        private ImageView imageView, imageView2;

        public WenJunItemAdapter_holder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            imageView = itemView.findViewById(R.id.imageView);
            imageView2 = itemView.findViewById(R.id.imageView2);
        }
    }
}
