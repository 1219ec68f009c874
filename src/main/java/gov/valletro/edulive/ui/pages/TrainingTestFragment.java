/*
 * Renders one exam question from the JSON in the fragment arguments, and reports the user's answer
 * to the hosting TrainingTestActivity through setKey, tagged with item_index. onCreate parses the
 * arguments, then onCreateView builds the view once and branches on the question type. For
 * fill-in-the-blank questions, each blank is kept as a map in questionAnswer. FillInit turns the
 * placeholders in the question text into tappable boxes, and FillUpdate stores an edited blank,
 * sends the comma-joined answers and redraws through FillInit. Other question types list their
 * options in a TrainingTestAdapter whose item clicks send the chosen value straight to the
 * activity.
 */
package gov.valletro.edulive.ui.pages;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.Adapter.TrainingTestAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.OptionsEntity;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class TrainingTestFragment extends Fragment {
    private TextView questionType, content;
    private XRecyclerView recyclerView;
    private TrainingTestAdapter adapter;
    private View view;
    private RadioGroup group;
    private String Typeface;
    private UserPaperContentEntity data;

    /**
     * Each map holds "key" (an option alias that appears as {key} in the question text), "val"
     * (the current answer) and "index" (where that answer starts in the displayed text, negative
     * if the placeholder was not found); list order matches the option order and the
     * comma-separated answer string.
     */
    private List<Map<String, Object>> questionAnswer; //填空题保存数据
    private TrainingTestActivity activity;
    /**
     * Position of this question, read from the "index" argument and sent with every setKey call so
     * the activity can tell which question an answer belongs to.
     */
    public Integer item_index;
    private String contentString;

    /**
     * 填空处理方法
     */
    private void FillInit()
    {
        // Each call starts again from the untouched contentString, so repeated calls after edits
        // never compound replacements; each blank's placeholder is swapped for its answer, or for
        // the prompt 请输入 when the answer is empty, and spans are then laid over the resulting
        // text.
        try
        {
            String text = contentString;
            for (Map<String, Object> item : questionAnswer)
            {
                //定位词
                int index = text.indexOf("{" + item.get("key").toString() + "}");

                String val = "请输入";
                if (!CommonUtils.isEmpty(item.get("val").toString())) val = item.get("val").toString();
                //替换result
                item.put("index", index);
                // The prompt is stored back as the value, so FillUpdate later joins 请输入 for any
                // blank still unanswered.
                item.put("val", val);
                // Indexes recorded for earlier blanks were taken before this placeholder was
                // replaced, so those lying after it shift by the length change: val length minus
                // key length minus the two braces. Example: in "A{ab}B{cd}" with cd processed
                // first, cd's index is 6 and the text becomes "A{ab}B请输入"; replacing {ab} at 1
                // with "hello" moves cd to 6+5-2-2 = 7, which is where 请 sits in "AhelloB请输入".
                for (Map<String, Object> prev : questionAnswer)
                {
                    if (prev == item) break;
                    int prevIndex = (int) prev.get("index");
                    // When this blank's placeholder was not found (index -1), nothing was
                    // replaced, so earlier indexes are left as they are.
                    if (index >= 0 && prevIndex > index) prev.put("index", prevIndex + val.length() - item.get("key").toString().length() - 2);
                }
                text = text.replaceAll("\\{"+item.get("key").toString()+"\\}", Matcher.quoteReplacement(val));
            }
            //处理富文本
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(text);
            //绑定
            for (Map<String, Object> item : questionAnswer)
            {
                //注意：为常量
                final String key = item.get("key").toString();
                final String val = item.get("val").toString();
                final int index = (int) item.get("index");
                // Blanks whose placeholder was not found get no spans, since a negative start is
                // not a valid span position.
                if (index < 0) continue;
                //设置点击事件
                spannable.setSpan(new ClickableSpan(){
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 实例化对话框
                        final EditText et = new EditText(getContext());
                        new AlertDialog.Builder(getContext()).setTitle("请输入您的回答：")
                                .setIcon(getResources().getDrawable(R.drawable.icon_logo))
                                .setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FillUpdate(key, et.getText().toString());
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                        // Pre-fills the field with the existing answer, but leaves it empty while
                        // the blank still shows the prompt.
                        if (!val.equals("请输入")) et.setText(val);

                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(true);
                    }
                }, index,index+val.length(), 0);
                //设置button
                spannable.setSpan(new ReplacementSpan() {
                    private int mRadius = 12, mSize, mColor;

                    @Override
                    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
                        // draw reuses the width stored here, so it relies on layout measuring
                        // through getSize before drawing.
                        mSize = (int) (paint.measureText(text, start, end) + mRadius * 6);
                        return mSize;
                    }

                    @Override
                    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                        // The paint's color is saved before the background fill and restored
                        // afterwards, so the text is drawn in its original color.
                        mColor = paint.getColor();
                        paint.setColor(getResources().getColor(R.color.colorPrimary_80));
                        RectF rect = new RectF(x, y + paint.ascent(), mSize + x, y + paint.descent());
                        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

                        paint.setColor(mColor);
                        int bWidth = (int) paint.measureText(text, start, end) / 2;
                        canvas.drawText(text, start, end, rect.centerX() - bWidth, y, paint);
                    }
                },index,index+val.length(), 0);
            }
            //设置支持多点击
            content.setText(spannable);
            // LinkMovementMethod delivers taps to the ClickableSpans; without it the blanks would
            // not respond.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    private void FillUpdate(String key, String val)
    {
        // Builds the answer string in questionAnswer order, updating each blank whose key matches.
        // For example, blanks a, b, c holding "1", "x", "2" after b is edited yield "1,x,2"; the
        // activity gets this full string before the text is rebuilt.
        StringBuffer result = new StringBuffer();
        for (Map<String, Object> item : questionAnswer)
        {
            if (item.get("key").toString().equals(key))
            {
                item.put("val", val);
            }
            if (result.length() > 0) result.append(",");
            result.append(item.get("val").toString());
        }
        activity.setKey(item_index, result.toString());
        FillInit();
    }

    public TrainingTestFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the question JSON, the typeface code and the question position into arguments, which
     * onCreate reads back; arguments survive fragment re-creation.
     */
    public static TrainingTestFragment newInstance(String json, String Typeface, Integer index) {
        TrainingTestFragment fragment = new TrainingTestFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        args.putString("Typeface", Typeface);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                Typeface = getArguments().getString("Typeface");
                String json = getArguments().getString("JSON");
                data = new Gson().fromJson(json, UserPaperContentEntity.class);
                item_index = getArguments().getInt("index");
                json = "当前序号：" + item_index;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and filled only on the first call; later calls return the same
        // cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_training_test, container, false);
            questionType = (TextView) view.findViewById(R.id.questionType);
            content = view.findViewById(R.id.content);
            group = view.findViewById(R.id.group);
            recyclerView = view.findViewById(R.id.recyclerView);
            if (data != null) {
                questionType.setText(data.getQuestionType());
                content.setText(data.getQuestion().getContent());
                activity = (TrainingTestActivity) getActivity();
                contentString = data.getQuestion().getContent();
                // The typeface codes UG and KK switch the question text to the font returned by
                // App.getArial.
                if ("UG".equals(Typeface) || "KK".equals(Typeface)) {
                    content.setTypeface(App.getArial());
                }
                //判断题目类型
                if (data.getQuestionType().equals("填空题"))
                {
                    //描述信息
                    questionAnswer = new ArrayList<>();
                    // A limit of -1 keeps trailing empty strings, so "a,," gives three entries and
                    // each blank keeps its place. The list's current size pairs the nth option
                    // with the nth answer, and blanks beyond the answer count start empty.
                    String[] answers = CommonUtils.getString(data.getUserAnswer()).split(",", -1);
                    for (OptionsEntity item : data.getQuestion().getOptions())
                    {
                        Map<String, Object> tmp = new HashMap<>();
                        tmp.put("key", item.getAlisa());
                        tmp.put("index", 0);
                        tmp.put("val", questionAnswer.size() < answers.length ? answers[questionAnswer.size()] : "");
                        questionAnswer.add(tmp);
                    }
                    FillInit();
                }
                else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setHasFixedSize(true);//保证recyclerView的大小是固定不变
                    recyclerView.setNestedScrollingEnabled(false);//禁用recyclerView嵌套recyclerView滚动效果

                    String userAnswer = CommonUtils.getString(data.getUserAnswer());

                    List<OptionsEntity> options = data.getQuestion().getOptions();
                    for (OptionsEntity o : options) {
                        // An option counts as chosen when its non-empty alias occurs anywhere in
                        // the user's answer string; for "AC", options A and C are marked and B is
                        // not.
                        if (!CommonUtils.isEmpty(o.getAlisa()) && userAnswer.contains(o.getAlisa())) {
                            o.setChoose(true);
                        } else {
                            o.setChoose(false);
                        }
                    }
                    String questionType = CommonUtils.getString(data.getQuestionType());
                    adapter = new TrainingTestAdapter(getContext(), options, Typeface, questionType);
                    adapter.setOnItemClickListener(new TrainingTestAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String val) {
                            String title = item_index + " / " + val;
                            activity.setKey(item_index, val);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    recyclerView.setRefreshProgressStyle(18);
                    recyclerView.setLoadingMoreProgressStyle(19);
                    recyclerView.setPullRefreshEnabled(false);//禁用加载
                    recyclerView.setLoadingMoreEnabled(false);//禁用更多

                }
            }
        }

        // A View can have only one parent, so the cached view is detached from its previous
        // container before being returned for reuse.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
}
