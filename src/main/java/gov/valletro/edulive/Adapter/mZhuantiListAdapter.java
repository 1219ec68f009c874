/*
 * Builds the rows of a practice and exam list in a vlayout section. Each row shows a title, a tip,
 * a count line and up to three buttons, and the entry decides their labels, font and visibility.
 * onBindViewHolder picks the labels by the entry's language code, shows but1 and but3 according to
 * int1 and int2, styles but3 by int5, and builds the count line from int3 and int4. Listeners are
 * attached only during binding, so the four setters must be called before rows are bound. Clicks
 * report the position captured at bind time.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.List;

public class mZhuantiListAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<DefaultData> lists;
    private ItemClickListener mItemClickListener;
    private Button1ClickListener mButton1ClickListener;
    private Button2ClickListener mButton2ClickListener;
    private Button3ClickListener mButton3ClickListener;
    private String htmlString;

    /**
     * Last position passed to onBindViewHolder, starting at 0. getItem returns it.
     */
    private int index;
    private LayoutHelper mLayoutHelper;

    public mZhuantiListAdapter(Context context, LayoutHelper helper, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        index = 0;
        mLayoutHelper = helper;
    }


    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the section can be built before data arrives.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        mZhuantiListAdapter_holder holder = (mZhuantiListAdapter_holder) viewHolder;
        // Collects the count line. It stays empty when neither count is positive, and info is
        // hidden further down in that case.
        StringBuffer str = new StringBuffer();
        // getLanguage must not return null, because a switch on a null String throws
        // NullPointerException. Any code other than KK or UG falls into the default branch with
        // Chinese labels.
        switch (lists.get(position).getLanguage()) {
            case "KK":
                // The KK and UG branches switch both buttons, the title and info to App.getArial()
                // before setting their fixed label text.
                holder.but1.setTypeface(App.getArial());
                holder.but3.setTypeface(App.getArial());
                holder.title.setTypeface(App.getArial());
                holder.info.setTypeface(App.getArial());
                holder.but1.setText("\u06d5\u0644\u0649\u0643\u062a\u06d5\u06cb \u062c\u0627\u062a\u062a\u0649\u0639\u06cb\u0644\u0627\u0631\u0649 ");
                // but3's label is fixed text followed by the entry's info.
                holder.but3.setText("\u0631\u06d5\u0633\u0645\u064a \u06d5\u0645\u062a\u064a\u062d\u0627\u0646 " + lists.get(position).getInfo());
                // Each count is appended only when CommonUtils.getInt gives a value above zero,
                // and a trailing space follows it. This branch uses the same int3 then int4 order
                // as the others.
                str.append(CommonUtils.getInt(lists.get(position).getInt3()) > 0 ? "\u062c\u0627\u062a\u062a\u0649\u0639\u06cb " + CommonUtils.getInt(lists.get(position).getInt3()) + " " : "");
                str.append(CommonUtils.getInt(lists.get(position).getInt4()) > 0 ? "\u06d5\u0645\u062a\u064a\u062d\u0627\u0646 " + String.valueOf(CommonUtils.getInt(lists.get(position).getInt4())) + " " : "");
                break;
            case "UG":
                holder.but1.setTypeface(App.getArial());
                holder.but3.setTypeface(App.getArial());
                holder.title.setTypeface(App.getArial());
                holder.info.setTypeface(App.getArial());
                holder.but1.setText("\u062a\u06d5\u0642\u0644\u0649\u062f\u0649\u064a \u0645\u06d5\u0634\u0649\u0642");
                holder.but3.setText("\u0631\u06d5\u0633\u0645\u0649\u064a \u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646" + lists.get(position).getInfo());
                str.append(CommonUtils.getInt(lists.get(position).getInt3()) > 0 ? "\u0645\u06d5\u0634\u0649\u0642" + CommonUtils.getInt(lists.get(position).getInt3()) + " " : "");
                str.append(CommonUtils.getInt(lists.get(position).getInt4()) > 0 ? " \u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646" + String.valueOf(CommonUtils.getInt(lists.get(position).getInt4())) + " " : "");
                break;
            default:
                // Default labels are 模拟练习 (mock practice) for but1 and 正式考试 (formal exam) plus
                // info for but3.
                holder.but1.setText("模拟练习");
                holder.but3.setText("正式考试" + lists.get(position).getInfo());
                // Worked example: int3 of 3 and int4 of 0 yield "练习:3 ", while int3 of 3 and int4
                // of 2 yield "练习:3 考试:2 ".
                str.append(CommonUtils.getInt(lists.get(position).getInt3()) > 0 ? "练习:" + CommonUtils.getInt(lists.get(position).getInt3()) + " " : "");
                str.append(CommonUtils.getInt(lists.get(position).getInt4()) > 0 ? "考试:" + String.valueOf(CommonUtils.getInt(lists.get(position).getInt4())) + " " : "");
                break;
        }

        // An int2 of 1 shows but3, and int5 then picks the button_selector background (for 1) or
        // button_grey (otherwise). Any other int2 hides but3 completely.
        if (lists.get(position).getInt2() == 1) {
            holder.but3.setVisibility(View.VISIBLE);
            if (lists.get(position).getInt5() == 1) {
                holder.but3.setBackgroundResource(R.drawable.button_selector);
            } else {
                holder.but3.setBackgroundResource(R.drawable.button_grey);
            }
        } else {
            holder.but3.setVisibility(View.GONE);
        }

        // An int1 of 1 shows but1, and any other value hides it. Both branches set visibility, so
        // a recycled row does not keep an earlier state.
        if (lists.get(position).getInt1() == 1) {
            holder.but1.setVisibility(View.VISIBLE);
        } else {
            holder.but1.setVisibility(View.GONE);
        }
        holder.title.setText(lists.get(position).getTitle());
        holder.tip.setText(lists.get(position).getTip());
        // These are the same getInt checks as the append steps, so info is visible exactly when
        // str is non-empty.
        if(CommonUtils.getInt(lists.get(position).getInt4()) > 0 || CommonUtils.getInt(lists.get(position).getInt3()) > 0) {
            holder.info.setText(str.toString());
            holder.info.setVisibility(View.VISIBLE);
        }else{
            holder.info.setVisibility(View.GONE);
        }
        // Each listener below is attached only if it was set before this bind. A listener set
        // later reaches only rows bound afterwards.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        if (mButton1ClickListener != null) {
            holder.but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mButton1ClickListener.onButton1Click(v, position);
                }
            });
        }
        // but2 gets a listener here, but its text and visibility are not set here, so they come
        // from the layout.
        if (mButton2ClickListener != null) {
            holder.but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mButton2ClickListener.onButton2Click(v, position);
                }
            });
        }
        if (mButton3ClickListener != null) {
            holder.but3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // int5 is read from the list again at click time, so it decides whether the
                    // click goes through even if the entry changed after binding. When it is not
                    // 1, a short toast says 未开放或已达次数上限 (not open, or attempt limit reached).
                    if(lists.get(position).getInt5() == 1) {
                        mButton3ClickListener.onButton3Click(v, position);
                    }else{
                        ToastUtils.showShort("未开放或已达次数上限。");
                    }
                }
            });
        }
        this.index = position;
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zhuanti_list, viewGroup, false);
        return new mZhuantiListAdapter_holder(view);
    }

    public void setOnButton1ClickListener(Button1ClickListener listener) {
        this.mButton1ClickListener = listener;
    }

    public void setOnButton2ClickListener(Button2ClickListener listener) {
        this.mButton2ClickListener = listener;
    }

    public void setOnButton3ClickListener(Button3ClickListener listener) {
        this.mButton3ClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Caches all six views of adapter_zhuanti_list, so binding does not look them up again.
     */
    class mZhuantiListAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;

        private Button but1;
        private Button but2;
        private Button but3;

        public mZhuantiListAdapter_holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tip = itemView.findViewById(R.id.tip);
            info = itemView.findViewById(R.id.info);
            but1 = itemView.findViewById(R.id.but1);
            but2 = itemView.findViewById(R.id.but2);
            but3 = itemView.findViewById(R.id.but3);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface Button1ClickListener {
        void onButton1Click(View view, int position);
    }

    public interface Button2ClickListener {
        void onButton2Click(View view, int position);
    }

    /**
     * Called only when the entry's int5 is 1 at the moment of the click.
     */
    public interface Button3ClickListener {
        void onButton3Click(View view, int position);
    }
}
