/*
 * Shows a single question of a test paper and reports the user's answer to the hosting
 * TestPaperActivity through setKey, keyed by item_index. onCreate parses the JSON argument into
 * data. onCreateView inflates once and then takes one of two paths. A "填空题" question builds
 * questionAnswer from its options, and FillInit renders the content with each blank as a
 * highlighted, clickable span. Any other type lists its options through TrainingTestAdapter, with
 * choices preset from the stored user answer. Both the blank dialog (via FillUpdate) and the
 * adapter click listener push the new answer string to the activity.
 */
package gov.valletro.edulive.ui.test;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TestPaperFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TestPaperFragment extends Fragment {
    /**
     * Cached root view, so later onCreateView calls reuse it instead of inflating again.
     */
    private View view;
    private TextView questionType;//题目类型
    private TextView content;//题目内容
    private TextView message;//答案解析
    private RadioGroup group;//选项
    /**
     * Question position, passed as the first argument of every activity.setKey call made here.
     */
    public Integer item_index;// 题目顺序

    private UserPaperContentEntity data;//当前题目对象;
    private String Typeface;//语言
    private XRecyclerView recyclerView;
    private TrainingTestAdapter adapter;
    private String contentString;
    private TestPaperActivity activity;
    /**
     * Each entry holds "key" (an option alias, written as {key} in the content), "val" (the answer
     * text, replaced by "请输入" when empty) and "index" (where the blank starts in the rendered
     * text).
     */
    private List<Map<String, Object>> questionAnswer;//填空题用于记录题目答案

    /**
     * Rendering takes two passes: the first replaces placeholders and records offsets, and the
     * second attaches spans at those offsets. For example, content "A{1}B{2}" with answers "x" and
     * "" gives "AxB请输入", with spans at [1,2) and [3,6); any exception is swallowed and content
     * keeps its previous text.
     */
    private void FillInit() {
        try {
            String contentInit = contentString;
            for (Map<String, Object> item : questionAnswer) {
                // The offset is measured in the partly replaced string, so blanks replaced earlier
                // already count at their new length.
                int index = contentInit.indexOf("{" + item.get("key").toString() + "}");
                // An empty answer is stored back as "请输入", which the click handler later checks so
                // the placeholder is not put into the input box.
                String value = CommonUtils.isEmpty(item.get("val").toString()) ? "请输入" : item.get("val").toString();
                item.put("index", index);
                item.put("val", value);
                // 将填空替换成答案
                contentInit = contentInit.replaceAll("\\{" + item.get("key").toString() + "\\}", value);
            }
            SpannableStringBuilder str = new SpannableStringBuilder();
            str.append(contentInit);//设置文体
            for (Map<String, Object> item : questionAnswer) {
                String key = item.get("key").toString();
                String itemString = item.get("val").toString();
                int index = (int) item.get("index");
                // Tapping a blank opens an input dialog, and confirming hands the typed text to
                // FillUpdate for this key.
                str.setSpan(new ClickableSpan() {
                    @Override
                    // 点击事件
                    public void onClick(@NonNull View widget) {
                        final EditText et = new EditText(getContext());
                        new AlertDialog.Builder(getContext()).setTitle("请输入您的回答：")
                                .setIcon(getResources().getDrawable(R.drawable.icon_logo))
                                .setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FillUpdate(key, et.getText().toString());
                            }
                        }).setNegativeButton("取消", null).show();
                        // Pre-fills the box with the existing answer; this runs after show() but
                        // changes the same EditText the dialog displays.
                        if (!itemString.equals("请输入")) {
                            et.setText(itemString);
                        }
                    }

                    // 文本颜色下滑线设置
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the blank text in the primary color and underlined, so it reads as
                        // a link.
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(true);
                    }
                }, index, index + itemString.length(), 0);
                // val文本添加配置
                str.setSpan(new ReplacementSpan() {
                    // 文本内容背景色及字体样色
                    private int mRadius = 12, mColor, mSize;

                    @Override
                    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
                        // Width is the text width plus 6 × 12 = 72 px of padding, and it is kept
                        // in mSize so draw() uses the same width that layout reserved.
                        mSize = (int) (paint.measureText(text, start, end)
                                + mRadius * 6);
                        return (int) (paint.measureText(text, start, end)
                                + mRadius * 6);
                    }

                    @Override
                    public void draw(@NonNull Canvas canvas, CharSequence text,
                                     int start, int end, float x, int top, int y, int bottom,
                                     @NonNull Paint paint) {
                        // The paint color is saved and restored, so the background color does not
                        // leak into the text drawn next.
                        mColor = paint.getColor();
                        paint.setColor(getResources().getColor(R.color.colorPrimary_80));
                        float right = x + mSize;
                        // The rectangle runs from the font's ascent to its descent around baseline
                        // y, and the text is centred horizontally inside it.
                        RectF rect = new RectF(x, y + paint.ascent(), right, y
                                + paint.descent());
                        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
                        paint.setColor(mColor);
                        canvas.drawText(text, start, end, rect.centerX()
                                - ((int) paint.measureText(text, start, end) / 2), y, paint);
                    }
                }, index, index + itemString.length(), 0);
            }
            content.setText(str);
            // LinkMovementMethod is required for taps on a ClickableSpan to reach onClick.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sets "val" on every entry whose key matches, then joins all values with commas in list order
     * and sends the result to the activity. For example, "x" and an unfilled blank send "x,请输入";
     * the content is then re-rendered to show the change.
     */
    private void FillUpdate(String key, String value) {
        StringBuffer strings = new StringBuffer();
        for (Map<String, Object> item : questionAnswer) {
            if (item.get("key").toString().equals(key)) {
                item.put("val", value);
            }
            if (strings.length() > 0) {
                strings.append(",");
            }
            strings.append(item.get("val").toString());
        }
        activity.setKey(item_index, strings.toString());
        FillInit();
    }

    /**
     * Fragments need a no-argument constructor so the framework can recreate them; all parameters
     * travel through newInstance arguments.
     */
    public TestPaperFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TestPaperFragment.
     */
    public static TestPaperFragment newInstance(String Json, String Typeface, Integer index) {
        // The JSON, language code and position are kept in the argument Bundle so they survive
        // recreation; index is unboxed by putInt.
        TestPaperFragment fragment = new TestPaperFragment();
        Bundle args = new Bundle();
        args.putString("JSON", Json);
        args.putString("Typeface", Typeface);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Any parse failure is ignored, leaving data null, and onCreateView then shows only
            // the empty layout.
            try {
                Typeface = getArguments().getString("Typeface");
                String Json = getArguments().getString("JSON");
                Gson gson = new Gson();
                data = gson.fromJson(Json, UserPaperContentEntity.class);
                item_index = getArguments().getInt("index");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Runs only on the first call; later calls return the cached view with its state
            // unchanged.
            view = inflater.inflate(R.layout.fragment_training_test, container, false);
            questionType = view.findViewById(R.id.questionType);//题目类型
            content = view.findViewById(R.id.content);//题目内容
            message = view.findViewById(R.id.message);//答案解析
            group = view.findViewById(R.id.group);//选项
            // Content text in the UG and KK languages uses the Arial typeface supplied by App.
            if ("UG".equals(Typeface) || "KK".equals(Typeface)) {
                content.setTypeface(App.getArial());
            }
            recyclerView = view.findViewById(R.id.recyclerView);//选项
            if (data != null) {
                // The host must be a TestPaperActivity, since every answer goes to its setKey.
                activity = (TestPaperActivity) getActivity();
                questionType.setText(data.getQuestionType());
                content.setText(data.getQuestion().getContent());
                contentString = data.getQuestion().getContent();
                if (data.getQuestionType().equals("填空题")) {
                    // 填空题处理
                    questionAnswer = new ArrayList<>();
                    // Each option alias becomes one blank key with an empty value, so the first
                    // render shows "请输入" in every blank.
                    for (OptionsEntity item : data.getQuestion().getOptions()) {
                        Map<String, Object> temp = new HashMap<>();
                        temp.put("key", item.getAlisa());
                        temp.put("index", 0);
                        temp.put("val", "");
                        questionAnswer.add(temp);
                    }
                    FillInit();
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    String answer = CommonUtils.getString(data.getUserAnswer());
                    List<OptionsEntity> options = data.getQuestion().getOptions();
                    for (OptionsEntity option : options) {
                        // An option is marked chosen when its alias occurs anywhere in the
                        // user-answer string; for example, answer "AC" marks A and C, and an empty
                        // alias is never chosen.
                        if (CommonUtils.isEmpty(option.getAlisa()) || !answer.contains(option.getAlisa())) {
                            option.setChoose(false);
                        } else {
                            option.setChoose(true);
                        }
                    }
                    String questionType = CommonUtils.getString(data.getQuestionType());
                    adapter = new TrainingTestAdapter(getContext(), options, Typeface, questionType);
                    adapter.setOnItemClickListener(new TrainingTestAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String ka) {
                            String temp = item_index + " / " + ka;
                            // The adapter supplies the answer text (ka), which is forwarded
                            // unchanged for this question.
                            activity.setKey(item_index, ka);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    recyclerView.setRefreshProgressStyle(18);
                    recyclerView.setLoadingMoreProgressStyle(19);
                    recyclerView.setPullRefreshEnabled(false);
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
        }
        // A reused view may still be attached to the previous container, and returning it without
        // detaching would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

}
