/*
 * Shows a list of questionnaire question entities as one vlayout DelegateAdapter section, using
 * the LayoutHelper given to the constructor. Each entity's type string picks one of four holders:
 * single choice, multiple choice, fill-in or satisfaction rating. Choice questions get a nested
 * WenJunItemAdapter over their options, fill-in questions get an EditText, and ratings get a
 * RatingBar. User input is written back into the entity through setAnswer or setAnswerOther and
 * reported through the ItemAnswer callback with the item position. SetItemAnswer must be called
 * before binding, because restoring saved text in a watched EditText already calls onSet. setPost
 * decides whether option clicks are wired at all.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.WenjuanTitleEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

public class WenJuanAdapter extends DelegateAdapter.Adapter {
    private List<WenjuanTitleEntity> lists;
    private Context context;
    /**
     * Holds the position passed to the most recent onBindViewHolder call, not a selection.
     */
    private int index;
    /**
     * Read on every choice-item bind; when false the option adapters get no click listener, so
     * option taps are not reported.
     */
    private boolean isPost;
    private ItemAnswer setItemAnswer;
    private LayoutHelper mLayoutHelper;
    public WenJuanAdapter(Context context,LayoutHelper layoutHelper, List<WenjuanTitleEntity> listData) {
        lists = listData;
        this.context=context;
        index = 0;
        isPost=true;
        mLayoutHelper = layoutHelper;
    }

    public void SetItemAnswer(ItemAnswer s) {
        setItemAnswer = s;
    }

    public List<WenjuanTitleEntity> getData() {
        return lists;
    }
    public int getItem() {
        return index;
    }
    //返回主体内容的条目数
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter binds nothing until a list is given.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the type string to a view type: "单选" 1, "多选" 2, "填空" 3, "满意度" 4, anything else -1.
        // These numbers must match the cases in onCreateViewHolder, which has no holder for -1.
        switch (lists.get(position).getType()) {
            case "填空":
                return 3;
            case "单选":
                return 1;
            case "多选":
                return 2;
            case "满意度":
                return 4;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The language type, the isOther flag and the type are final because the anonymous
        // listeners below read them after the bind has returned.
        final String languageType=lists.get(position).getLanguageType();
        final String isOther=lists.get(position).getIsOther();
        String starStr="";
        Integer minSelect=lists.get(position).getMinSelect();
        // When more than one option is required, a suffix is appended to choice titles; for
        // example a minSelect of 3 gives the suffix "(必选3项)". Fill-in and rating titles never show
        // it.
        if(minSelect>1){
            starStr="(必选"+minSelect+"项)";
        }
        final String type=lists.get(position).getType();
        switch (type){
            case "单选":
                final SingleChoiceHolder holder1=(SingleChoiceHolder)holder;



                // A main id longer than 5 characters hides the sequence number. For example, with
                // id "12", seq 4 and title "Age" the text is "4. Age"; with a 6-character id it is
                // just "Age".
                if(lists.get(position).getMainId().length()>5){
                    holder1.title.setText(lists.get(position).getTitle()+starStr);
                }
                else {
                    holder1.title.setText(lists.get(position).getSeq()+". "+lists.get(position).getTitle()+starStr);
                }
                // Only the UG and KK language types switch the title to App.getArial. Other types
                // keep whatever typeface the recycled holder's TextView already has.
                if("UG".equals(languageType)||"KK".equals(languageType)){
                    holder1.title.setTypeface(App.getArial());
                }
                // The span count chooses the option layout: more than 1 gives a grid with that
                // many columns (for example "3" gives three columns), otherwise a single-column
                // list.
                Integer x=CommonUtils.getInt(lists.get(position).getSpanCount());
                if(x>1){
                    holder1.recyclerView.setLayoutManager(new GridLayoutManager(context,x));
                }
                else{
                    holder1.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                }
                holder1.recyclerView.setHasFixedSize(true);
                // Nested scrolling is turned off so the option list does not scroll by itself and
                // the outer list handles scrolling.
                holder1.recyclerView.setNestedScrollingEnabled(false);
                // A fresh option adapter is built on every bind, so a recycled holder never keeps
                // the options of its previous question.
                holder1.itemAdapter=new WenJunItemAdapter(context,lists.get(position).getOptions(),languageType,type);
                if(isPost==true){
                    holder1.itemAdapter.setOnItemClickListener(new WenJunItemAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int OptionId, String answer, String isNotNull,int score,String OptionType) {
                            // The free-text field appears only when the question allows "other"
                            // and the tapped option is the last one. For example, with 4 options
                            // an OptionId of 3 shows it. Any other choice hides and clears the
                            // field, and clearing fires the watcher, which reports an empty
                            // AnswerOther.
                            if("是".equals(isOther) && OptionId==lists.get(position).getOptions().size()-1) {
                                holder1.edit.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder1.edit.setVisibility(View.GONE);
                                holder1.edit.setText("");
                            }
                            lists.get(position).setAnswer(answer);
                            // The answer is stored untrimmed on the entity but trimmed before it
                            // is passed to onSet.
                            setItemAnswer.onSet(answer.trim(), position,"",isNotNull,score,OptionType);

                        }
                    });
                }
                holder1.recyclerView .setAdapter(holder1.itemAdapter);
                holder1.recyclerView.setRefreshProgressStyle(18);
                holder1.recyclerView.setLoadingMoreProgressStyle(19);
                // Pull-to-refresh and load-more are switched off because the nested list only
                // shows the fixed options.
                holder1.recyclerView.setPullRefreshEnabled(false);
                holder1.recyclerView.setLoadingMoreEnabled(false);

                if("是".equals(isOther)) {
                    // Holders are recycled, so the watcher from the previous bind is removed
                    // first. Otherwise typing would also write into the entity at the old
                    // position.
                    if (holder1.edit.getTag() instanceof TextWatcher)
                        holder1.edit.removeTextChangedListener((TextWatcher) holder1.edit.getTag());
                    TextWatcher mTextWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every edit replaces the other-text with the trimmed field content
                            // and reports it with type "AnswerOther", empty isNotNull, score 0 and
                            // an empty option type.
                            String str = holder1.edit.getText().toString().trim();
                            setItemAnswer.onSet(str,position,"AnswerOther","",0,"");
                            lists.get(position).setAnswerOther(str);
                        }
                    };
                    holder1.edit.addTextChangedListener(mTextWatcher);
                    // The watcher is kept in the view tag so the next bind of this holder can find
                    // and remove it.
                    holder1.edit.setTag(mTextWatcher);
                    // The saved text is restored after the watcher is attached, so restoring also
                    // reports the value through onSet.
                    holder1.edit.setText(CommonUtils.getString(lists.get(position).getAnswerOther()));
                }
                else {
                    if (holder1.edit.getTag() instanceof TextWatcher)
                        holder1.edit.removeTextChangedListener((TextWatcher) holder1.edit.getTag());
                    // Clearing the tag stops a later bind from removing a watcher that is no
                    // longer attached.
                    holder1.edit.setTag(null);
                    holder1.edit.setVisibility(View.GONE);
                }
                break;
            case "多选":
                final MultiChoiceHolder holder2=(MultiChoiceHolder)holder;


                if(lists.get(position).getMainId().length()>5){
                    holder2.title.setText(lists.get(position).getTitle()+starStr);
                }
                else {
                    holder2.title.setText(lists.get(position).getSeq()+". "+lists.get(position).getTitle()+starStr);
                }
                if("UG".equals(languageType)||"KK".equals(languageType)){
                    holder2.title.setTypeface(App.getArial());
                }
                Integer s=CommonUtils.getInt(lists.get(position).getSpanCount());
                if(s>1){
                    holder2.recyclerView.setLayoutManager(new GridLayoutManager(context,s));
                }
                else{
                    holder2.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                }
                holder2.recyclerView.setHasFixedSize(true);
                holder2.recyclerView.setNestedScrollingEnabled(false);
                holder2.itemAdapter=new WenJunItemAdapter(context,lists.get(position).getOptions(),languageType,type);
                if(isPost==true){
                    holder2.itemAdapter.setOnItemClickListener(new WenJunItemAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int OptionId, String answer, String isNotNull,int score,String OptionType) {
                            // For multiple choice, the field is shown when the answer string
                            // contains the last option's id. This is a substring test on the
                            // combined answer, not a comparison with the tapped option.
                            if("是".equals(isOther) && answer.contains(lists.get(position).getOptions().get(lists.get(position).getOptions().size()-1).getId())) {
                                holder2.edit.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder2.edit.setVisibility(View.GONE);
                                holder2.edit.setText("");
                            }
                            lists.get(position).setAnswer(answer);
                            setItemAnswer.onSet(answer.trim(), position,"",isNotNull,score,OptionType);

                        }
                    });
                }
                holder2.recyclerView .setAdapter(holder2.itemAdapter);
                holder2.recyclerView.setRefreshProgressStyle(18);
                holder2.recyclerView.setLoadingMoreProgressStyle(19);
                holder2.recyclerView.setPullRefreshEnabled(false);
                holder2.recyclerView.setLoadingMoreEnabled(false);
                if("是".equals(isOther)) {
                    if (holder2.edit.getTag() instanceof TextWatcher)
                        holder2.edit.removeTextChangedListener((TextWatcher) holder2.edit.getTag());
                    TextWatcher mTextWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String str = holder2.edit.getText().toString().trim();
                            setItemAnswer.onSet(str,position,"AnswerOther","",0,"");
                            lists.get(position).setAnswerOther(str);
                        }
                    };
                    holder2.edit.addTextChangedListener(mTextWatcher);
                    holder2.edit.setTag(mTextWatcher);
                    holder2.edit.setText(CommonUtils.getString(lists.get(position).getAnswerOther()));
                }
                else {
                    if (holder2.edit.getTag() instanceof TextWatcher)
                        holder2.edit.removeTextChangedListener((TextWatcher) holder2.edit.getTag());
                    holder2.edit.setTag(null);
                    holder2.edit.setVisibility(View.GONE);
                }
                break;
            case "填空":
                final FillInHolder holder3=(FillInHolder)holder;
                // Fill-in titles always show the sequence number, whatever the main id length.
                holder3.title.setText(lists.get(position).getSeq()+". "+lists.get(position).getTitle());
                if("UG".equals(languageType)||"KK".equals(languageType)){
                    holder3.title.setTypeface(App.getArial());
                }
                // An isNum of "是" gives a number keyboard; any other value gives multi-line text
                // that wraps instead of scrolling sideways.
                if("是".equals(CommonUtils.getStringTrim(lists.get(position).getIsNum()))){
                    holder3.edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                else {
                    holder3.edit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    holder3.edit.setSingleLine(false);
                    holder3.edit.setHorizontallyScrolling(false);
                }
                // For fill-in questions the span count sets the minimum visible lines; values of 1
                // or less give one line.
                Integer y=CommonUtils.getInt(lists.get(position).getSpanCount());
                if(y>1){
                    holder3.edit.setMinLines(y);
                }
                else {
                    holder3.edit.setMinLines(1);
                }
                // The same watcher swap as for the choice fields applies here, but the trimmed
                // text goes into the answer itself with an empty type.
                if (holder3.edit.getTag() instanceof TextWatcher)
                    holder3.edit.removeTextChangedListener((TextWatcher) holder3.edit.getTag());
                TextWatcher mTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str=holder3.edit.getText().toString().trim();
                        setItemAnswer.onSet(str,position,"","",0,"");
                        lists.get(position).setAnswer(str);
                    }
                };
                holder3.edit.addTextChangedListener(mTextWatcher);
                holder3.edit.setTag(mTextWatcher);
                holder3.edit.setText( CommonUtils.getString(lists.get(position).getAnswer()));
                break;
            case "满意度":
                final SatisfactionHolder holder4=(SatisfactionHolder)holder;
                holder4.title.setText(lists.get(position).getSeq()+". "+lists.get(position).getTitle());
                if("UG".equals(languageType)||"KK".equals(languageType)){
                    holder4.title.setTypeface(App.getArial());
                }
                // A rating is restored when the saved answer parses to more than 0; otherwise the
                // bar is cleared.
                Integer z=CommonUtils.getInt(lists.get(position).getAnswer());
                // The old listener is removed before the rating is restored, so setRating does not
                // report the saved value under a recycled holder's earlier position.
                holder4.rb.setOnRatingBarChangeListener(null);
                // A parsed answer of 0 or less leaves the bar empty; for example a saved "4" shows
                // four stars.
                if(z>0){
                    holder4.rb.setRating(z);
                }
                else {
                    holder4.rb.setRating(0);
                }

                holder4.rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar r, float v, boolean b) {
                        // The rating is truncated to an int before it is stored and reported, so
                        // 3.5 becomes "3".
                        lists.get(position).setAnswer(String.valueOf((int)v));
                        setItemAnswer.onSet(String.valueOf((int)v), position,"","",0,"");

                    }
                });

                break;
            default:
                break;
        }
        // Recorded after each bind, so getItem reflects the last item drawn, which depends on
        // scrolling.
        index = position;
    }
    private void setEdit(EditText e, int index) {}
