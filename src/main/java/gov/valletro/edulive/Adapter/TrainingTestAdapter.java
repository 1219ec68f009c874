/*
 * Shows the options of one question and keeps their selected state in the OptionsEntity list it
 * was given. A click updates that state: single-answer for "单选题" and "判断题", toggling for any other
 * type. It then redraws every row and passes the comma-joined aliases of all selected options to
 * the click listener. getKey reads the same selection from the list whenever it is called.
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

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.OptionsEntity;

import java.util.List;

public class TrainingTestAdapter extends RecyclerView.Adapter {
    private List<OptionsEntity> lists;
    private Context context;
    private Integer index;
    private ItemClickListener mItemClickListener;
    /**
     * Question type; "单选题" and "判断题" get single selection, and every other value gets
     * multi-selection.
     */
    private String type;
    private String Typeface;

    public TrainingTestAdapter(Context context, List<OptionsEntity> lists, String typeface, String type) {
        this.lists = lists;
        this.context = context;
        this.type = type;
        Typeface = typeface;
        this.index = 0;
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
     * 获取你所有选择的答案
     */
    public String getKey() {
        // Joins the aliases of selected options in list order with commas; for example, A and C
        // chosen give "A,C", and nothing chosen gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (OptionsEntity item : lists) {
            if (item.isChoose()) {
                if (ids.length() > 0)
                    ids.append(",");
                ids.append(item.getAlisa());
            }
        }
        return ids.toString();
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder,  int position) {

        TrainingTestAdapter_holder h = (TrainingTestAdapter_holder) holder;
            h.checkBox.setText(lists.get(position).getOptionContent());
            ImageView mimageview = h.imageView;
            // For "UG" or "KK" the text gets the font from App.getArial() and the state icon moves
            // to imageView2; the other image view is not updated in this method.
            if ("UG".equals(Typeface) || "KK".equals(Typeface)) {
                h.checkBox.setTypeface(App.getArial());
                mimageview = h.imageView2;
            }


            // Single-answer types use the r1/r2 drawables and other types the c1/c2 drawables,
            // with the second of each pair marking a chosen option.
            if ("单选题".equals(type) || "判断题".equals(type)) {

                if (lists.get(position).isChoose()) {
                    mimageview.setImageDrawable(context.getResources().getDrawable(R.drawable.r2));
                } else {
                    mimageview.setImageDrawable(context.getResources().getDrawable(R.drawable.r1));
                }
            } else {

                if (lists.get(position).isChoose()) {
                    mimageview.setImageDrawable(context.getResources().getDrawable(R.drawable.c2));
                } else {
                    mimageview.setImageDrawable(context.getResources().getDrawable(R.drawable.c1));
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("单选题".equals(type)||"判断题".equals(type)) {

                        // Clearing every option first leaves at most one chosen for single-answer
                        // types.
                        for (OptionsEntity ent : lists) {
                            ent.setChoose(false);
                        }
                        lists.get(position).setChoose(true);

                    } else {
                        lists.get(position).setChoose(!lists.get(position).isChoose());
                    }
                    // Every row is redrawn because a single-answer click can unselect an option in
                    // another row.
                    notifyDataSetChanged();

                     String isone=type +("单选题".equals(type)||"判断题".equals(type))+getKey() ;
                    // The key is read after the state change, so the listener gets a selection
                    // that includes this click.
                    String os = getKey();
                    mItemClickListener.onItemClick(view,  position, os);
                }
            });

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrainingTestAdapter_holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_course_test, parent, false));
    }

    class TrainingTestAdapter_holder extends RecyclerView.ViewHolder {
        private TextView checkBox;
        private ImageView imageView;
        private ImageView imageView2;

        public TrainingTestAdapter_holder(@NonNull View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.checkBox);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.imageView2 = itemView.findViewById(R.id.imageView2);
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int postion, String os);

    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
