/*
 * Shows the outcome of a finished test identified by the "id" extra. onCreate wires an answer-card
 * grid and a result list, then shows a loading dialog and asks trainingPresenter for the exam
 * detail. onNetworkSuccess takes the TrainingClassExamDetail reply, refills the lists questions
 * and questions_ka in place, and notifies both adapters. It also fills in the score, pass or fail,
 * time taken and rank, and decides whether to offer a retake, which goes through goPage to face
 * matching. Tapping a card cell scrolls the page to that question's row in the result list.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TrainingKaAdapter;
import gov.valletro.edulive.Adapter.TrainingResultAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.PaperEntity;
import gov.valletro.edulive.data.model.PaperSectionsEntity;
import gov.valletro.edulive.data.model.TrainingClassExamDetail;
import gov.valletro.edulive.data.model.TrainingClassUserEntity;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.data.model.UserPaperEntity;
import gov.valletro.edulive.ui.training.trainingPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class TrainingTestResultActivity extends AppCompatActivity implements BaseUIInterface {
    private ProgressDialog mProgressDialog;
    private trainingPresenter web;
    private ImageButton goHome, goTop;
    /**
     * Typeface starts empty and is replaced by the paper's language type when the detail arrives,
     * then handed to the result adapter.
     */
    private String paperId, Typeface;//试卷id
    private TextView headerTitle, score, score2, interval, rank, PaperName, realName, againTest, zhegnshu;
    private PaperEntity paperEntity;
    private UserPaperEntity userPaper;//考试信息
    private LinearLayout textTop;
    private RecyclerView resultView, recyclerView;
    private FrameLayout frameTop;
    private TrainingResultAdapter adapter2;
    private TrainingKaAdapter adapter;
    /**
     * questions holds the questions in display order for the result list; questions_ka interleaves
     * each section's type string with that section's questions for the answer card, e.g. [section
     * A, q0, q1, section B, q2].
     */
    private List<UserPaperContentEntity> questions;//考试项
    private List<Object> questions_ka;//考试项 带类型 用于卡片

    /**
     * Read from the optional "trainingState" extra, false when absent; a retake is only offered
     * when it is true.
     */
    private boolean trainingState;
    private ScrollView pageScrollView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_training_test_result);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Returns result code 1 to the caller before closing.
                setResult(1, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("结业测试");
        Typeface = "";
        score = findViewById(R.id.score);
        score2 = findViewById(R.id.score2);
        interval = findViewById(R.id.interval);
        rank = findViewById(R.id.rank);
        againTest = findViewById(R.id.againTest);
        zhegnshu = findViewById(R.id.zhegnshu);
        //禁用该功能
        zhegnshu.setVisibility(View.GONE);
        pageScrollView = findViewById(R.id.pageScrollView);
        goTop = findViewById(R.id.goTop); //返回头部
        PaperName = findViewById(R.id.PaperName); //标题
        realName = findViewById(R.id.realName);

        frameTop = findViewById(R.id.frameTop);//考试信息界面
        textTop = findViewById(R.id.textTop);//答题卡

        //多类型用 模拟
        questions = new ArrayList<>();
        questions_ka = new ArrayList<>();
        //答题卡
        recyclerView = findViewById(R.id.recyclerView);
        // Eight columns per row; the span lookup set below gives section headers a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(LitePalApplication.getContext(), 8); //设置一行显示的数据量
        recyclerView.setHasFixedSize(true);//保证recyclerView的大小是固定不变
        recyclerView.setNestedScrollingEnabled(false);//禁用recyclerView嵌套recyclerView滚动效果
        adapter = new TrainingKaAdapter(LitePalApplication.getContext(), questions_ka, "1");
        adapter.setOnItemClickListener(new TrainingKaAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The scroll target adds the heights of frameTop, textTop and the card grid to the
                // top of the question's row inside resultView.
                Integer PosY2 = 0;
                Integer PosY1 = 0;
                PosY1 = PosY1 + frameTop.getHeight();
                PosY1 = PosY1 + textTop.getHeight();
                PosY1 = PosY1 + recyclerView.getHeight();
                Object object = questions_ka.get(position);
                if (object instanceof UserPaperContentEntity)
                {
                    UserPaperContentEntity item = (UserPaperContentEntity) object;
                    // The loop ends on the child at the question's position, keeping the top of
                    // the last child that exists up to there. getChildAt returns null for
                    // positions with no child, so a row that is not present falls back to an
                    // earlier one. For a section header, PosY2 stays 0 and the page scrolls to the
                    // start of the list region.
                    for (int i = 0; i < item.getPosition() + 1; i++) {
                        try {
                            View child = resultView.getChildAt(i);//获得子view
                            if (child != null)
                            {
                                PosY2 = child.getTop();//子view的top坐标值
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
                int surplusY = PosY1 + PosY2;
                pageScrollView.scrollTo(0, surplusY);// 跳转  这样写方便 PosY1和PosY2分别知道谁占了多高
                // The go-to-top button appears after such a jump and hides itself again when
                // pressed.
                goTop.setVisibility(View.VISIBLE);
            }
        }); //结束点击事件
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a header followed by ten questions lays out as a full-width header row,
                // then a row of eight cells, then a row of two.
                if (questions_ka.get(position) instanceof String) return 8;
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        RxView.clicks(goTop).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                goTop.setVisibility(View.INVISIBLE);
                pageScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });



        resultView = findViewById(R.id.resultView);
        resultView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
        resultView.setHasFixedSize(true);//保证recyclerView的大小是固定不变
        resultView.setNestedScrollingEnabled(false);//禁用recyclerView嵌套recyclerView滚动效果
        adapter2 = new TrainingResultAdapter(LitePalApplication.getContext(), questions, CommonUtils.getString(Typeface), "1");
        adapter2.setOnItemClickListener(new TrainingResultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //禁用点击事件
            }
        });
        resultView.setAdapter(adapter2);

        web = new trainingPresenter(this);
        Bundle bundle1 = getIntent().getExtras();
        //判断Bundle是否有值  id 结业id
        if (!CommonUtils.isEmpty(bundle1)) {
            paperId = CommonUtils.getString(bundle1.getString("id"));
            trainingState = bundle1.containsKey("trainingState") ? bundle1.getBoolean("trainingState") : false;
            if (!CommonUtils.isEmpty(paperId)) {
                //进行网络请求
                showLoadingDialog().show();
                web.GetExamDetail(paperId);
            }
        }
    }

    private void setScrollPos(final int PosY2) {
    }

    // 界面切换
    private void goPage(Class mClass, Bundle data) {
        // Without login info, the user is sent to LoginActivity and this screen stays open.
        // Otherwise, the target opens with the given extras and this activity finishes.
        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            Intent intent = new Intent(LitePalApplication.getContext(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent();
            intent.setClass(LitePalApplication.getContext(), mClass);
            intent.putExtras(data);
            startActivityForResult(intent, 1);
            finish();
        }
    }

    @Override
    public void onNetworkSuccess(Object object, String method) {
        dismissLoadingDialog();
        TrainingClassExamDetail finalObj = (TrainingClassExamDetail) object;
        if (finalObj != null) {
            paperEntity = finalObj.getPaper();
            //得到试卷语言类型  语言支持
            Typeface = paperEntity != null ? paperEntity.getLanguageType() : "";
            if (paperEntity != null) {
                PaperName.setText(paperEntity.getName()); //标题设置为试卷名
            }
            LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
            if (info != null) {
                realName.setText(info.getRealName() + "(" + info.getMobilePhone() + ")"); //姓名设置
            }
            userPaper = finalObj.getUserPaper();
            // Both lists are cleared and refilled in place rather than replaced, and both adapters
            // are notified at the end.
            questions.clear();
            questions_ka.clear();
            //数据加载 UserPaperContentEntity
            Integer size = 0;
            for (PaperSectionsEntity item : userPaper.getPaper().getSections()) {
                questions_ka.add(item.getSectionType());
                for (UserPaperContentEntity item2 : item.getQuestions()) {
                    item2.setPosition(size);
                    questions.add(item2);

                    questions_ka.add(item2);
                    //数据新增
                    size++;
                }
            }
            //刷新数据
            //成绩、成绩结果、用时、排名
            Integer score = CommonUtils.getInt(userPaper.getScore()); //成绩
            this.score.setText(CommonUtils.getStringTrim(score)); //成绩
            if (paperEntity != null) {
                // Passing means reaching the pass score or more: 60 against a pass score of 60
                // passes, 59 fails. The pass or fail text is left unset when the paper is null.
                Integer score2 = CommonUtils.getInt(paperEntity.getPassScore()); //及格线
                if (score >= score2) this.score2.setText("恭喜您，通过考试");//成绩结果
                else this.score2.setText("抱歉，未能通过考试");//成绩结果
            }
            // dateDiff receives the end time first, then the start time.
            interval.setText("答题用时:" + CommonUtils.dateDiff(userPaper.getEndTime(), userPaper.getStartTime())); //用时
            rank.setText("成绩排名:" + CommonUtils.getStringTrim(userPaper.getRank())); //排名
            //重考 默认
            TrainingClassUserEntity tcu = finalObj.getTcu();
            againTest.setVisibility(View.GONE);
            //可用 且 判断是否可以考试
            if (trainingState && tcu != null && !CommonUtils.isEmpty(finalObj.getTcu().getExamed())) {
                try {
                    //包含语音评测 且  还有语音评测权限 且  次数不够则允许参加考试
                    Boolean state = finalObj.getTcu().getSpeach() != null && ("否".equals(finalObj.getTcu().getExamed()) || ("是".equals(tcu.getExamed()) && tcu.getExamCount() < paperEntity.getExamFrequency()));
                    String.valueOf(state);//结果提示信息
                    //主动重考 且 (能重考)
                    if (((finalObj.getTcu().getSpeach() == null || finalObj.getTcu().getSpeach().getScore() == null) && ("否".equals(finalObj.getTcu().getExamed()) || ("是".equals(tcu.getExamed()) && tcu.getExamCount() < paperEntity.getExamFrequency())))) {
                        //次数不够则允许参加考试和语音评测
                        String text ="参加考试(已考 "+tcu.getExamCount()+" 次 / "+paperEntity.getExamFrequency()+" 次)";
                        againTest.setText(text);
                        againTest.setVisibility(View.VISIBLE);
                        RxView.clicks(againTest).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                //跳转人脸识别开始考试
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("type", "结业测试");
                                bundle3.putString("id", LocalDataManager.getInstance().getTrainingId());
                                goPage(FaceMatchActivity.class, bundle3);
                            }
                        });
                    }
                }catch (Exception e){
                }
            }
            // Both adapters are refreshed after the lists change; the result adapter first
            // receives the paper's typeface.
            adapter.notifyDataSetChanged();
            adapter2.setTypeface(CommonUtils.getString(Typeface));
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkloading() {
    }

    @Override
    public void showLoadingComplete() {
    }

    @Override
    public void onNetworkException() {
    }

    @Override
    public void unKnowNetworkException() {
    }

    @Override
    public void onTokenExpirse() {
    }

    @Override
    public void jsonDataException(String method) {
    }

    @Override
    public void onUnknownException(@NonNull String method) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void showUnknownException(String msg) {
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismisses only a dialog that is currently showing, and does nothing when none exists.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Dialog showLoadingDialog() {
        // Any dialog still showing is dismissed first, so only one is on screen. The new one
        // cannot be closed by touching outside it and is returned unshown for the caller to show.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        return mProgressDialog;
    }
}
