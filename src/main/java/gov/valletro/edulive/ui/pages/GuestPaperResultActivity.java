/*
 * Shows a guest's scored exam paper and its answers. onCreate wires the header, an answer-card
 * grid, a per-question result list and a certificate button, then reads a paper id from the intent
 * extras and fetches the paper detail with NoHttp using the guest token. onSucceed parses the
 * reply with Gson and fills in the score, the pass or fail text, the time taken and the rank. It
 * also flattens the paper's sections into two lists that the adapters share, so those lists are
 * refilled in place and then the adapters are notified. The loading dialog is shown before the
 * request and dismissed on success, on an exception or on failure.
 */
package gov.valletro.edulive.ui.pages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TrainingKaAdapter;
import gov.valletro.edulive.Adapter.TrainingResultAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.PaperEntity;
import gov.valletro.edulive.data.model.PaperSectionsEntity;
import gov.valletro.edulive.data.model.TrainingClassExamDetail;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.data.model.UserPaperEntity;
import gov.valletro.edulive.ui.training.trainingPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class GuestPaperResultActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    private ImageButton goHome;
    private TextView headerTitle;
    /**
     * Read from the "id" extra and sent as the "Id" query parameter of the detail request.
     */
    private String paperId;

    /**
     * Held by adapter2, so it is cleared and refilled in place rather than replaced.
     */
    private List<UserPaperContentEntity> questions;
    /**
     * Mixed list: each section's type string is followed by that section's UserPaperContentEntity
     * questions; the span lookup and the card click handler both branch on the element type.
     */
    private List<Object> questions_ka;

    private TrainingResultAdapter adapter2;
    private TrainingKaAdapter adapter;

    private RecyclerView resultView;
    private RecyclerView recyclerView;

    private PaperEntity paperEntity;
    private UserPaperEntity userPaper;
    /**
     * Still unset when adapter2 is built; once the response arrives it holds the paper's language
     * type and is passed on through setTypeface.
     */
    private String Typeface;
    private trainingPresenter web;
    private TextView score;

    private TextView interval;
    private TextView rank;
    private TextView zhengshu;
    private TextView againTest;

    private ScrollView pageScrollView;
    private ImageButton goTop;

    private TextView score2;
    private TextView PaperName;
    private TextView realName;

    private FrameLayout frameTop;
    private LinearLayout textTop;

    private TextView index_info;

    private TextView datika;
    /**
     * Without stored login info this opens LoginActivity instead of cls, and the bundle is
     * dropped; both paths use request code 1.
     */
    private void goPage(Class cls, Bundle bundle){
        if(!LocalDataManager.getInstance().checkLoginInfo()){ //先登录
            Intent it = new Intent(LitePalApplication.getContext(), LoginActivity.class);

            startActivityForResult(it, 1);
        }else{
            Intent intent = new Intent();
            intent.setClass(LitePalApplication.getContext(), cls);
            intent.putExtras(bundle);

            startActivityForResult(intent, 1);
        }
    }

    private  void setScrollPos(int pos){
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_test_result);
        goHome = findViewById(R.id.go_home);

        // Returns result code 1 with no data before closing.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("成绩");
        score = findViewById(R.id.score);
        score2 = findViewById(R.id.score2);

        interval = findViewById(R.id.interval);
        rank = findViewById(R.id.rank);
        zhengshu = findViewById(R.id.zhegnshu);
        againTest = findViewById(R.id.againTest);

        pageScrollView = findViewById(R.id.pageScrollView);

        goTop = findViewById(R.id.goTop);
        PaperName = findViewById(R.id.PaperName);
        realName = findViewById(R.id.realName);
        frameTop = findViewById(R.id.frameTop);
        textTop = findViewById(R.id.textTop);

        //试卷列表
        questions = new ArrayList<>();
        questions_ka = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);
        // Eight columns: the span lookup below gives a section header string the full row and each
        // question one cell, so a section of 10 questions shows a header row, then a row of 8 and
        // a row of 2.
        final GridLayoutManager layoutManager = new GridLayoutManager(LitePalApplication.getContext(), 8);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new TrainingKaAdapter(LitePalApplication.getContext(), questions_ka, "1");
        adapter.setOnItemClickListener(new TrainingKaAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // scroll the page to the tapped question, below the header and the answer card
                int temp = 0;
                // The result list starts below the top frame, the title text and the answer card,
                // so their heights are added to the child's offset within resultView.
                int headerHeight = frameTop.getHeight() + textTop.getHeight() + recyclerView.getHeight();
                Object q = questions_ka.get(position);
                if(q instanceof UserPaperContentEntity){
                    UserPaperContentEntity uq = (UserPaperContentEntity) q;
                    // Walks children 0 through the question's position and keeps the top of the
                    // last one that exists; for position 3 this is child 3's top if that view is
                    // attached, otherwise the nearest earlier child. A tapped section header
                    // leaves temp at 0, which scrolls to the start of the result list.
                    for (int j = 0; j < uq.getPosition() + 1; j++){
                        try{
                            View child = resultView.getChildAt(j);
                            if(child != null){
                                temp = child.getTop();
                            }
                        }catch (Exception e){

                        }
                    }
                }

                // Shows the back-to-top button only after a jump away from the top.
                pageScrollView.scrollTo(0, temp + headerHeight);
                goTop.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return questions_ka.get(position) instanceof String ? 8 : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        RxView.clicks(goTop).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The button hides itself again once the page is back at the top.
                goTop.setVisibility(View.INVISIBLE);
                pageScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        resultView = findViewById(R.id.resultView);
        resultView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
        resultView.setHasFixedSize(true);
        resultView.setNestedScrollingEnabled(false);

        String t = CommonUtils.getString(Typeface);

        adapter2 = new TrainingResultAdapter(LitePalApplication.getContext(), questions, CommonUtils.getString(Typeface), "1");

        adapter2.setOnItemClickListener(new TrainingResultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        resultView.setAdapter(adapter2);
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Hidden until the response reports that a certificate exists.
        zhengshu.setVisibility(View.GONE);
        RxView.clicks(zhengshu).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // userPaper is only set by the response, so taps before it arrives do nothing. The
                // certificate image URL is built from the user paper id and wrapped in an HTML
                // page that CMSActivity receives under "html".
                if(userPaper != null){
                    String html = CommonUtils.getHmtl("<img src='" + CommonUtils.getUrl("/rest/api/getGuest/zhengshu?id=" + userPaper.getId()) + "' style=\"width:100%;\"/><div style=\"text-align:center;\">长按保存证书</div>", "我的证书");
                    Intent intent = new Intent();
                    intent.setClass(LitePalApplication.getContext(), CMSActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("html", html);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        // Without extras or a non-empty id the method returns before the dialog is shown or the
        // request is sent, leaving every view at its initial text.
        Bundle extras = getIntent().getExtras();
        if(!CommonUtils.isEmpty(extras)){
            paperId = CommonUtils.getString(extras.getString("id"));
            if(!CommonUtils.isEmpty(paperId)){

            }else{
                return;
            }
        }else{
            return;
        }

        mProgressDialog.show();

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/guestPaperDetail", RequestMethod.GET);
        request.add("Id", paperId);
        // The guest token goes in the X-AUTH-TOKEN header; the read timeout is 60 seconds.
        request.addHeader("X-AUTH-TOKEN", LocalDataManager.getInstance().getGuestToken());
        request.setReadTimeout(60000);
        // Request code 1 is the "what" value passed back to each listener callback.
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject result = response.get();
                    String message = "返回：" + result.toString();
                    Gson gson = new Gson();
                    // The whole JSON object is re-serialised and mapped onto
                    // TrainingClassExamDetail; paper, user paper and certificate flag are read
                    // from it.
                    TrainingClassExamDetail exam = gson.fromJson(result.toString(), TrainingClassExamDetail.class);
                    if(exam != null){
                        paperEntity = exam.getPaper();
                        userPaper = exam.getUserPaper();
                        // An absent paper gives an empty language type.
                        Typeface = exam.getPaper()!=null? exam.getPaper().getLanguageType():"";
                        adapter2.setTypeface(Typeface);
                        if(paperEntity != null){
                            PaperName.setText(paperEntity.getName());
                        }

                        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                        if(loginInfo != null){
                            realName.setText(loginInfo.getRealName() + "(" + loginInfo.getMobilePhone() + ")");
                        }

                        // A paper type containing "考试" gets the formal exam title, any other the
                        // practice title. userPaper is dereferenced here and in the loop below, so
                        // a reply without it raises an exception that goes to the catch block.
                        String title = CommonUtils.getString(userPaper.getPaperType()).contains("考试") ? "正式考试成绩" : "模拟练习成绩";

                        headerTitle.setText(title);
                        questions.clear();
                        int dex = 0;
                        questions_ka.clear();
                        // dex runs across all sections, so each question's position is its index
                        // in questions and in resultView. With sections of 2 and 3 questions,
                        // questions_ka becomes [typeA, q0, q1, typeB, q2, q3, q4] and positions
                        // run 0 to 4; the card click handler relies on this index.
                        for(PaperSectionsEntity entity : userPaper.getPaper().getSections()){
                            questions_ka.add(entity.getSectionType());
                            for(UserPaperContentEntity question : entity.getQuestions()){
                                question.setPosition(dex);
                                questions.add(question);
                                questions_ka.add(question);
                                dex++;
                            }
                        }

                        // The pass text is set only when the paper is present; the test is
                        // inclusive, so a score of 60 against a pass score of 60 passes.
                        Integer scoreInt = CommonUtils.getInt(userPaper.getScore());
                        score.setText(CommonUtils.getStringTrim(scoreInt));

                        if(paperEntity != null){
                        Integer pss = CommonUtils.getInt(paperEntity.getPassScore());

                        if(scoreInt >= pss){
                            score2.setText("恭喜您，通过考试");
                        }else{
                            score2.setText("抱歉，未能通过考试");
                        }
                        }

                        // Time taken is the difference between the end and start times of the user
                        // paper.
                        interval.setText("答题用时:" +  CommonUtils.dateDiff(userPaper.getEndTime(), userPaper.getStartTime()));
                        rank.setText("成绩排名:" + CommonUtils.getStringTrim(userPaper.getRank()));

                        exam.getTcu();
                        // The retake button stays hidden on this guest screen.
                        againTest.setVisibility(View.GONE);
                        // Both adapters are notified only after both lists have been fully
                        // rebuilt.
                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();

                        if(exam.isZhengshu()){
                            zhengshu.setVisibility(View.VISIBLE);
                        }

                    }
                    // On success the dialog is dismissed here, after all the views are filled.
                    if(mProgressDialog != null && mProgressDialog.isShowing()){
                        mProgressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(mProgressDialog != null && mProgressDialog.isShowing()){
                        mProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // On a network or server failure the screen keeps its initial values and only the
                // dialog is closed.
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }
}
