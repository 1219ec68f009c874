/*
 * Lists classmates as one section of a vlayout DelegateAdapter: each ClassMateListData fills six
 * text fields in adapter_class_mate_list, and its type chooses between a grey row background and
 * black text. The LayoutHelper given to the constructor is returned from onCreateLayoutHelper, so
 * the caller decides how this section is laid out. Row taps go to ItemClickListener with the
 * position, and index tracks the last bound position.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.ClassMateListData;

import java.util.List;

public class mClassMateListAdapter extends DelegateAdapter.Adapter {
    private List<ClassMateListData> lists;
    private Context context;
    private ItemClickListener mItemClickListener;
    private int index;
    /**
     * Supplied by the caller and handed back unchanged from onCreateLayoutHelper.
     */
    private LayoutHelper mLayoutHelper;


    public mClassMateListAdapter(Context context, LayoutHelper helper, List<ClassMateListData> data) {
        super();
        this.lists = data;
        this.context = context;
        index = 0;
        mLayoutHelper = helper;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClassMateList_holder vh = (ClassMateList_holder) holder;

        Integer type = lists.get(position).getType();

        vh.px.setText(lists.get(position).getPx());
        // getXm() is parsed as HTML, so markup in the name renders as styled text and entities are
        // decoded.
        vh.xm.setText(Html.fromHtml(lists.get(position).getXm()));
        vh.dz.setText(lists.get(position).getDz());
        // Only null hides xs; an empty string keeps the view visible with no text.
        if (lists.get(position).getXs() == null) {
            vh.xs.setVisibility(View.GONE);
        } else {
            vh.xs.setVisibility(View.VISIBLE);
            vh.xs.setText(lists.get(position).getXs());
        }
        vh.dw.setText(lists.get(position).getDw());
        vh.phone.setText(lists.get(position).getPhone());

        // Type 0 rows get a #eaeaea background; other rows keep the layout background and get
        // #000000 text in px, xm, dz, dw and phone, while xs keeps its layout color.
        if (type == 0) {
            vh.box.setBackgroundColor(Color.parseColor("#eaeaea"));
        } else {
            vh.px.setTextColor(Color.parseColor("#000000"));
            vh.xm.setTextColor(Color.parseColor("#000000"));
            vh.dz.setTextColor(Color.parseColor("#000000"));
            vh.dw.setTextColor(Color.parseColor("#000000"));
            vh.phone.setTextColor(Color.parseColor("#000000"));
        }

        // A tap handler exists only if setOnItemClickListener was called before this row was
        // bound.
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
        // Overwritten on each bind, so getItem reports the row RecyclerView bound last, not a
        // tapped row.
        index = position;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassMateList_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_mate_list, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    static class ClassMateList_holder extends RecyclerView.ViewHolder {
        private TextView px, xm, dz, xs, dw, phone;
        private LinearLayout box;

        public ClassMateList_holder(View itemView) {
            super(itemView);
            px = itemView.findViewById(R.id.class_mate_list_px);
            xm = itemView.findViewById(R.id.class_mate_list_xm);
            dz = itemView.findViewById(R.id.class_mate_list_dz);
            xs = itemView.findViewById(R.id.class_mate_list_xs);
            dw = itemView.findViewById(R.id.class_mate_list_dw);
            phone = itemView.findViewById(R.id.class_mate_list_phone);
            box = itemView.findViewById(R.id.adapter_box);
        }
    }
}
