/*
 * Shows a list of survey items, each with a rating radio group and a free-text suggestion field,
 * and passes every change back to the caller through UpdateValue. onBindViewHolder fills the row
 * from the entity and restores the saved rating by its text. It then attaches listeners that
 * report the rating with flag 0 and the edited suggestion with flag 1, each tagged with the row
 * position. Storing those values is left to the caller, because the adapter itself does not write
 * to the entities.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.TeachingClassResultInvastigateContentEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class TrainingPraiseAdapter extends RecyclerView.Adapter {
    private List<TeachingClassResultInvastigateContentEntity> lists;
    private Context context;
    private int index;
    private ItemClickListener mItemClickListener;
    /**
     * Receives rating and suggestion edits; while it is null, edits are dropped.
     */
    private UpdateValue updateValue;

    public TrainingPraiseAdapter(Context context, List<TeachingClassResultInvastigateContentEntity> lists) {
         this.lists = lists;
        this.context = context;
        this.index = 0;
    }
    /**
     * Returns index, which is set to 0 in the constructor and not changed anywhere in this
     * adapter.
     */
    public int getItem(){
        return this.index;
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


        return 0;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Keeps the holder out of the recycled pool, so its views and listeners are less likely to
        // be rebound to another position.
        holder.setIsRecyclable(false);
        TrainingPraiseAdapter_wares h = ( TrainingPraiseAdapter_wares) holder;
        h.title.setText((position+1)+". " + CommonUtils.getString(this.lists.get(position).getContent()));

        h.e1.setText(CommonUtils.getString(this.lists.get(position).getSuggest()));


        String a=CommonUtils.getString(this.lists.get(position).getInvast());
        // An item whose invast value is "more" gets no radio group, only the text field.
        if("more".equals(a)){
            h.rg.setVisibility(View.GONE);
        }else{
            h.rg.setVisibility(View.VISIBLE);
        }
        // Maps the saved rating text to a slot: "好" to 0, "一般" to 1, "较好" to 2, "较差" to 3; any
        // other text leaves -1, and no button is checked here.
        int checkedRadioButtonId=-1;
        switch(a){
            case "一般":
                checkedRadioButtonId=1;
                break;
            case "好":
                checkedRadioButtonId=0;
                break;
            case "较好":
                checkedRadioButtonId=2;
                break;
            case "较差":
                checkedRadioButtonId=3;
                break;
        }

        // Slots map to buttons out of numeric order: 0 checks r1, 2 checks r2, 1 checks r3 and 3
        // checks r4.
        switch (checkedRadioButtonId){
            case 0:h.r1.setChecked(true);break;
            case 1:h.r3.setChecked(true);break;
            case 3:h.r4.setChecked(true);break;
            case 2:h.r2.setChecked(true);break;
        }
        final RadioGroup mRg=h.rg;
        // Attached after the saved rating is restored, so that restore is not reported by this
        // listener. On a change it reports the text of the first checked child, which requires
        // every child of the group to be a RadioButton.
        h.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < mRg.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) mRg.getChildAt(i);
                    if (radioButton.isChecked()) {
                        if (updateValue != null) {
                            updateValue. onUpdateValue (radioButton.getText()+ "", position, 0);
                        }        break;
                    }
                }
            }});
        final EditText edit=h.e1;
        // The previous watcher is kept in the view's tag so it can be removed here; without this,
        // a rebound field would also keep reporting edits under an old position.
        if(h.e1.getTag() instanceof TextWatcher) {
            h.e1.removeTextChangedListener((TextWatcher) h.e1.getTag());
        }
        // Reports the whole current text after each edit, so typing "ok" sends "o" and then "ok",
        // both with flag 1.
        TextWatcher watcher =new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (updateValue != null) {
                    updateValue. onUpdateValue(edit.getText().toString(), position, 1);
                }
            }
        };
        // Added after setText above, so filling the field from the entity is not reported by this
        // new watcher.
        h.e1.addTextChangedListener(watcher);
        h.e1.setTag(watcher);
     }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new TrainingPraiseAdapter_wares(LayoutInflater.from(parent.getContext())
                     .inflate(R.layout.adapter_training_praise, parent, false));
     }

    class TrainingPraiseAdapter_wares extends RecyclerView.ViewHolder {
        private TextView title;
        private RadioGroup rg;
        private RadioButton r1;
        private RadioButton r2;
        private RadioButton r3;
        private RadioButton r4;
        private EditText e1;

         public TrainingPraiseAdapter_wares(@NonNull View itemView) {
            super(itemView);
            this.title=itemView.findViewById(R.id.title);
            this.rg=itemView.findViewById(R.id.RadioGroup1);
            this.r1=itemView.findViewById(R.id.r1);
            this.r2=itemView.findViewById(R.id.r2);
            this.r3=itemView.findViewById(R.id.r3);
            this.r4=itemView.findViewById(R.id.r4);
            this.e1=itemView.findViewById(R.id.e1);
         }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public interface UpdateValue {
        void onUpdateValue(String ret, int potion, int flag);
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public void setUpdateValue(UpdateValue updateValue) {
        this.updateValue = updateValue;
    }
}
