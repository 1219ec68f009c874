/*
 * Binds a list of DefaultData rows into a RecyclerView. Rows whose type is -1 use the loading
 * layout and show only their title; every other row is a test card with a title, a tip, an info
 * line and three buttons. Per-row flags decide whether the first and third buttons are shown and
 * whether they take the active or the grey background. Counters build the "count/limit" suffix on
 * the first button and the info line, and the row's language picks the button texts, the typeface
 * and which side the icons sit on. Clicks go to listener interfaces set through the setters, and
 * those setters must be called before rows are bound.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.List;

/**
 * The raw RecyclerView.Adapter type lets this adapter return either of two holder classes, chosen
 * per position by getItemViewType and matched by the casts in onBindViewHolder.
 */
public class GuestTestListAdapter extends RecyclerView.Adapter {

    private List<DefaultData> lists;
    private Context context;

    /**
     * Holds the position of the most recently bound row. It starts at 0 and is overwritten at the
     * end of every onBindViewHolder call.
     */
    private int index;

    /**
     * The four listeners stay null until their setters run. A null listener means no click handler
     * is attached to the matching view at bind time.
     */
    private ItemClickListener mItemClickListener;
    private Button1ClickListener mButton1ClickListener;
    private Button2ClickListener mButton2ClickListener;
    private Button3ClickListener mButton3ClickListener;

    public GuestTestListAdapter(Context context, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
    }

