/*
 * Runs a timed guest practice paper, one question per page, and submits the answers. onCreate
 * wires the buttons, the answer-card popup, the back-key guard and a once-per-second countdown,
 * then calls ininData with the paper id from the intent. ininData fetches the paper and flattens
 * its sections into two lists: questions, with one entry per page, and questions_ka, which also
 * holds section titles for the answer card. Its callback calls init, which builds one fragment per
 * question in the ViewPager. PAGE tracks the visible page through the button handlers and
 * MyPagerChangeListener. post sends every stored answer, and if the request fails it saves the
 * request as a PostQueue row.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.TrainingKaAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.PaperSectionsEntity;
import gov.valletro.edulive.data.model.PostQueue;
import gov.valletro.edulive.data.model.TrainingClassExam;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.data.model.UserPaperEntity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;
import gov.valletro.edulive.utils.JsonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ScreenUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * PAGE and the ViewPager's current item must stay equal, because the before and next handlers move
 * from PAGE while swipes and answer-card jumps change the pager first and PAGE follows in
 * onPageSelected.
 */
public class GuestPaperActivity extends AppCompatActivity {

    private Button before;
    /**
     * PAGE is the zero-based index of the visible question; it is compared with questions.size() -
     * 1 to decide when "next" turns into submitting.
     */
    private Integer PAGE;
    private Button next;
    private ViewPager mContentVp;
    private List<Fragment> tabFragments;
    private List<String> tabIndicators;
    private PagerAdapter contentAdapter;
    private String paperId;
    private UserPaperEntity userPaper;
    /**
     * Typeface holds the paper's language type from the response, or "" when the response has no
     * paper; it is passed to every fragment.
     */
    private String Typeface;
    private AnimationDrawable background;

    /**
     * examTiem is the number of seconds left; it stays -1 until ininData sets it, so before
     * loading the countdown shows its time-out text. For example, a duration of "30" gives 1800.
     */
    private Integer examTiem = -1;
    private TextView testTime;
    private TextView faceTip;
    private TextView index_info;
    private TextView datika;
    private TextView headerTitle;

    private FrameLayout testBox;

    /**
     * questions holds every question in paper order; a question's index here equals its page index
     * and the position stored on it in ininData.
     */
    private List<UserPaperContentEntity> questions;
    /**
     * questions_ka is the answer-card list: each section's type value followed by that section's
     * questions, so its indices run ahead of page indices.
     */
    private List<Object> questions_ka;
    private PopupWindow popupWindow;

    private Integer sx;
    private Integer sy;

    private LinearLayout user_face;
    private Button questionkey;
    /**
     * answer keeps the JSON built by the last post call, so the failure path can queue exactly the
     * payload that was sent.
     */
    private String answer;


    private ImageButton goHome;

    /**
     * faceHandler runs the countdown on the main thread; onCreate replaces it and onDestroy clears
     * its queue.
     */
    private Handler faceHandler = new Handler();

    /**
     * examTiemDialog is the five-minute reminder, built once in onCreate and shown by the
     * countdown.
     */
    private MessageDialog examTiemDialog;

