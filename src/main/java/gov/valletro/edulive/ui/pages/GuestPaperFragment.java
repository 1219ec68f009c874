/*
 * Renders one question of a guest paper inside GuestPaperActivity and reports the guest's answer
 * back through setKey with this page's index. newInstance packs the question JSON, typeface code
 * and index into arguments. onCreate parses them with Gson, and onCreateView builds the view once.
 * Fill-in-the-blank questions (填空题) draw each blank inline as a tappable, boxed span inside the
 * question text, and every other type lists its options in a TrainingTestAdapter. Blank answers
 * live in QA: FillUpdate changes them and FillInit redraws the text from them.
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

public class GuestPaperFragment extends Fragment {

    /**
     * Position of this question in the paper, sent with each answer so GuestPaperActivity can
     * store it against the right question.
     */
    public Integer item_index;
    private UserPaperContentEntity data;
    private TextView questionType, content, message;
    private TrainingTestAdapter adapter;

    private RadioGroup group;
    private XRecyclerView recyclerView;

    private View view;
    /**
     * Typeface code from the arguments; "UG" or "KK" switches the question text to App.getArial().
     */
    private String Typeface;

    //引用Activity
    private GuestPaperActivity activity;

    //填空
    private List<Map<String, Object>> QA;
    /**
     * Raw question text with its {key} placeholders, kept so each redraw starts from the unfilled
     * text.
     */
    private String contentString;

    //填空题
    private void FillInit() {
        // QA holds one map per blank: "key" is the option alias written as {key} in the text,
        // "index" is where its answer starts in the shown text, and "val" is the current answer.
        // Each placeholder is replaced by its answer, or by 请输入 when empty, and its start is
        // recorded in the text as it stands after earlier keys were replaced. For "A{1}B{2}" with
        // no answers, {1} is found at 1 and the text becomes "A请输入B{2}"; {2} is then at 5, giving
        // spans 1–4 and 5–8.
        try {
            String textContentString = contentString;
            for (Map<String, Object> qaItem : QA) {
                int _index = textContentString.indexOf("{" + qaItem.get("key").toString() + "}");
                // Writing 请输入 back into the map means an untouched blank is later sent as 请输入 in
                // the joined answer.
                String _val = CommonUtils.isEmpty(qaItem.get("val").toString()) ? "请输入" : qaItem.get("val").toString();
                qaItem.put("index", _index);
                qaItem.put("val", _val);
                String regex = "\\{" + qaItem.get("key").toString() + "\\}";
                // quoteReplacement stops a $ or \ typed by the guest from being read as a regex
                // group reference.
                textContentString = textContentString.replaceAll(regex, Matcher.quoteReplacement(_val));
            }

            SpannableStringBuilder spanText = new SpannableStringBuilder();
            spanText.append(textContentString);

            for (Map<String, Object> qaItem : QA) {
                final String key = qaItem.get("key").toString();
                final String val = qaItem.get("val").toString();
                final int qaIndex = (Integer) qaItem.get("index");

                // Each blank gets two spans over the same range. This one makes the blank tappable
                // and opens a dialog to edit its answer.
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        final EditText et = new EditText(getContext());
                        new AlertDialog.Builder(getContext())
                                .setTitle("请输入您的回答：")
                                .setIcon(getResources().getDrawable(R.drawable.icon_logo))
                                .setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FillUpdate(key, et.getText().toString());
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        // The dialog is prefilled only with a real answer, not with the 请输入
                        // prompt.
                        if (!val.equals("请输入")) {
                            et.setText(val);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        int color1 = getResources().getColor(R.color.colorPrimary);
                        ds.setColor(color1);
                        ds.setUnderlineText(true);
                    }
                }, qaIndex, qaIndex + val.length(), 0);

                // This span draws the blank as a rounded box behind the answer text.
                spanText.setSpan(new ReplacementSpan() {
                    private int mSize;
                    private int mRadius = 12;
                    private int mColor;

                    @Override
                    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                        int oldColor = paint.getColor();
                        paint.setColor(getResources().getColor(R.color.colorPrimary_80));
                        // The box runs from the font ascent to its descent around baseline y. Its
                        // width is mSize, as last measured in getSize.
                        RectF oval = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
                        canvas.drawRoundRect(oval, mRadius, mRadius, paint);

                        paint.setColor(oldColor);
                        int textWidth = (int) paint.measureText(text, start, end);
                        // The text is centred horizontally in the box and stays on the baseline.
                        canvas.drawText(text, start, end, oval.centerX() - textWidth / 2, y, paint);
                    }

                    @Override
                    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
                        // Width is the text width plus six radii, that is 72 px of padding; text
                        // 100 px wide gives a 172 px box.
                        mSize = (int) (paint.measureText(text, start, end) + mRadius * 6);

                        return mSize;
                    }
                }, qaIndex, qaIndex + val.length(), 0);
            }
            content.setText(spanText);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpan onClick
            // handlers.
            content.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception ex) {
            // Any error while building the spans leaves content showing the plain question text
            // set in onCreateView.
            ex.toString();
        }
    }

    //填空答案保存
    private void FillUpdate(String key, String val) {
        // Joins every blank's value in QA order with commas. For example, two blanks where only
        // the second was answered "x" give "请输入,x", because FillInit already stored the prompt as
        // the value of untouched blanks.
        StringBuffer userAnswer = new StringBuffer();
        for (Map<String, Object> qaItem : QA) {
            if (qaItem.get("key").toString().equals(key)) {
                qaItem.put("val", val);
            }
            if (userAnswer.length() > 0) {
                userAnswer.append(",");
            }
            userAnswer.append(qaItem.get("val").toString());
        }
        // The joined string replaces this question's stored answer. FillInit then redraws, so the
        // new value and the shifted span ranges appear.
        activity.setKey(item_index, userAnswer.toString());
        FillInit();
    }

    /**
     * Passes the data through fragment arguments, which onCreate reads back.
     */
    public static GuestPaperFragment newInstance(String data, String typeface, Integer index) {
        GuestPaperFragment fragment = new GuestPaperFragment();
        Bundle args = new Bundle();
        args.putString("JSON", data);
        args.putString("Typeface", typeface);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                this.Typeface = getArguments().getString("Typeface");
                String json = getArguments().getString("JSON");
                Gson gson = new Gson();
                // If parsing fails the exception is swallowed and data stays null, so onCreateView
                // leaves the question fields unset.
                data = gson.fromJson(json, UserPaperContentEntity.class);
                this.item_index = getArguments().getInt("index");
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across onCreateView calls, so setup runs only once
        // per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_training_test, container, false);
            questionType = (TextView) view.findViewById(R.id.questionType);
            content = view.findViewById(R.id.content);
            message = view.findViewById(R.id.message);
            group = view.findViewById(R.id.group);

            if ("UG".equals(this.Typeface) || "KK".equals(this.Typeface)) {
                content.setTypeface(App.getArial());
            }

            recyclerView = view.findViewById(R.id.recyclerView);
            if (this.data != null) {
                // The hosting activity must be a GuestPaperActivity, since answers are sent to it
                // through setKey.
                activity = (GuestPaperActivity) getActivity();

                questionType.setText(this.data.getQuestionType());
                content.setText(this.data.getQuestion().getContent());

                //填空题
                contentString = this.data.getQuestion().getContent();
                // An exact match on 填空题 selects inline blanks; any other question type gets the
                // option list.
                if (this.data.getQuestionType().equals("填空题")) {
                    QA = new ArrayList<>();
                    for (OptionsEntity item : this.data.getQuestion().getOptions()) {
                        Map<String, Object> dictionary = new HashMap<>();
                        dictionary.put("key", item.getAlisa());
                        // Index and val start as placeholders; FillInit fills in the real
                        // positions and the 请输入 prompt.
                        dictionary.put("index", 0);
                        dictionary.put("val", "");
                        QA.add(dictionary);
                    }
                    FillInit();
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);

                    String userAnswer = CommonUtils.getString(this.data.getUserAnswer());
                    List<OptionsEntity> optionsEntities = this.data.getQuestion().getOptions();
                    for (OptionsEntity item : optionsEntities) {
                        if (!CommonUtils.isEmpty(item.getAlisa())) {
                            // An option is pre-selected when its alias appears anywhere in the
                            // saved answer, so answer "AC" selects A and C. An option with an
                            // empty alias is never selected.
                            if (userAnswer.contains(item.getAlisa())) {
                                item.setChoose(true);
                            } else {
                                item.setChoose(false);
                            }
                        } else {
                            item.setChoose(false);
                        }
                    }

                    String questionType = CommonUtils.getString(this.data.getQuestionType());
                    adapter = new TrainingTestAdapter(getContext(), optionsEntities, this.Typeface, questionType);
                    adapter.setOnItemClickListener(new TrainingTestAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String choose) {
                            String tstr = item_index + " / " + choose;
                            // The adapter supplies the full choice string, which replaces this
                            // question's stored answer.
                            activity.setKey(item_index, choose);
                        }
                    });

                    recyclerView.setAdapter(adapter);
                    //监听刷新事件
                    recyclerView.setRefreshProgressStyle(18);
                    recyclerView.setLoadingMoreProgressStyle(19);
                    recyclerView.setPullRefreshEnabled(false);
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
        }

        // A reused view may still be attached to the previous container. Detaching it avoids the
        // error Android raises when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
}
