/*
 * Shows the result of a finished test paper, loaded by the "id" extra through
 * PaperService.getPaper. onCreate fills the score, pass/fail text, time taken, rank and user name.
 * It builds two lists: questions for the detailed result list, and questions_ka for the
 * answer-card grid, where section-type strings are full-width headers and question entities are
 * cells. Tapping a card cell scrolls the outer ScrollView to the matching result row, and goTop
 * scrolls back up. Both adapters are created around the lists before loading, and the lists are
 * then cleared and refilled in place.
 */
package gov.valletro.edulive.ui.test;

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

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TrainingKaAdapter;
import gov.valletro.edulive.Adapter.TrainingResultAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.PaperEntity;
import gov.valletro.edulive.data.model.PaperSectionsEntity;
import gov.valletro.edulive.data.model.TrainingClassExam;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.data.model.UserPaperEntity;
import gov.valletro.edulive.data.service.PaperService;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.training.trainingPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class TestPaperResultActivity extends AppCompatActivity {
    private ImageButton goHome;
    private TextView headerTitle;
    private TextView score;//得分
    private TextView score2;//是否通过考试
    private TextView interval;//答题用时
    private TextView rank;//成绩排名

    private TextView zhengshu;//证书
    private TextView againTest;//再来一次

    private PaperEntity paperEntity;
    private trainingPresenter web;

    private ProgressDialog mProgressDialog;
    private RecyclerView resultView;
    private RecyclerView recyclerView;
    private TrainingKaAdapter adapter;
    private List<Object> questions_ka;

    private TextView index_info;
    private ImageButton goTop;
    private ScrollView pageScrollView;
    private TextView PaperName;
    private TrainingResultAdapter adapter2;
    private TextView realName;
    private FrameLayout frameTop;
    private LinearLayout textTop;
    private TextView datika;

    private String paperId;
    private UserPaperEntity userPaper;
    private String Typeface;

    private List<UserPaperContentEntity> questions;

    /**
     * If no login is stored, LoginActivity opens in place of Page; both routes use request code 1.
     */
    private void goPage(Class Page, Bundle params) {
        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            startActivityForResult(new Intent(LitePalApplication.getContext(), LoginActivity.class), 1);
        } else {
            Intent intent = new Intent();
            intent.setClass(LitePalApplication.getContext(), Page);
            intent.putExtras(params);
            startActivityForResult(intent, 1);
        }
    }

    private void setScrollPos(int height) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_test_result);
        // 上方导航栏
        goHome = findViewById(R.id.go_home);
        // Returns result code 1 to the caller and closes the screen.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("成绩");

        score = findViewById(R.id.score);//得分
        score2 = findViewById(R.id.score2);//是否通过考试
        interval = findViewById(R.id.interval);//答题用时
        rank = findViewById(R.id.rank);//成绩排名
        zhengshu = findViewById(R.id.zhegnshu);//证书
        againTest = findViewById(R.id.againTest);//再来一次
        pageScrollView = findViewById(R.id.pageScrollView);//PageScrollView，用于后面的scorllto动作
        goTop = findViewById(R.id.goTop);
        PaperName = findViewById(R.id.PaperName);
        realName = findViewById(R.id.realName);
        frameTop = findViewById(R.id.frameTop);
        textTop = findViewById(R.id.textTop);

        questions = new ArrayList<>();
        questions_ka = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);//答题卡
        // The answer card uses 8 columns; the span lookup below lets header rows take a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LitePalApplication.getContext(), 8);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TrainingKaAdapter(LitePalApplication.getContext(), questions_ka, "1");
        adapter.setOnItemClickListener(new TrainingKaAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Target offset = heights of frameTop, textTop and the card grid, plus the top of
                // the result row. The loop keeps the top of the last non-null child among indexes
                // 0 to position, so position 2 uses child 2 if it exists. A header cell leaves
                // itemTop at 0.
                Integer itemTop = 0;
                Integer The_height = 0;
                // frameTop+textTop+recyclerView
                The_height += frameTop.getHeight();
                The_height += textTop.getHeight();
                The_height += recyclerView.getHeight();
                Object cell = questions_ka.get(index);
                if (cell instanceof UserPaperContentEntity) {
                    UserPaperContentEntity question = (UserPaperContentEntity) cell;
                    for (int i = 0; i < question.getPosition() + 1; i++) {
                        try {
                            View item = resultView.getChildAt(i);
                            if (item != null) {
                                itemTop = item.getTop();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                pageScrollView.scrollTo(0, itemTop + The_height);
                // The back-to-top button appears only after a jump and hides again when it is
                // pressed.
                goTop.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object cell = questions_ka.get(position);
                // Section-type strings span all 8 columns; question cells take one column each.
                if (cell instanceof String) {
                    return 8;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        RxView.clicks(goTop).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                goTop.setVisibility(View.INVISIBLE);
                pageScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        resultView = findViewById(R.id.resultView);//答题详情
        resultView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
        resultView.setHasFixedSize(true);
        resultView.setNestedScrollingEnabled(false);
        // this.Typeface is not set yet at this point; the adapter gets the real language through
        // setTypeface once the paper loads.
        String Typeface = CommonUtils.getString(this.Typeface);
        adapter2 = new TrainingResultAdapter(LitePalApplication.getContext(), questions, Typeface, "1");
        adapter2.setOnItemClickListener(new TrainingResultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        resultView.setAdapter(adapter2);
        // loadingdialog
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);

        // The certificate entry starts hidden.
        zhengshu.setVisibility(View.GONE);
        RxView.clicks(zhengshu).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Builds an HTML page that shows the certificate image for this user paper,
                // fetched by its id, and opens it in CMSActivity.
                if (userPaper != null) {
                    String Html = CommonUtils.getHmtl("<img src='" + CommonUtils.getUrl("/rest/api/getGuest/zhengshu?id=" + userPaper.getId()) + "' style=\"width:100%;\"/><div style=\"text-align:center;\">长按保存证书</div>", "我的证书");
                    Intent intent = new Intent();
                    intent.setClass(LitePalApplication.getContext(), CMSActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("html", Html);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Data is loaded only when the extras carry a non-empty paper id; otherwise the screen
        // keeps its empty layout.
        if (!CommonUtils.isEmpty(bundle)) {
            paperId = CommonUtils.getString(bundle.getString("id"));
            if (!CommonUtils.isEmpty(paperId)) {
                // 获取试卷信息
                mProgressDialog.show();
                TrainingClassExam user_paper = PaperService.getPaper(paperId);
                if (user_paper != null) {
                    paperEntity = user_paper.getPaper();
                    userPaper = user_paper.getUserPaper();
                    // 试卷语言
                    this.Typeface = (user_paper.getPaper() != null) ? user_paper.getPaper().getLanguageType() : "";
                    adapter2.setTypeface(this.Typeface);
                    // 标题
                    if (paperEntity != null) {
                        PaperName.setText(paperEntity.getName());
                    }
                    // 头部姓名及手机号
                    LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                    if (loginInfo != null) {
                        realName.setText(loginInfo.getRealName() + "(" + loginInfo.getMobilePhone() + ")");
                    }
                    String paperType = CommonUtils.getString(userPaper.getPaperType());
                    headerTitle.setText("成绩");
                    // 填充试卷
                    questions.clear();
                    questions_ka.clear();
                    // index numbers questions across all sections to match result rows. For
                    // example, sections of 2 and 3 questions give questions_ka
                    // [S1,q0,q1,S2,q2,q3,q4], with positions 0–4.
                    int index = 0;
                    for (PaperSectionsEntity section : userPaper.getPaper().getSections()) {
                        questions_ka.add(section.getSectionType());
                        for (UserPaperContentEntity question : section.getQuestions()) {
                            question.setPosition(index);
                            questions.add(question);
                            questions_ka.add(question);
                            index++;
                        }
                    }
                    // 成绩
                    Integer Score = CommonUtils.getInt(userPaper.getScore());
                    score.setText(CommonUtils.getStringTrim(Score));
                    Integer PassScore = CommonUtils.getInt(paperEntity.getPassScore());
                    score2.setText((Score >= PassScore) ? "恭喜您，通过考试" : "抱歉，未能通过考试");
                    // The time taken is computed by CommonUtils.dateDiff from the paper's end and
                    // start times.
                    interval.setText("答题用时:" + CommonUtils.dateDiff(userPaper.getEndTime(), userPaper.getStartTime()));
                    rank.setText("成绩排名:" + CommonUtils.getStringTrim(userPaper.getRank()));
                }
                // The dialog is closed even when the record was not found.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }
}