    /**
     * Asks for confirmation before submitting; only the commit button calls post. The reminder is
     * closed first so it does not stay open over the confirmation.
     */
    private void PostTest() {
        if (examTiemDialog != null && examTiemDialog.isShowing()) {
            examTiemDialog.dismiss();
        }
        MessageDialog messageDialog = new MessageDialog(this, true);
        messageDialog.setContent("是否确定要交卷？");
        messageDialog.setCenter(true);
        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog messageDialog) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
            }

            @Override
            public void onCommitClick(MessageDialog messageDialog) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
                post();
            }
        });
        messageDialog.show();
    }


    /**
     * Explains that the test cannot be left. Both buttons only dismiss the dialog, so neither the
     * back key nor the home button leaves this screen.
     */
    private void closePage() {
        MessageDialog messageDialog = new MessageDialog(this, false);
        String msg = "测试正在进行中，不能返回或退出。\n点右上角“答题卡”进行“交卷”操作。";
        messageDialog.setContent(msg);
        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog messageDialog) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
            }

            @Override
            public void onCommitClick(MessageDialog messageDialog) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
            }
        });
        messageDialog.show();
    }


    /**
     * Without stored login info this opens LoginActivity and drops cls and bundle; both paths
     * start the activity with request code 1.
     */
    private void goPage(Class cls, Bundle bundle) {
        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Shows the loading dialog and sends a GET to guestPaper with the paper id, the token, the
     * guest auth token and the device id, with a 60-second read timeout. The lists and fields are
     * filled only in the callback, and onFinish builds the pages.
     */
    private void ininData() {

        showLoadingDialog().show();


        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/guestPaper", RequestMethod.GET);
        request.add("paperId", paperId);
        request.add("TOKEN", CommonUtils.getToken());

        request.addHeader("X-AUTH-TOKEN", LocalDataManager.getInstance().getGuestToken());
        request.addHeader("X-DEVICE-ID", DeviceIdUtils.getDeviceId(this));

        request.setReadTimeout(60 * 1000);
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject obj = response.get();
                    String success = "请求完成:" + obj.toString();
                    if (obj != null) {
                        // The whole response is parsed into TrainingClassExam with Gson; userPaper
                        // supplies the sections, and paper supplies the title and the language
                        // type.
                        TrainingClassExam trainingClassExam = new Gson().fromJson(obj.toString(), TrainingClassExam.class);
                        if (trainingClassExam != null) {
                            userPaper = trainingClassExam.getUserPaper();
                            Typeface = trainingClassExam.getPaper() != null ? trainingClassExam.getPaper().getLanguageType() : "";
                            // Both lists are cleared first so they hold only this response's
                            // questions.
                            questions.clear();
                            questions_ka.clear();
                            // Worked example: section A with two questions and section B with one
                            // give questions [q0,q1,q2] and questions_ka [A,q0,q1,B,q2]. Positions
                            // 0 to 2 are stored on the questions so the answer card can map a card
                            // index back to a page.
                            Integer index = 0;
                            for (PaperSectionsEntity se : userPaper.getPaper().getSections()) {
                                questions_ka.add(se.getSectionType());
                                for (UserPaperContentEntity con : se.getQuestions()) {
                                    con.setPosition(index);
                                    questions.add(con);

                                    questions_ka.add(con);
                                    index = index + 1;
                                }
                            }
                            // The duration is converted from minutes to seconds; "45" becomes
                            // 2700.
                            examTiem = CommonUtils.getInt(trainingClassExam.getDuration()) * 60;
                            headerTitle.setText(trainingClassExam.getPaper() != null ? trainingClassExam.getPaper().getName() : "练习");
                            // Saves the paper name, or a default label, together with paperId in
                            // LocalDataManager.
                            LocalDataManager.getInstance().setPagePoints(trainingClassExam.getPaper() != null ? trainingClassExam.getPaper().getName() : "参加模拟练习", paperId);
                        }
                    }
                } catch (Exception e) {
                    String msg = String.valueOf(e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }

            // onFinish runs after success and after failure; after a failure questions is still
            // empty, so init builds a pager with no pages.
            @Override
            public void onFinish(int what) {
                dismissLoadingDialog();
                if (questions != null) init();
            }
        });
    }

    /**
     * Builds one GuestPaperFragment per question from questions, using the question id as its page
     * title. The page listener is attached before the adapter is set, and the counter starts at "1
     * / n".
     */
    private void init() {
        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        Integer index = 0;
        for (UserPaperContentEntity userPaperEntity : questions) {
            tabIndicators.add(userPaperEntity.getId());
            Gson gson = new Gson();
            String json = gson.toJson(userPaperEntity);
            // The fragment receives a Gson JSON copy of the entity and not the entity itself;
            // setKey is the shown way a stored answer in questions gets updated.
            tabFragments.add(GuestPaperFragment.newInstance(json, CommonUtils.getString(Typeface), index));
            index = index + 1;
        }

        mContentVp.setOnPageChangeListener(new MyPagerChangeListener());
        contentAdapter = new PagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);

        index_info.setText("1" + " / " + String.valueOf(tabIndicators.size()));
        next.setBackground(getResources().getDrawable(R.drawable.button_selector));
    }

    /**
     * Runs only once userPaper is loaded. It turns every question, answered or not, into an {id,
     * answer} map read from questions, so post sends whatever setKey last stored.
     */
    private  void post(){
        if (userPaper != null) {

            showLoadingDialog().show();

            answer = "";
            List<Object> list_answer = new ArrayList<>();
            Map<String, Object> map_answer;
            for(UserPaperContentEntity en : questions){
                map_answer = new HashMap<>();
                map_answer.put("id", en.getId());
                map_answer.put("answer", en.getUserAnswer());
                list_answer.add(map_answer);
            }

            // With two questions, answer becomes a JSON array of two objects, each holding id and
            // answer.
            answer = JsonUtils.toJson(list_answer);
            // The answers are submitted as GET query parameters, and the paper is identified by
            // userPaper's id rather than paperId.
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/guestPaperSubmit", RequestMethod.GET);
            request.add("Id", userPaper.getId());
            request.add("answer", answer);


            request.addHeader("X-AUTH-TOKEN", LocalDataManager.getInstance().getGuestToken());
            request.addHeader("X-DEVICE-ID", DeviceIdUtils.getDeviceId(this));


            App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    try {
                        JSONObject obj = response.get();
                        // The submission counts as accepted when the response has both a "code"
                        // and a "data" key; the value of code is not checked.
                        if (obj.has("code") && obj.has("data")) {
                            dismissLoadingDialog();
                            // Result code 1 is set before this activity finishes, so its caller
                            // receives it. The result screen is opened with the userPaper id.
                            setResult(1, null);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", userPaper.getId());
                            Intent intent = new Intent();
                            intent.setClass(GuestPaperActivity.this, GuestPaperResultActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                            finish();
                        } else {
                            // Otherwise the server's "msg" is shown, or a default failure text
                            // when there is none.
                            ToastUtils.showShort(obj.optString("msg", "交卷失败"));
                        }
                    } catch (Exception ex) {
                        ToastUtils.showShort("交卷失败");
                    }

                }

                // On a network failure the same submission is saved as a PostQueue row: the api
                // path, a header map holding only the device id, the same parameters, the request
                // method, and the current time as seq.
                @Override
                public void onFailed(int what, Response<JSONObject> response) {
                    // Queue the submission for a later retry in the background
                    PostQueue postQueue = new PostQueue();
                    postQueue.setUuid(CommonUtils.getUUID());
                    postQueue.setApi("/guestPaperSubmit");

                    Map<String, Object> headers = new HashMap<>();
                    headers.put("X-DEVICE-ID", DeviceIdUtils.getDeviceId(GuestPaperActivity.this));
                    postQueue.setHeader(JsonUtils.toJson(headers));

                    Map<String, Object> parameter = new HashMap<>();
                    parameter.put("Id", userPaper.getId());
                    parameter.put("answer", answer);

                    postQueue.setParameter(JsonUtils.toJson(parameter));

                    postQueue.setSeq(System.currentTimeMillis());
                    postQueue.setType("GET");
                    postQueue.save();

                    dismissLoadingDialog();

                    // The user is told the submission moved to the background. Commit finishes
                    // with result 1, as a success does; cancel only closes the dialog and stays on
                    // the paper.
                    MessageDialog messageDialog = new MessageDialog(GuestPaperActivity.this, false);
                    String msg = "已转为后台提交“交卷”操作，按确定返回。";
                    messageDialog.setContent(msg);
                    messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onCancelClick(MessageDialog messageDialog) {
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCommitClick(MessageDialog messageDialog) {
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                            setResult(1, null);
                            finish();
                        }
                    });
                    messageDialog.show();

                }

                // Dismissing here covers every outcome, including the toast paths that do not
                // dismiss the dialog themselves.
                @Override
                public void onFinish(int what) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Any exception thrown by dismiss is caught and ignored, so the response callbacks can call
     * this method without checking the dialog's state.
     */
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_paper);


        goHome = findViewById(R.id.go_home);

        // The header's home button shows the "cannot leave" dialog instead of navigating away.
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

        // PAGE starts at 0, matching the ViewPager's first item.
        PAGE = 0;
        before = findViewById(R.id.before);
        next = findViewById(R.id.next);

        // The lists are created before any request, so the click filters and callbacks never find
        // them null.
        questions = new ArrayList<>();
        questions_ka = new ArrayList<>();
        Typeface = "";

        before = findViewById(R.id.before);
        next = findViewById(R.id.next);



        // Clicks on the first page are filtered out. Moving back always restores the "next
        // question" label, and back on page 0 the before button's background is removed.
        RxView.clicks(before)
                .filter(new Func1<Void, Boolean>() {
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
                PAGE = PAGE - 1;
                mContentVp.setCurrentItem(PAGE);
                next.setBackground(getResources().getDrawable(R.drawable.button_selector));
                next.setText("下一题");
                if (PAGE == 0) {
                    before.setBackground(null);
                }
            }
        });

        // On the last page a click opens the submit confirmation instead of moving. With 5
        // questions: PAGE 3 moves to page 4 and the button relabels to submit; PAGE 4 calls
        // PostTest.
        RxView.clicks(next).filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // On the last question the "next" button submits the paper
                        if (questions.size() > 0 && PAGE >= questions.size() - 1) {

                            PostTest();
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PAGE = PAGE + 1;
                mContentVp.setCurrentItem(PAGE);
                before.setBackground(getResources().getDrawable(R.drawable.button_selector));
                if (PAGE >= questions.size() - 1) {
                    next.setBackground(getResources().getDrawable(R.drawable.button_test_post));
                    next.setText("交卷");
                }
            }
        });



        // The answer card opens only once questions are loaded, and a new popup is built on each
        // click.
        RxView.clicks(datika)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (questions.size() > 0) return true;
                        return false;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Integer currentIndex = mContentVp.getCurrentItem();
                        RecyclerView mRecyclerView = new RecyclerView(GuestPaperActivity.this);
                        // The grid has 8 columns; with the span lookup below, a section of 10
                        // questions fills one full-width title row, a row of 8 and a row of 2.
                        final GridLayoutManager gridLayoutManager = new GridLayoutManager(LitePalApplication.getContext(), 8);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setNestedScrollingEnabled(false);
                        TrainingKaAdapter adapter = new TrainingKaAdapter(LitePalApplication.getContext(), questions_ka, "0");
                        adapter.setOnItemClickListener(new TrainingKaAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Card indices include the titles, so the question's stored
                                // position is used as the page. In [A,q0,q1,B,q2], tapping index 4
                                // opens page 2. Tapping a title does nothing and leaves the popup
                                // open.
                                Object obj = questions_ka.get(position);
                                if (obj instanceof UserPaperContentEntity) {
                                    UserPaperContentEntity userPaperContentEntity = (UserPaperContentEntity) obj;
                                    mContentVp.setCurrentItem(userPaperContentEntity.getPosition());
                                    popupWindow.dismiss();
                                }
                            }
                        });
                        mRecyclerView.setAdapter(adapter);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                // Section titles take the full row
                                if (questions_ka.get(i) instanceof String) {
                                    return 8;
                                }

                                return 1;
                            }
                        });

                        mRecyclerView.setLayoutManager(gridLayoutManager);
                        LinearLayout.LayoutParams layoutParamsv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParamsv.setMargins(20, 20, 20, 20);
                        layoutParamsv.weight = 1;
                        mRecyclerView.setLayoutParams(layoutParamsv);

                        LinearLayout user_info = new LinearLayout(GuestPaperActivity.this);

                        user_info.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(10, 10, 10, 10);
                        user_info.setLayoutParams(layoutParams);
                        user_info.addView(mRecyclerView);

                        LinearLayout.LayoutParams layoutParamsu = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParamsu.setMargins(20, 20, 20, 20);

                        Button post = new Button(GuestPaperActivity.this);
                        post.setText("我要交卷");
                        post.setTextColor(0xffffffff);
                        post.setBackground(getResources().getDrawable(R.drawable.button_selector));
                        post.setLayoutParams(layoutParamsu);
                        post.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup's submit button opens the same confirmation as the
                                // last page's next button and closes the card.
                                PostTest();
                                popupWindow.dismiss();
                            }
                        });
                        user_info.addView(post);


                        Button cancel = new Button(GuestPaperActivity.this);
                        cancel.setText("继续答题");
                        cancel.setLayoutParams(layoutParamsu);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        user_info.addView(cancel);


                        // The popup fills the screen and is focusable. The popupWindow field is
                        // reassigned here, so the item and button handlers always dismiss the
                        // newest card.
                        popupWindow = new PopupWindow(user_info, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.text_fff1f0));

                        Integer width = ScreenUtils.getWidth(GuestPaperActivity.this);
                        popupWindow.setFocusable(true);
                        popupWindow.showAtLocation(datika, Gravity.CENTER, 0, 0);

                    }
                });

        // The reminder dialog is built once here and reused; its cancel does nothing and its
        // commit only dismisses it.
        examTiemDialog = new MessageDialog(this, false);
        examTiemDialog.setTitle("温馨提示");
        examTiemDialog.setContent("距考试结束还剩五分钟。");
        examTiemDialog.setCenter(true);
        examTiemDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog messageDialog) {

            }

            @Override
            public void onCommitClick(MessageDialog messageDialog) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
            }
        });

        // Countdown ticking once per second
        faceHandler = new Handler();
        // The runnable reposts itself every 1000 ms until onDestroy and counts down only while
        // examTiem is positive. The reminder appears only on the tick that reaches exactly 300, so
        // from 1800 it appears after 1500 ticks. Reaching 0 only changes the text and does not
        // submit.
        faceHandler.post(new Runnable() {
            @Override
            public void run() {
                if (examTiem > 0) {
                    examTiem = examTiem - 1;
                    testTime.setText("剩余:" + CommonUtils.secToTime(examTiem));
                    if (examTiem == 60 * 5) {
                        try {
                            Activity currentActivity = GuestPaperActivity.this;
                            while (currentActivity.getParent() != null) {
                                currentActivity = currentActivity.getParent();
                            }
                            // The isShowing check keeps the reminder from being shown twice.
                            if (examTiemDialog != null && !examTiemDialog.isShowing()) {
                                examTiemDialog.show();
                            }
                        } catch (Exception ex) {

                        }
                    }
                } else {
                    testTime.setText("考试已超时");
                }
                faceHandler.postDelayed(this, 1000);
            }
        });


        // The paper id comes from the "id" extra; without it no request is sent and no pages are
        // built.
        Bundle bundle = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            paperId = CommonUtils.getString(bundle.getString("id"));
            if (!CommonUtils.isEmpty(paperId)) ininData();
        }

    }


    @Override
    protected void onDestroy() {
        // Removes every pending callback, which stops the countdown, since its runnable always
        // reposts itself.
        faceHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled, so holding the key does not stack dialogs.
        // Returning true consumes Back, so default handling does not finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onPageSelected brings PAGE, both buttons and the counter in line with the page, whether it
     * came from a swipe, a button or the answer card.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            PAGE = position;
            before.setBackground(getResources().getDrawable(R.drawable.button_selector));
            next.setBackground(getResources().getDrawable(R.drawable.button_selector));

            if (PAGE <= 0) {
                before.setBackground(null);
            }

            next.setText("下一题");
            // With 5 questions, position 4 turns next into the submit button and sets the counter
            // to "5 / 5".
            if ( PAGE >= questions.size() - 1) {
                next.setBackground(getResources().getDrawable(R.drawable.button_test_post));
                next.setText("交卷");
            }
            index_info.setText(String.valueOf(position + 1) + " / " + String.valueOf(tabIndicators.size()));
            String key1 = CommonUtils.getString(questions.get(position).getUserAnswer());
            String key2 = CommonUtils.getString(questions.get(position).getQuestion().getQuestionKey());
            boolean b = key1.equals(key2);
        }
    }

    /**
     * Stores an answer in the entry at the given position, which post later reads; the position
     * must be from 0 to questions.size() - 1, or List.get throws.
     */
    public void setKey(Integer position, String key) {
        questions.get(position).setUserAnswer(key);
    }

    /**
     * Serves the fragments prebuilt in init, with the question ids as page titles.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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



    /**
     * mProgressDialog is the single loading dialog, replaced by showLoadingDialog and closed by
     * dismissLoadingDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * 创建Loading Dialog
     *
     * @return Loading Dialog
     */
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this,
                R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);

        return mProgressDialog;
    }
}
