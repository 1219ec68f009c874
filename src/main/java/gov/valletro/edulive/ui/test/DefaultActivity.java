/*
 * Lists the current user's attempts at the first stored exam paper and lets them start, resume or
 * review one. onCreate starts AppTestService, wires the list, pull-to-refresh and the start
 * button, then either sends the user to LoginActivity or calls loadData. loadData reads the paper
 * from LitePal, submits in-progress attempts whose time is up, reloads the attempts newest first
 * and updates the title, empty-state text and button. Every child activity is started with request
 * code 1, and onActivityResult reloads on result code 1. paperDbEntity is null until loadData
 * finds a paper, and the click handlers read it.
 */
package gov.valletro.edulive.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TestDefaultAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.PaperDbEntity;
import gov.valletro.edulive.data.model.UserPaperDBEntity;
import gov.valletro.edulive.data.service.PaperService;
import gov.valletro.edulive.ui.Service.AppTestService;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;
import rx.functions.Func1;

//考试列表页面，显示历史考试记录和开始考试
public class DefaultActivity extends AppCompatActivity{
    /**
     * Empty-state text, shown by loadData only when the user has no attempts for the paper.
     */
    private TextView isnull;
    private TextView headerTitle;
    private ImageButton goHome;
    private XRecyclerView recyclerView;
    private Button KaiShi;
    private TestDefaultAdapter adapter;
    /**
     * Attempts shown in the list, newest start time first; adapter positions index into it.
     */
    private List<UserPaperDBEntity> userPaperDBEntity;
    /**
     * First PaperDbEntity row, set by loadData; null before that or when none is stored, in which
     * case isAllow refuses to start an exam.
     */
    private PaperDbEntity paperDbEntity;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a result of 1 from any child activity, the login
        // screen included, refreshes the list.
        if (resultCode == 1){
            loadData();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        //启动考试服务
        try {
            Intent startIntent = new Intent(this, AppTestService.class);
            startService(startIntent);
        }catch (Exception e){

        }
        isnull = findViewById(R.id.isnull);
        isnull.setVisibility(View.GONE);
        //页面标题
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("");
        goHome = findViewById(R.id.go_home);
        goHome.setVisibility(View.GONE);
        KaiShi = findViewById(R.id.KaiShi);
        userPaperDBEntity = new ArrayList<UserPaperDBEntity>();

        //recycleView 显示历史考试记录
        recyclerView =  findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new TestDefaultAdapter(this,userPaperDBEntity);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new TestDefaultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle;
                Intent intent;
                UserPaperDBEntity uPaperEntity = userPaperDBEntity.get(position);
                // Elapsed minutes come from DateUtils.dateDiffMin on now and the start time.
                // Example: duration 60 and 45 minutes elapsed with status 考试中 resumes the paper;
                // 75 minutes submits it and then opens the result view; any other status goes
                // straight to the result view.
                int limitMinute = paperDbEntity.getDuration();
                String startTimeStr = uPaperEntity.getStartTime();
                int totalCount = DateUtils.dateDiffMin(DateUtils.getNowDate(),startTimeStr);
                if(totalCount < limitMinute && "考试中".equals(uPaperEntity.getStatus())){
                    bundle = new Bundle();
                    // Resuming passes the paper uuid as id plus the attempt uuid, while the result
                    // view below gets the attempt uuid as id.
                    bundle.putString("id", paperDbEntity.getUuid());
                    bundle.putString("userPaperId", uPaperEntity.getUuid());
                    intent = new Intent();
                    intent.setClass(DefaultActivity.this, TestPaperActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                    return;
                }else if(totalCount >= limitMinute && "考试中".equals(uPaperEntity.getStatus())){
                    // Time is up, so the attempt is submitted before it is shown as a result.
                    PaperService.PaperSubmit(uPaperEntity.getUuid());
                }

                //查看试卷, 查看之前答过的题目
                bundle = new Bundle();
                bundle.putString("id", uPaperEntity.getUuid());
                intent = new Intent();
                intent.setClass(DefaultActivity.this, TestPaperResultActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // loadData clears and refills the list itself and also stops the refresh
                // indicator.
                userPaperDBEntity.clear();
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        Action1 button_KaiShi = new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // createPaper returns the new attempt's id; when it is empty no exam screen opens.
                String paperId = PaperService.createPaper(paperDbEntity.getUuid());
                if (!CommonUtils.isEmpty(paperId)){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",paperDbEntity.getUuid());
                    bundle.putString("userPaperId",paperId);
                    Intent intent = new Intent();
                    intent.setClass(DefaultActivity.this,TestPaperActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        };

        // Gate for the start button: with examFrequency 3, two stored attempts pass and a third is
        // refused with a toast; a null paper is always refused.
        Func1 isAllow = new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if(paperDbEntity!=null){
                    String hql = "paper=? and user=?";
                    List<UserPaperDBEntity> ups = LitePal.where(hql,paperDbEntity.getUuid(),CommonUtils.getUserID()).order("startTime desc").find(UserPaperDBEntity.class);
                    //查找已经考过的试卷数量，与试卷可以考试次数进行比较，达到考试次数，禁止考试。
                    if(ups.size()<paperDbEntity.getExamFrequency()){
                        return true;
                    }
                }
                ToastUtils.showShort("未能进入考试");
                return false;
            }
        };
        // throttleFirst passes only the first tap in each 2-second window, so a quick double tap
        // reaches isAllow and createPaper once. This is subscribed before the login check, so a
        // tap before any paper is loaded only shows the refusal toast.
        RxView.clicks(KaiShi)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(isAllow)

                .subscribe(button_KaiShi);

        //判断登录信息
        if (!LocalDataManager.getInstance().checkLoginInfo()){
            //跳转到登录页面
            Bundle bundle = new Bundle();
            // The login screen gets this class name as ReturnPage; loadData is skipped here and
            // runs later only through onActivityResult with result code 1.
            bundle.putString("ReturnPage", "gov.valletro.edulive.ui.test.DefaultActivity");
            Intent intent = new Intent();
            intent.setClass(DefaultActivity.this,LoginActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,1);
            return;
        }

        loadData();
    }

    private void loadData(){
        // Only the first stored paper is used; when none exists, only the refresh indicators at
        // the end are stopped and the list is left as it is.
        paperDbEntity = LitePal.findFirst(PaperDbEntity.class);
        if (paperDbEntity!=null) {
            headerTitle.setText(paperDbEntity.getName());
            int examCount = paperDbEntity.getExamFrequency();  //允许考试次数
            String hql = "paper=? and user=?";
            List<UserPaperDBEntity> ups = LitePal.where(hql,paperDbEntity.getUuid(),CommonUtils.getUserID()).order("startTime desc").find(UserPaperDBEntity.class);
            // Counted before the time-up submissions below; this count drives the empty-state text
            // and the button label.
            int totalCount = ups.size();
            if (totalCount<1){
                isnull.setVisibility(View.VISIBLE);
            }else {
                isnull.setVisibility(View.GONE);
            }
            //考试时长
            int limitMinute = paperDbEntity.getDuration();

            for(UserPaperDBEntity uPaperEntity:ups){
                String startTimeStr = uPaperEntity.getStartTime();
                // Any attempt still 考试中 once the paper's duration has passed is submitted here,
                // before the list is read again.
                int count = DateUtils.dateDiffMin(DateUtils.getNowDate(),startTimeStr);
                if( count >= limitMinute && "考试中".equals(uPaperEntity.getStatus())){
                    PaperService.PaperSubmit(uPaperEntity.getUuid());
                }
            }
            userPaperDBEntity.clear();
            // 重新读取，列表显示上面交卷后的状态和成绩
            userPaperDBEntity.addAll(LitePal.where(hql,paperDbEntity.getUuid(),CommonUtils.getUserID()).order("startTime desc").find(UserPaperDBEntity.class));
            adapter.notifyDataSetChanged();
            // Example: one attempt out of two allowed gives 进入考试（1/2） with the selector
            // background; at 2/2 the grey drawable is set.
            KaiShi.setText(String.format("进入考试（%s/%s）",totalCount,examCount));
            if (totalCount >= examCount) { //考试次数达到上限
                // Only the look changes; the button still takes taps, and isAllow refuses them.
                KaiShi.setBackground(getResources().getDrawable(R.drawable.button_grey));
            }else{
                KaiShi.setBackground(getResources().getDrawable(R.drawable.button_selector));
            }
        }
        // Runs whether or not a paper was found, ending any refresh started from the list.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

}
