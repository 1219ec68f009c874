/*
 * Lists every question of a finished paper with its type, text, lettered options, the user's
 * answer and the correct key, and marks each row right or wrong. onBindViewHolder builds all of
 * this text from the entity and its question. When Typeface is "UG" or "KK", it also switches
 * three text views to the font from App.getArial(). Correctness is a plain string equality between
 * the user answer and the question key, and row clicks go to the listener set with
 * setOnItemClickListener.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.OptionsEntity;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class TrainingResultAdapter extends RecyclerView.Adapter {
    private List<UserPaperContentEntity> lists;
    private Context context;
    private Integer index;
    /**
     * Language code checked in onBindViewHolder; setTypeface changes it, and the change shows on
     * rows bound afterwards.
     */
    private String Typeface;
    private ItemClickListener mItemClickListener;
    private String type;

    public TrainingResultAdapter(Context context, List<UserPaperContentEntity> lists, String typeface, String type) {
        this.lists = lists;
        this.context = context;
        Typeface = typeface;
        this.type = type;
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
    public void onBindViewHolder( RecyclerView.ViewHolder holder,  int position) {

        if("UG".equals(Typeface) || "KK".equals(Typeface)) {
            TrainingResultAdapter_holder h = (TrainingResultAdapter_holder) holder;

            // Only applied for "UG" or "KK"; other codes leave the text views' current typeface as
            // it is.
            h.title.setTypeface(App.getArial());
            h.alisa.setTypeface(App.getArial());
            h.userAnswer.setTypeface(App.getArial());

        }
        TrainingResultAdapter_holder h = (TrainingResultAdapter_holder) holder;

            // Title reads as the one-based number, the question type in brackets, then the
            // content; for example, position 0 of type X gives "1.【X】" followed by the content.
            h.title.setText((position+1)+".【"+lists.get(position).getQuestion().getQuestionType()+"】" + lists.get(position).getQuestion().getContent());
            String o="";
            try {
                // Each option becomes "alias. content \n", so options A "Yes" and B "No" give "A.
                // Yes \nB. No \n". Any exception inside, such as a null option list, is swallowed,
                // and the text built so far is shown.
                for (OptionsEntity ent : lists.get(position).getQuestion().getOptions()) {
                    o += ent.getAlisa() + ". " + ent.getOptionContent().trim() + " \n";
                }
            } catch (Exception e) {

            }

            h.alisa.setText(o);

            //作答
            String userAnswer=CommonUtils.getStringTrim(lists.get(position).getUserAnswer());
            // An empty trimmed answer is displayed as "未作答 " instead of blank.
            if(CommonUtils.isEmpty(userAnswer)){
                userAnswer="未作答 ";
            }else {
                userAnswer = CommonUtils.getStringTrim(lists.get(position).getUserAnswer());
            }

        h.userAnswer.setText("回答："+userAnswer+" ( 答案："+lists.get(position).getQuestion().getQuestionKey()+" )");

        //正误
        h.imageView.setVisibility(View.GONE);
        // Compared after getString without trimming, so an empty answer against an empty key
        // counts as a match.
        String a=CommonUtils.getString(lists.get(position).getUserAnswer());
        String b=CommonUtils.getString(lists.get(position).getQuestion().getQuestionKey());
        // Both branches make the mark visible, so every row shows either the correct or the wrong
        // drawable and background.
        if(a.equals(b)){
            h.imageView.setVisibility(View.VISIBLE);

            h.box.setBackground(context.getResources().getDrawable(R.drawable.test_ka_1));
            h.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.test_ok));

        }else{
            h.imageView.setVisibility(View.VISIBLE);

            h.box.setBackground(context.getResources().getDrawable(R.drawable.test_ka_2));
            h.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.test_error));
        }


        // A new listener is set on every bind so that the captured position matches the row now
        // shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view,  position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainingResultAdapter_holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_test_result, parent, false));
    }

    class TrainingResultAdapter_holder extends RecyclerView.ViewHolder {



        private TextView title;
        private TextView alisa;
        private TextView userAnswer;
        private ImageView imageView;
        private LinearLayout box;

        public TrainingResultAdapter_holder( View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.alisa = itemView.findViewById(R.id.alisa);
            this.userAnswer = itemView.findViewById(R.id.userAnswer);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.box = itemView.findViewById(R.id.kabox);
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int postion);

    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public void setTypeface(String typeface) {
        Typeface = typeface;
    }
}
