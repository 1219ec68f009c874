/*
 * Renders an answer sheet in which question cells are interleaved with title rows, choosing the
 * layout for each row from the item's runtime type. getItemViewType and onCreateViewHolder pick
 * between the two holders, and onBindViewHolder casts using the same type test. Each question cell
 * is coloured by whether the user answered and, unless type is "0", by whether the answer equals
 * the question key. Clicks on question cells go to the listener registered through
 * setOnItemClickListener.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

/**
 * 卡片的适配器
 */

public class TrainingKaAdapter extends RecyclerView.Adapter {
    /**
     * Mixed rows: each UserPaperContentEntity becomes a numbered answer-card cell, and any other
     * object becomes a title row showing its String.valueOf text.
     */
    private List<Object> lists;
    private Context context;
    private Integer index;
    private ItemClickListener mItemClickListener;
    /**
     * When "0", answered cells are only marked as answered; any other value also shows whether the
     * answer matches the question key.
     */
    private String type;

    public TrainingKaAdapter(Context context,List<Object> lists,String type) {
        this.lists = lists;
        this.context = context;
        this.type=type;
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

    @Override
    public int getItemViewType(int position) {
        // 1 selects the answer-card layout in onCreateViewHolder and 0 the title layout, so the
        // cast in onBindViewHolder matches the list item at that position.
        if(lists.get(position) instanceof UserPaperContentEntity){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(lists.get(position) instanceof UserPaperContentEntity){
            final UserPaperContentEntity ent=(UserPaperContentEntity)lists.get(position);
            TrainingKaAdapter_holder h=(TrainingKaAdapter_holder)holder;
            // Cells show the entity's own zero-based position plus one, so position 0 is labelled
            // "1", whatever title rows sit before it in the list.
            h.index.setText(String.valueOf(ent.getPosition()+1));

            // Hidden first because holders are reused; only the key-checking branch turns the mark
            // back on.
            h.imageView.setVisibility(View.GONE);
            String answer = CommonUtils.getString(ent.getUserAnswer());
            boolean isTrue = answer.equals(CommonUtils.getString(ent.getQuestion().getQuestionKey()));

            // The empty-answer check comes before the key comparison, so unanswered cells get the
            // plain background even when the key is empty too.
            if(CommonUtils.isEmpty(answer)){
                h.box.setBackground(context.getResources().getDrawable(R.drawable.test_ka_0));
            }else{
                if(!"0".equals(type)){//参考答案
                    h.imageView.setVisibility(View.VISIBLE);
                    if(isTrue){
                        h.box.setBackground(context.getResources().getDrawable(R.drawable.test_ka_1));
                        h.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.test_ok));

                    }else{
                        h.box.setBackground(context.getResources().getDrawable(R.drawable.test_ka_2));
                        h.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.test_error));

                    }
                }else{
                    h.box.setBackground(context.getResources().getDrawable(R.drawable.test_ka_1));

                }
            }

            // Reports the adapter position, which counts title rows, not the entity's own
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view,  position);
                }
            });
        }else{
            TrainingKaTitleAdapter_holder h=(TrainingKaTitleAdapter_holder)holder;
            // Title rows get no click listener in this method.
            h.title.setText(String.valueOf(lists.get(position)));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==1) {
            return new TrainingKaAdapter_holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_test_ka, parent, false));
        }else{
            return new TrainingKaTitleAdapter_holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_test_ka_title, parent, false));
        }
    }

    class TrainingKaAdapter_holder extends RecyclerView.ViewHolder {
        private TextView index;
        private ImageView imageView;
        private FrameLayout box;

        public TrainingKaAdapter_holder(@NonNull View itemView) {
            super(itemView);
            this.index=itemView.findViewById(R.id.checkBox);
            this.imageView=itemView.findViewById(R.id.imageView);
            this.box=itemView.findViewById(R.id.kabox);
        }
    }

    class TrainingKaTitleAdapter_holder extends RecyclerView.ViewHolder {
        private TextView title;

        public TrainingKaTitleAdapter_holder(@NonNull View itemView) {
            super(itemView);
            this.title=itemView.findViewById(R.id.title_adapter_title);
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int postion);

    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
