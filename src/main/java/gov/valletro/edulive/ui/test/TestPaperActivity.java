/*
 * Runs a timed exam screen. It loads a stored user paper for the ids passed in the intent and
 * flattens its sections into two lists: one holds the questions, shown one per ViewPager page, and
 * the other is an answer card in which each section-type string sits ahead of its questions. The
 * previous and next buttons and the page-change listener keep PAGE, the button styles and the "n /
 * total" label in step, and on the last page the next button turns into a submit button. A
 * main-thread handler counts the exam time down once a second and shows a warning at 300 seconds
 * left. Answers written through setKey are saved to LitePal, serialized and submitted, and then
 * the result screen opens. The back key and the home button both only show a dialog that refuses
 * to leave.
 */
package gov.valletro.edulive.ui.test;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TrainingKaAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.PaperSectionsEntity;
import gov.valletro.edulive.data.model.TrainingClassExam;
import gov.valletro.edulive.data.model.UserPaperContentDBEntity;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.data.model.UserPaperEntity;
import gov.valletro.edulive.data.service.PaperService;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.JsonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

import rx.functions.Action1;
import rx.functions.Func1;

public class TestPaperActivity extends AppCompatActivity {
    private TextView testTime, headerTitle, faceTip, index_info, datika;
    private ViewPager mContentVp;
    private List<Fragment> tabFragments;
    private FrameLayout testBox;
    private List<String> tabIndicators;
    private UserPaperEntity userPaper;
    private Button before, next, questionkey;
    /**
     * Mirrors the pager's current index. The button handlers and onPageSelected change it, and the
     * first-page and last-page rules read it.
     */
    private Integer PAGE;
    private LinearLayout user_face;
    private PagerAdapter contentAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Mixed list: section-type Strings, each followed by that section's UserPaperContentEntity
     * items. The answer-card grid gives a String a full row and a question one cell.
     */
    private List<Object> questions_ka;
    private PopupWindow popupWindow;
    private ImageButton goHome;
    private String answer, paperId, userPaperId;
    private MessageDialog examTiemDialog;
    /**
     * Questions only, in paper order. A question's index here equals the position stored on it and
     * the index of its fragment.
     */
    private List<UserPaperContentEntity> questions;
    /**
     * Remaining seconds. It stays -1 until ininData sets it, so until then the ticker shows the
     * timeout text.
     */
    private Integer examTiem = -1;
    private Integer sx, sy;
    /**
     * Language type of the paper, handed to every fragment. It is an empty string when the loaded
     * exam has no paper.
     */
    private String Typeface;
    private AnimationDrawable background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_paper);

        goHome = findViewById(R.id.go_home);
        // The home button does not leave the screen; it only shows the refusal dialog.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                closePage();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("练习");

        index_info = findViewById(R.id.index_info);
        datika = findViewById(R.id.datika);
        faceTip = findViewById(R.id.faceTip);
        testBox = findViewById(R.id.testBox);
        testTime = findViewById(R.id.testTime);
        mContentVp = findViewById(R.id.vp_content);
        PAGE = 0;
        before = findViewById(R.id.before);
        next = findViewById(R.id.next);

        questions = new ArrayList<>();
        questions_ka = new ArrayList<>();
        Typeface = "";

        before = findViewById(R.id.before);
        next = findViewById(R.id.next);
        // Drops clicks on the first page, so PAGE never goes below 0.
        RxView.clicks(before).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (PAGE <= 0) {
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Moving back always leaves the last page, so the next button returns to its
                // normal style and label.
                PAGE--;
                mContentVp.setCurrentItem(PAGE);
                next.setBackground(getResources().getDrawable(R.drawable.button_selector));
                next.setText("下一题");
                if (PAGE == 0) {
                    before.setBackground(null);
                }
            }
        });
        RxView.clicks(next).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // On the last index the click opens the submit confirmation instead of advancing.
                // For example, with 10 questions and PAGE 9, PostTest runs. With an empty list the
                // check fails and the click passes through.
                if (questions.size() > 0 && PAGE >= questions.size() - 1) {
                    PostTest();
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PAGE++;
                // setCurrentItem also fires onPageSelected, which applies the same button rules
                // again and updates the index label.
                mContentVp.setCurrentItem(PAGE);
                before.setBackground(getResources().getDrawable(R.drawable.button_selector));
                if (PAGE >= questions.size() - 1) {
                    next.setBackground(getResources().getDrawable(R.drawable.button_test_post));
                    next.setText("交卷");
                }
            }
        });

        // The answer card opens only after questions have been loaded.
        RxView.clicks(datika).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (questions.size() > 0) {
                    return true;
                }
                return false;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                final int currentItem = mContentVp.getCurrentItem();
                RecyclerView mPopRecycleView = new RecyclerView(TestPaperActivity.this);
                // Eight-column grid. For example, a section with 10 questions takes a header row
                // spanning all 8 columns, then a row of 8 cells and a row of 2.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(LitePalApplication
                        .getContext(), 8);
                mPopRecycleView.setHasFixedSize(true);
                mPopRecycleView.setNestedScrollingEnabled(false);
                TrainingKaAdapter trainingKaAdapter = new TrainingKaAdapter(LitePalApplication
                        .getContext(), questions_ka, "0");

                trainingKaAdapter.setOnItemClickListener(new TrainingKaAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only question entries navigate. They jump to the stored position, which
                        // matches the pager index set in ininData. Header taps do nothing.
                        Object o = questions_ka.get(position);
                        if (o instanceof UserPaperContentEntity) {
                            UserPaperContentEntity q = (UserPaperContentEntity) o;
                            mContentVp.setCurrentItem(q.getPosition());
                            popupWindow.dismiss();
                        }
                    }
                });
                mPopRecycleView.setAdapter(trainingKaAdapter);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (questions_ka.get(position) instanceof String) {
                            return 8;
                        } else {
                            return 1;
                        }
                    }
                });

                mPopRecycleView.setLayoutManager(gridLayoutManager);
                LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT);
                centerParams.setMargins(20, 20, 20, 20);
                // Weight 1 gives the grid the extra vertical space, so the two buttons added after
                // it sit at the bottom.
                centerParams.weight = 1;
                mPopRecycleView.setLayoutParams(centerParams);
                LinearLayout popWidno = new LinearLayout(TestPaperActivity.this);
                popWidno.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                .MATCH_PARENT);
                layoutParams.setMargins(10, 10, 10, 10);
                popWidno.setLayoutParams(layoutParams);
                popWidno.addView(mPopRecycleView);

                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT);
                buttonParams.setMargins(20, 20, 20, 20);

                Button center = new Button(TestPaperActivity.this);
                center.setText("我要交卷");
                center.setTextColor(Color.WHITE);
                center.setBackground(getResources().getDrawable(R.drawable.button_selector));
                center.setLayoutParams(buttonParams);
                // Opens the same confirmation as the last-page next button and then closes the
                // card; the confirmation dialog does not depend on the popup.
                center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostTest();
                        popupWindow.dismiss();
                    }
                });
                popWidno.addView(center);

                Button center2 = new Button(TestPaperActivity.this);
                center2.setText("继续答题");
                center2.setLayoutParams(buttonParams);
                center2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popWidno.addView(center2);

                // Full-screen popup. It is focusable so it gets key and touch input; the
                // background drawable fills it.
                popupWindow = new PopupWindow(popWidno, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.text_fff1f0));
                final int screenWidth = ScreenUtils.getWidth(TestPaperActivity.this);
                popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
                popupWindow.showAtLocation(datika, Gravity.CENTER, 0, 0);

            }
        });

        // Built once and reused. Its confirm button only dismisses it, and PostTest hides it so it
        // does not stack under the submit dialog.
        examTiemDialog = new MessageDialog(TestPaperActivity.this, false);
        examTiemDialog.setTitle("温馨提示");
        examTiemDialog.setContent("距考试结束还剩五分钟。");
        examTiemDialog.setCenter(true);
        examTiemDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog v) {
            }

            @Override
            public void onCommitClick(MessageDialog v) {
                if (v != null && v.isShowing()) {
                    v.dismiss();
                }
            }
        });

        // The ticker reposts itself every 1000 ms from creation on, whatever the state, until
        // onDestroy removes its callbacks.
        faceHandler = new Handler();
        faceHandler.post(new Runnable() {
            @Override
            public void run() {
                // Decrements first and then checks. For example, a 30-minute exam starts at 1800,
                // and the warning fires when the count reaches 300, after 1500 ticks.
                if (examTiem > 0) {
                    examTiem--;
                    testTime.setText("剩余:" + CommonUtils.secToTime(examTiem));
                    if (examTiem == 300) {
                        try {
                            Activity aty = TestPaperActivity.this;
                            while (aty.getParent() != null) {
                                aty = aty.getParent();
                            }
                            // Shown only if it is not already showing. Any exception from showing
                            // it is swallowed, so the countdown keeps going.
                            if (examTiemDialog != null && !examTiemDialog.isShowing()) {
                                examTiemDialog.show();
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // Reached at zero, or while examTiem is still -1. Only the label changes and
                    // the ticker keeps running.
                    testTime.setText("考试已超时");
                }
                faceHandler.postDelayed(this, 1000);
            }
        });

        // Data loads only when both ids are non-empty. Otherwise the pager stays empty and the
        // label shows the timeout text.
        Bundle bd = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bd)) {
            paperId = CommonUtils.getString(bd.getString("id"));
            userPaperId = CommonUtils.getString(bd.getString("userPaperId"));
            if (!CommonUtils.isEmpty(paperId) && !CommonUtils.isEmpty(userPaperId)) {
                ininData();
            }
        }
    }

    private void ininData() {
        // The paper returned for userPaperId is used directly. A null result leaves the screen
        // unloaded.
        TrainingClassExam testResultData = PaperService.getPaper(userPaperId);
        if (testResultData != null) {
            this.userPaper = testResultData.getUserPaper();
            if (testResultData.getPaper() != null) {
                Typeface = testResultData.getPaper().getLanguageType();
            } else {
                Typeface = "";
            }
            questions.clear();
            questions_ka.clear();

            // 初始化数据
            Integer index = 0;
            // Flattens the sections. For example, section A with 2 questions and section B with 3
            // give questions_ka = [A, q0, q1, B, q2, q3, q4] and positions 0 to 4 in questions.
            for (PaperSectionsEntity mSections : userPaper.getPaper().getSections()) {
                questions_ka.add(mSections.getSectionType());
                for (UserPaperContentEntity mQuestions : mSections.getQuestions()) {
                    mQuestions.setPosition(index);
                    questions.add(mQuestions);
                    questions_ka.add(mQuestions);
                    index++;
                }
            }
            // Duration is in minutes and is converted to seconds; for example, 45 becomes 2700.
            examTiem = CommonUtils.getInt(testResultData.getDuration()) * 60;
            headerTitle.setText(testResultData.getPaper() != null ? testResultData.getPaper
                    ().getName() : "练习");
            // Records page points under the paper name, or a default label when there is no paper,
            // together with paperId.
            LocalDataManager.getInstance().setPagePoints(testResultData.getPaper() != null
                    ? testResultData.getPaper().getName() : "参加模拟练习", paperId);
            //开始
            init();
        }
    }

    /**
     * Must run after ininData fills questions. Each question is serialized with Gson and passed to
     * its fragment with the language type and its index. Tab titles are the question ids, so both
     * lists have the same length.
     */
    private void init() {
        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        Integer index = 0;
        for (UserPaperContentEntity mPaperContentEntity : questions) {
            UserPaperContentEntity data = mPaperContentEntity;
            tabIndicators.add(data.getId());
            String jsonData = new Gson().toJson(data);
            tabFragments.add(TestPaperFragment.newInstance(jsonData, CommonUtils.getString
                    (Typeface), index));
            index++;
        }
        // The listener is attached before the adapter, so later page changes all go through
        // onPageSelected.
        mContentVp.setOnPageChangeListener(new MyPagerChangeListener());
        contentAdapter = new PagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // The label starts at page 1; with zero questions it reads "1 / 0".
        index_info.setText("1 / " + String.valueOf(tabIndicators.size()));
        next.setBackground(getResources().getDrawable(R.drawable.button_selector));
    }

    /**
     * Clears the five-minute warning and asks for confirmation. Only the confirm button goes on to
     * post, and cancel only closes the dialog.
     */
    private void PostTest() {
        if (examTiemDialog != null && examTiemDialog.isShowing()) {
            examTiemDialog.dismiss();
        }
        MessageDialog dxDialog = new MessageDialog(TestPaperActivity.this, true);
        dxDialog.setContent("是否确定要交卷？");
        dxDialog.setCenter(true);
        dxDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog v) {
                if (v != null && v.isShowing()) {
                    v.dismiss();
                }
            }

            @Override
            public void onCommitClick(MessageDialog o) {
                if (o != null && o.isShowing()) {
                    o.dismiss();
                }
                post();
            }
        });
        dxDialog.show();
    }

    private void post() {
        // Does nothing when no paper was loaded.
        if (userPaper != null) {
            showLoadingDialog().show();
            answer = "";
            List<Object> userAnswerData = new ArrayList<>();
            for (UserPaperContentEntity entity : questions) {
                ContentValues mValues = new ContentValues();
                // The answer is trimmed for the LitePal row whose uuid equals the question id. The
                // map added to the JSON list keeps the untrimmed value.
                mValues.put("userAnswer", CommonUtils.getStringTrim(entity.getUserAnswer()));
                LitePal.updateAll(UserPaperContentDBEntity.class, mValues, "uuid = ?",
                        entity.getId());
                Map<String, Object> data = new HashMap<>();
                data.put("id", entity.getId());
                data.put("answer", entity.getUserAnswer());
                userAnswerData.add(data);
            }
            answer = JsonUtils.toJson(userAnswerData);
            // The loading dialog is dismissed as soon as PaperSubmit returns. Then the result
            // screen opens with the user paper id and this activity finishes, with result code 1
            // set first.
            PaperService.PaperSubmit(userPaper.getId());
            dismissLoadingDialog();
            setResult(1, null);
            Bundle mBd = new Bundle();
            mBd.putString("id", userPaper.getId());
            Intent i = new Intent();
            i.setClass(TestPaperActivity.this, TestPaperResultActivity.class);
            i.putExtras(mBd);
            startActivityForResult(i, 1);
            finish();
        }
    }

    /**
     * Any exception from dismissing is swallowed, so callers need no checks.
     */
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting ticker; without this it would keep posting after the activity
        // is gone.
        if (faceHandler != null) {
            faceHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Serves the prebuilt fragments from tabFragments by index. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and the others stop
     * at STARTED.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }

    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Runs on swipes, button moves and answer-card jumps, and is what keeps PAGE in step. It
         * resets both buttons and then applies the first-page and last-page rules. For example,
         * with 5 questions, index 4 gets the submit style and label.
         */
        @Override
        public void onPageSelected(int arg0) {
            PAGE = arg0;
            before.setBackground(getResources().getDrawable(R.drawable.button_selector));
            next.setBackground(getResources().getDrawable(R.drawable.button_selector));
            //第一页时隐藏“上一题”按钮背景
            if (PAGE <= 0) {
                before.setBackground(null);
            }
            next.setText("下一题");
            if (PAGE >= questions.size() - 1) {
                next.setBackground(getResources().getDrawable(R.drawable.button_test_post));
                next.setText("交卷");
            }
            index_info.setText(String.valueOf(arg0 + 1) + " / " + String.valueOf(tabIndicators
                    .size()));
            Boolean complete = false;
            if (CommonUtils.getString(questions.get(arg0).getUserAnswer()).equals(CommonUtils
                    .getString(questions.get(arg0).getQuestion().getQuestionKey()))) {
                complete = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * Both dialog buttons only dismiss it; nothing on this path leaves the activity.
     */
    private void closePage() {
        MessageDialog exitDialog = new MessageDialog(TestPaperActivity.this, false);
        exitDialog.setContent("测试正在进行中，不能返回或退出。\n点右上角“答题卡”进行“交卷”操作。");
        exitDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog v) {
                if (v != null && v.isShowing()) {
                    v.dismiss();
                }
            }

            @Override
            public void onCommitClick(MessageDialog v) {
                if (v != null && v.isShowing()) {
                    v.dismiss();
                }
            }
        });
        exitDialog.show();
    }

    /**
     * Without stored login info it opens login. Otherwise it opens the given class with the
     * bundle; both use request code 1.
     */
    private void goPage(Class link, Bundle bd) {
        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            Intent intent = new Intent(TestPaperActivity.this, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent i = new Intent();
            i.setClass(TestPaperActivity.this, link);
            i.putExtras(bd);
            startActivityForResult(i, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Only the first event of a held key shows the dialog, and the
        // repeated events are swallowed too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                closePage();
            }
            // 测试进行中不允许通过返回键退出
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created before onCreate runs and replaced there by a new Handler, which is the one the
     * ticker and onDestroy use.
     */
    private Handler faceHandler = new Handler();

    /**
     * index is the question's position, which is also its pager index. The answer goes into the
     * same entity objects that post later reads. An index out of range throws
     * IndexOutOfBoundsException.
     */
    public void setKey(final Integer index, String key) {
        questions.get(index).setUserAnswer(key);
    }

    /**
     * Dismisses any dialog still showing and returns a new one that has not been shown yet, so the
     * caller must call show. Touching outside the dialog does not cancel it.
     */
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }
}