    /**
     * Returns the last bound position, not a DefaultData item. While the list scrolls this follows
     * whichever row RecyclerView bound most recently, which is not necessarily the last row on
     * screen.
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

    /**
     * The row's type becomes the view type, so -1 makes onCreateViewHolder inflate the loading
     * layout and any other value inflates the test card.
     */
    @Override
    public int getItemViewType(int position) {
        return CommonUtils.getInt(lists.get(position).getType());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This checks the same type value that getItemViewType returned, so the cast in each
        // branch matches the holder that onCreateViewHolder built for that type.
        if (CommonUtils.getInt(lists.get(position).getType()) == -1) {
            ((Text_holder)holder).title.setText(lists.get(position).getTitle());
        } else {
            GTAdapter_holder viewHolder = (GTAdapter_holder) holder;
            //是否开启正式考试按钮
            if (lists.get(position).getInt2() == 1) {
                viewHolder.but3.setVisibility(View.VISIBLE);
                if (lists.get(position).getInt5() == 1) {  //开启正式考试
                    viewHolder.but3.setBackgroundResource(R.drawable.button_selector);
                } else {
                    viewHolder.but3.setBackgroundResource(R.drawable.button_grey);
                }
            } else {
                viewHolder.but3.setVisibility(View.GONE);
            }

            String times = "";

            // The same pattern applies to the first button: getInt1 controls its visibility, and
            // getInt6 controls its background and, further down, whether its click is forwarded.
            if (lists.get(position).getInt1() == 1) { //开启模拟练习
                viewHolder.but1.setVisibility(View.VISIBLE);
                if (lists.get(position).getInt6() == 1) {
                    viewHolder.but1.setBackgroundResource(R.drawable.button_test_post);
                } else {
                    viewHolder.but1.setBackgroundResource(R.drawable.button_grey);
                }

                // The "count/limit" suffix is added only when getInt7 is positive. For example,
                // getInt3 = 2 and getInt7 = 5 give "2/5" after the button label, while getInt7 = 0
                // leaves times empty.
                if (lists.get(position).getInt7() > 0) {  //是否有次数限制
                    times = lists.get(position).getInt3() + "/" + lists.get(position).getInt7();
                }
            } else {
                viewHolder.but1.setVisibility(View.GONE);
            }

            // The info text is appended as is to the third button's label in every language
            // branch.
            String timeInfo = lists.get(position).getInfo();
            StringBuffer info = new StringBuffer();

            String language = lists.get(position).getLanguage();
            // setCompoundDrawables draws a drawable at its own bounds, so both icons get fixed
            // 38×38 pixel bounds here. Without them the icons would have zero size.
            Drawable watch = context.getResources().getDrawable(R.drawable.icon_clock);
            watch.setBounds(0, 0, 38, 38);
            Drawable flag = context.getResources().getDrawable(R.drawable.icon_ka);
            flag.setBounds(0, 0, 38, 38);

            // The language code selects the labels and the icon side. KK and UG also switch the
            // typeface to App.getArial() and put the icons on the right, while any other code
            // keeps the layout's typeface and puts the icons on the left.
            switch (language) {
                case "KK":
                    viewHolder.but1.setTypeface(App.getArial());
                    viewHolder.but3.setTypeface(App.getArial());
                    viewHolder.title.setTypeface(App.getArial());
                    viewHolder.info.setTypeface(App.getArial());

                    viewHolder.but1.setText("\u06d5\u0644\u0649\u0643\u062a\u06d5\u06cb \u062c\u0627\u062a\u062a\u0649\u0639\u06cb\u0644\u0627\u0631\u0649 "+times);
                    viewHolder.but3.setText("\u0631\u06d5\u0633\u0645\u064a \u06d5\u0645\u062a\u064a\u062d\u0627\u0646 "+timeInfo);

                    // Each count is added only when it is positive and ends with a space. For
                    // example, getInt3 = 3 and getInt4 = 0 add only the practice part, which in
                    // the default branch is "练习:3 ".
                    info.append(CommonUtils.getInt(lists.get(position).getInt3()) > 0 ? "\u062c\u0627\u062a\u062a\u0649\u0639\u06cb "+ CommonUtils.getInt(lists.get(position).getInt3()) +" " : "");
                    info.append(CommonUtils.getInt(lists.get(position).getInt4()) > 0 ?"\u06d5\u0645\u062a\u064a\u062d\u0627\u0646 " +String.valueOf(CommonUtils.getInt(lists.get(position).getInt4())) + " " : "");

                    // In this branch the clock and flag icons go in the right-hand slot of
                    // setCompoundDrawables.
                    viewHolder.tip.setCompoundDrawables(null, null, watch, null);
                    viewHolder.info.setCompoundDrawables(null, null, flag, null);
                    break;
                case "UG":
                    viewHolder.but1.setTypeface(App.getArial());
                    viewHolder.but3.setTypeface(App.getArial());
                    viewHolder.title.setTypeface(App.getArial());
                    viewHolder.info.setTypeface(App.getArial());

                    viewHolder.but1.setText("\u062a\u06d5\u0642\u0644\u0649\u062f\u0649\u064a \u0645\u06d5\u0634\u0649\u0642"+times);
                    viewHolder.but3.setText("\u0631\u06d5\u0633\u0645\u0649\u064a \u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646"+timeInfo);

                    info.append(CommonUtils.getInt(lists.get(position).getInt3()) > 0 ? "\u0645\u06d5\u0634\u0649\u0642" + CommonUtils.getInt(lists.get(position).getInt3()) + " " : "");
                    info.append(CommonUtils.getInt(lists.get(position).getInt4()) > 0 ? " \u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646" + String.valueOf(CommonUtils.getInt(lists.get(position).getInt4())) + " " : "");

                    viewHolder.tip.setCompoundDrawables(null, null, watch, null);
                    viewHolder.info.setCompoundDrawables(null, null, flag, null);
                    break;
                default:
                    viewHolder.but1.setText("模拟练习"+times);
                    viewHolder.but3.setText("正式考试 "+timeInfo);

                    info.append(CommonUtils.getInt(lists.get(position).getInt3()) > 0 ? "练习:" + CommonUtils.getInt(lists.get(position).getInt3()) + " " : "");
                    info.append(CommonUtils.getInt(lists.get(position).getInt4()) > 0 ? "考试:" + String.valueOf(CommonUtils.getInt(lists.get(position).getInt4())) + " " : "");

                    // In this branch the icons go in the left-hand slot.
                    viewHolder.tip.setCompoundDrawables(watch, null, null, null);
                    viewHolder.info.setCompoundDrawables(flag, null, null, null);
                    break;
            }

            viewHolder.title.setText(lists.get(position).getTitle());

            viewHolder.tip.setText(lists.get(position).getTip());
            // The info line is hidden when both counts are zero or less, which is exactly when the
            // StringBuffer stayed empty.
            if (CommonUtils.getInt(lists.get(position).getInt4()) > 0 || CommonUtils.getInt(lists.get(position).getInt3()) > 0) {
                viewHolder.info.setText(info.toString());
                viewHolder.info.setVisibility(View.VISIBLE);
            } else {
                viewHolder.info.setVisibility(View.GONE);
            }

            // Each handler captures the position this bind was called with. Handlers are attached
            // only if the listener was set before binding, and a holder that was bound earlier
            // keeps whatever handler it already had.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, position);
                    }
                });
            }
            if (mButton1ClickListener != null){
                viewHolder.but1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is passed to the first-button listener only when getInt6 is 1.
                        // Any other value shows a short toast and the listener is not called.
                        if (lists.get(position).getInt6() == 1) {
                            mButton1ClickListener.onButton1Click(v, position);
                        } else {
                            ToastUtils.showShort("未开放或已达次数上限。");
                        }
                    }
                });
            }
            if (mButton2ClickListener != null){
                viewHolder.but2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second button's click is always forwarded. Nothing in this method
                        // changes its visibility or look.
                        mButton2ClickListener.onButton2Click(v, position);
                    }
                });
            }
            if (mButton3ClickListener != null){
                viewHolder.but3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The third button is gated on getInt5 in the same way, so its background
                        // and its behaviour follow the same flag.
                        if (lists.get(position).getInt5() == 1) {
                            mButton3ClickListener.onButton3Click(v, position);
                        } else {
                            ToastUtils.showShort("未开放或已达次数上限。");
                        }
                    }
                });
            }
        }

        // This runs for both row types and is what getItem reports.
        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type of -1 gets the loading layout, whose only bound view is
        // layout_loading_title. Every other type gets adapter_guest_test_list.
        if (viewType == -1) {
            return new Text_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading, parent, false));
        } else {
            return new GTAdapter_holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_guest_test_list, parent, false));
        }
    }

    /**
     * This holder is used for the placeholder rows of type -1, and onBindViewHolder sets only its
     * title text.
     */
    class Text_holder extends RecyclerView.ViewHolder {
        private TextView title;

        public Text_holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.layout_loading_title);
        }
    }

    /**
     * These view IDs must exist in adapter_guest_test_list. The holder is created only for view
     * types other than -1.
     */
    class GTAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tip;
        private TextView info;
        private Button but1, but2, but3;

        public GTAdapter_holder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            tip = itemView.findViewById(R.id.tip);
            info = itemView.findViewById(R.id.info);
            but1 = itemView.findViewById(R.id.but1);
            but2 = itemView.findViewById(R.id.but2);
            but3 = itemView.findViewById(R.id.but3);
        }
    }

    //--------建立点击事件接口--------------
//以item为整体的事件接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface Button1ClickListener {
        /**
         * The position passed to each callback is the one captured when the row was bound.
         */
        void onButton1Click(View view, int position);
    }

    public interface Button2ClickListener {
        void onButton2Click(View view, int position);
    }

    public interface Button3ClickListener {
        void onButton3Click(View view, int position);
    }

//---------暴露事件分发接口------------

    public void setOnItemClickListener(ItemClickListener listener) {
        // The setters only store the listener, so a listener set after rows are bound takes effect
        // only on their next bind.
        mItemClickListener = listener;
    }

    public void setOnButton1ClickListener(Button1ClickListener listener) {
        mButton1ClickListener = listener;
    }

    public void setOnButton2ClickListener(Button2ClickListener listener) {
        mButton2ClickListener = listener;
    }

    public void setOnButton3ClickListener(Button3ClickListener listener) {
        mButton3ClickListener = listener;
    }
}
