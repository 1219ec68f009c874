/*
 * Lists the courses of one training class in a two-column grid, keeping only those whose
 * required-or-elective kind equals the "type" extra. onCreate reads the type and the class "id",
 * sets up the adapter over mDatas, then onNetworkloading shows the loading dialog and asks
 * WoPresenter for the class. The presenter answers through the WoUIInterface callbacks;
 * onNetworkSuccess rebuilds mDatas from a list of CourseEntity and dismisses the dialog. Tapping a
 * course opens CourseDetailActivity for a result only when its start flag is "Y", and a returned
 * result code of 1 reloads the list.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.SpecialAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.CourseEntity;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class TrainingClassActivity extends AppCompatActivity implements WoUIInterface {

    private TextView headerTitle;
    private ImageButton goHome;

    private XRecyclerView recyclerView;
    private ProgressDialog mProgressDialog;
    private SpecialAdapter adapter;
    private List<DefaultData> mDatas;

    /**
     * Compared with each course's getCourseMust() to decide which courses are listed.
     */
    private String PAGE_TYPE;
    private String TrainingId;
    private boolean isPullRefresh;
    /**
     * Once true, onLoadMore only ends the load-more indicator without changing PAGE.
     */
    private boolean emptyData = false;

    private Integer PAGE = 1;

    private WoPresenter web;
    private TextView nullData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_class);

        this.web = new WoPresenter(this);

        nullData = findViewById(R.id.nullData);
        nullData.setVisibility(View.GONE);

        headerTitle = findViewById(R.id.headerTitle);

        // The screen must be started with extras holding "type" and "id"; a null bundle throws
        // here.
        Bundle bundle = getIntent().getExtras();
        PAGE_TYPE = CommonUtils.getString(bundle.getString("type"));
        // Only an exact match with the required-course text gets that heading; every other type is
        // titled as elective, while the filter still compares against PAGE_TYPE as given.
        headerTitle.setText("必修课程".equals(PAGE_TYPE) ? "必修课程" : "选修课程");

        TrainingId = CommonUtils.getString(bundle.getString("id"));

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });

        recyclerView = findViewById(R.id.list);
        mDatas = new ArrayList<>();

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(LitePalApplication.getContext(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SpecialAdapter(LitePalApplication.getContext(), mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SpecialAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // onNetworkSuccess stores start as exactly "Y" or "N", so every non-"Y" course
                // shows the not-open toast.
                if("Y".equals(mDatas.get(position).getStart())) {
                    Intent intent = new Intent();
                    intent.setClass(LitePalApplication.getContext(), CourseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDatas.get(position).getId());
                    // The detail screen receives both the course id and this training class id.
                    bundle.putString("classId", TrainingId);
                    intent.putExtras(bundle);
                    TrainingClassActivity.this.startActivityForResult(intent, 1);
                }else {
                    ToastUtils.showShort("该课程暂未开放");
                }
            }
        });

        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        // With both disabled, XRecyclerView does not trigger the listener below; its callbacks
        // only adjust PAGE or isPullRefresh and show the dialog.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                PAGE = 1;
                showLoadingDialog().show();
            }

            @Override
            public void onLoadMore() {
                if(!emptyData){
                    PAGE = PAGE + 1;
                    showLoadingDialog().show();
                }else{
                    recyclerView.loadMoreComplete();
                }
            }
        });

        onNetworkloading();

    }

    @Override
    public void onNetworkloading() {
        showLoadingDialog().show();
        // Only TrainingId is passed; the reply arrives in onNetworkSuccess or one of the exception
        // callbacks.
        web.getTrainingClass(TrainingId);
    }

    @Override
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);

        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that finishes with result code 1 causes a full reload of the class.
        if (resultCode == 1) {
            onNetworkloading();
        }
    }

    @Override
    public void onTokenExpirse() {
    }

    @Override
    public void onLoginSuccess(LoginInfo loginData, String webName) {

    }

    @Override
    public void onNetworkSuccess(Object jsonData, String webName) {
        // Ends both the loading dialog and any refresh or load-more indicator before the data is
        // rebuilt.
        dismissLoadingDialog();

        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if(isPullRefresh){
            isPullRefresh = false;
            mDatas.clear();
        }

        mDatas.clear();
        // Unchecked cast: the presenter must hand over a List<CourseEntity> for this page, or the
        // loop throws ClassCastException.
        List<CourseEntity> listData = (List<CourseEntity>) jsonData;
        for (CourseEntity item : listData) {
            // getCourseMust() must be non-null, since equals is called on it.
            if (item.getCourseMust().equals(PAGE_TYPE)) {

                Integer defaultProgress = 0;

                // Each course needs a user-course entity; the user's watched length and the total
                // are read as integers for the progress bar.
                Integer userLength = CommonUtils.getInt(item.getUserCourseEntity().getLength());
                Integer totalLength = CommonUtils.getInt(item.getTotalLength());

                DefaultData dData = new DefaultData();
                dData.setId(item.getId());
                dData.setTitle(item.getTitle());
                dData.setTip(" 参学人数:"+item.getParticipate() );
                String info = CommonUtils.getString(userLength) + " / " + item.getTotalLength() + " 分钟 ";
                dData.setInfo(info);
                dData.setNetworkImage(CommonUtils.getUrl(item.getIcon()));
                if (totalLength != 0) {
                    // Percentage rounded to the nearest whole number: 30 of 45 minutes gives
                    // 30/45*100 = 66.67, stored as 67. A total of 0 skips the division and leaves
                    // progress at 0.
                    defaultProgress = Math.round((float) userLength / (float) totalLength * 100);
                    String progressStatus = ""+userLength+"/"+totalLength+"/"+defaultProgress;
                    dData.setProgress(defaultProgress);
                }else{
                    dData.setProgress(defaultProgress);
                }

                dData.setType(2);
                // Anything other than "Y", including an empty value, is stored as "N" so the click
                // handler treats the course as not open.
                String start = CommonUtils.getString(item.getStartStudy());
                if("Y".equals(start)) {
                    start = "Y";
                }else {
                    start = "N";
                }
                dData.setStart(start);

                mDatas.add(dData);
            }
        }

        if(null == listData) {
            emptyData = true;
        }

        adapter.notifyDataSetChanged();

        // Shows the empty placeholder when no course matched PAGE_TYPE, including when the server
        // returned courses only of the other kind.
        if( mDatas.size() < 1 ){
            nullData.setVisibility(View.VISIBLE);
        }else{
            nullData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void jsonDataException(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onUnknownException(@NonNull String error) {

    }

    @Override
    public void showUnknownException(String error) {

    }

    /**
     * The loading dialog for this screen is dismissed in onNetworkSuccess, not here.
     */
    @Override
    public void showLoadingComplete() {

    }
}
