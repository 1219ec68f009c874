/*
 * Shows a question's answer options in a RecyclerView, each row showing the option's alias and
 * content next to an icon that reflects whether it is chosen. The type string given at
 * construction sets the selection mode. For the two single-answer type strings, a tap clears every
 * option and chooses the tapped one. For any other type, a tap toggles just that option. After
 * each tap the whole list is redrawn and the chosen aliases, joined by getKey, go to the listener
 * from setOnItemClickListener, which must be set before the first tap.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.CourseOptionsEntity;

import java.util.List;

public class CourseTestAdapter extends RecyclerView.Adapter {
    /**
     * Option entities come from the caller, and taps change their chosen flags in place.
     */
    private List<CourseOptionsEntity> lists;
    private Context context;
    /**
     * Question type string, compared both when binding and when handling a tap; any value other
     * than the two single-answer strings means multiple choice.
     */
    private String type;
    private Integer index;
    private ItemClickListener mItemClickListener;

    public CourseTestAdapter(Context context, List<CourseOptionsEntity> lists,String type) {
        this.lists = lists;
        this.context = context;
        this.type = type;
        this.index = 0;

    }


    public interface ItemClickListener {
        void onItemClick(View view, int position,String str);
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
     * Joins the aliases of chosen options in list order with commas and no spaces. For example,
     * options A, B, C and D with B and D chosen give "B,D"; with none chosen the result is an
     * empty string.
     */
    public  String getKey(){
        StringBuilder sum=new StringBuilder();
        for(CourseOptionsEntity entity:lists){
            if(entity.isChoose()){
                if(sum.length()>0){
                    sum.append(",");
                }
               sum.append(entity.getAlisa());
            }
        }
       return sum.toString();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CourseTestAdapter_holder holder = (CourseTestAdapter_holder) viewHolder;

        holder.checkBox.setText(lists.get(position).getAlisa()+". "+lists.get(position).getOptionContent());

        // Single-answer types use the r1/r2 drawables and multiple choice uses c1/c2, with the
        // second of each pair marking a chosen option.
        if("单选题".equals(type) || "判断题".equals(type)){
            holder.imageView.setImageDrawable(lists.get(position).isChoose() ? context.getResources().getDrawable(R.drawable.r2) : context.getResources().getDrawable(R.drawable.r1));
        }else{
            holder.imageView.setImageDrawable(lists.get(position).isChoose() ? context.getResources().getDrawable(R.drawable.c2) : context.getResources().getDrawable(R.drawable.c1));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one option chosen in single-answer mode;
                // tapping the option that is already chosen leaves it chosen.
                if("单选题".equals(type) || "判断题".equals(type)){
                    for (CourseOptionsEntity entity:lists) {
                        entity.setChoose(false);
                    }
                    lists.get(position).setChoose(true);
                }else{
                    lists.get(position).setChoose(! lists.get(position).isChoose());
                }
                // The whole list is redrawn because in single-answer mode a tap can change the
                // icon of a row other than the tapped one.
                notifyDataSetChanged();
                String str=getKey();
                mItemClickListener.onItemClick(v, position,str);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseTestAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_test, parent, false));
    }


    class CourseTestAdapter_holder extends RecyclerView.ViewHolder {
        private TextView checkBox;
        private ImageView imageView;

        public CourseTestAdapter_holder(View item) {
            super(item);
            checkBox = item.findViewById(R.id.checkBox);
            imageView = item.findViewById(R.id.imageView);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