@Override
public LayoutHelper onCreateLayoutHelper() {
    return mLayoutHelper;
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; any other view type returns no holder.
        switch (viewType) {
            case 1:
                return new SingleChoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wenjuan_1, parent, false));
            case 2:
                return new MultiChoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wenjuan_2, parent, false));
            case 3:
                return new FillInHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wenjuan_3, parent, false));
            case 4:
                return new SatisfactionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wenjuan_4, parent, false));
            default:
                return null;
        }
    }
    private ItemClickListener mItemClickListener;
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener ;
    }


    /**
     * The flag is read only while binding, so it affects items bound after this call.
     */
    public void setPost(boolean s) {
        this.isPost = s;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
    /**
     * type is "" for answers and "AnswerOther" for the free text. isNotNull, score and Option
     * carry option-click data and are "", 0 and "" for text and rating input.
     */
    public interface ItemAnswer {
        public void onSet(String str, int position,String type,String isNotNull,int score,String Option);
    }


//1
    static class SingleChoiceHolder extends RecyclerView.ViewHolder {
        /**
         * The option adapter is replaced on every bind; the holder only keeps a reference to it.
         */
        private WenJunItemAdapter itemAdapter;
        private TextView title;
        private XRecyclerView recyclerView;
        private EditText edit;
        public SingleChoiceHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title_adapter_title);
            recyclerView=view.findViewById(R.id.recyclerView);
            edit=view.findViewById(R.id.text_edit);

        }
    }

    //2
    static class MultiChoiceHolder extends RecyclerView.ViewHolder {
        /**
         * Same fields as the single-choice holder, filled from the same view ids.
         */
        private WenJunItemAdapter itemAdapter;
        private TextView title;
        private XRecyclerView recyclerView;
        private EditText edit;
        public MultiChoiceHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title_adapter_title);
            recyclerView=view.findViewById(R.id.recyclerView);
            edit=view.findViewById(R.id.text_edit);
        }
    }
    //3
    static class FillInHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private EditText edit;
        /**
         * Looks up only the title and input field; the input type and minimum lines are set on
         * each bind.
         */
        public FillInHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title_adapter_title);
            edit=view.findViewById(R.id.text_edit);
        }
    }
    //4
    static class SatisfactionHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RatingBar rb;
        /**
         * The rating bar's listener is set on each bind, not here.
         */
        public SatisfactionHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title_adapter_title);
            rb=view.findViewById(R.id.RB);
        }
    }
}
