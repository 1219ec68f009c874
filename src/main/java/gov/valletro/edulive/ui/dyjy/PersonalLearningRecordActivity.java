/*
 * Shows the signed-in user's learning records as a paged list, with pull-to-refresh and load-more.
 * Each page is requested with the phone, citizen number and page number, and its entries are
 * turned into DefaultData rows that are appended to mDatas. PAGEINDEX is the shared paging state:
 * onCreate and onRefresh set it to 1, each non-empty page moves it forward by one, and an empty
 * page sets it to -1 so later load-more calls send no request. Tapping a row opens
 * StudyPlanItemActivity for that record's id.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.NewsAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.net.request.PersonalLearningRecordRequest;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalLearningRecordActivity extends AppCompatActivity {

    private TextView headerTitle;

    private ProgressDialog mProgressDialog;
    private TextView nullData;

    private List<DefaultData> mDatas;
    private String paperId;
    private XRecyclerView recyclerView;
    private NewsAdapter adapter;
    private ImageButton goHome;

    // 下一页页码，-1 表示没有更多数据
    private Integer PAGEINDEX;


    /**
     * Sends a request only while PAGEINDEX is positive. At -1 it only stops the XRecyclerView
     * refresh and load-more indicators, so a load-more after the last page does not keep spinning.
     */
    private void init() {
        nullData.setVisibility(View.GONE);

        if (PAGEINDEX > 0) {
            Map<String, Object> obj = new HashMap<>();
            obj.put("phone", CommonUtils.getUserName());
            obj.put("citizenNo", CommonUtils.getCitizenNo());
            obj.put("PAGEINDEX", PAGEINDEX);
            PersonalLearningRecordRequest.Init().setReturnListener(new PersonalLearningRecordRequest.ReturnListener() {
                @Override
                public void onFailed(int what, Response<JSONObject> response) {

                }

                // This method serves both refresh and load-more, so both indicators are stopped
                // here whichever one started the load.
                @Override
                public void onFinish(int what) {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    dismissLoadingDialog();

                }

                @Override
                public void onStart(int what) {
                    showLoadingDialog().show();
                }

                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    try {
                        JSONObject json = response.get();
                        if (json.has("code")) {
                            // Only a response with code "0" and a "list" array is used; any other
                            // response leaves mDatas and PAGEINDEX unchanged.
                            if ("0".equals(json.getString("code"))) {
                                if (json.has("list")) {
                                    JSONArray dataList = json.getJSONArray("list");
                                    if (dataList.length() > 0) {
                                        for (int i = 0; i < dataList.length(); i++) {
                                            JSONObject obj = dataList.getJSONObject(i);
                                            DefaultData item = new DefaultData();

                                            item.setTitle(CommonUtils.getJSONObjectString(obj, "learningTitle"));
                                            item.setId(CommonUtils.getJSONObjectString(obj, "jizhongUuid"));
                                            String coursewareSource = CommonUtils.getJSONObjectString(obj, "coursewareSource");
                                            String source = "";
                                            // Any value other than "dyjy", including an empty one,
                                            // gets the second source label.
                                            switch (coursewareSource) {
                                                case "dyjy":
                                                    source = "课件来源:党员教育";
                                                    break;
                                                default:
                                                    source = "课件来源:党员在线";
                                            }
                                            // "--" is passed as the fallback for a missing length,
                                            // start time or end time.
                                            item.setTip("学习时长:" + CommonUtils.getJSONObjectString(obj, "learningLength", "--") + "分钟  " + source);
                                            item.setInfo(CommonUtils.getJSONObjectString(obj, "startTime", "--") + " 至 " + CommonUtils.getJSONObjectString(obj, "endTime", "--"));
                                            mDatas.add(item);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // The page number moves forward only after a non-empty
                                        // page: after page 1 returns rows it becomes 2, and the
                                        // next load-more asks for page 2.
                                        PAGEINDEX = (PAGEINDEX + 1);
                                    } else {
                                        // The empty-data text appears only when the first page is
                                        // empty; an empty later page just ends paging.
                                        if (PAGEINDEX.equals(1)) {
                                            nullData.setVisibility(View.VISIBLE);
                                        }
                                        // -1 makes init skip the request until a refresh sets the
                                        // page back to 1.
                                        PAGEINDEX = (-1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Rows added before the exception stay in mDatas and are shown; PAGEINDEX
                        // is not advanced, so the next load-more asks for the same page again.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(PersonalLearningRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }).Submit(1, PAGEINDEX, obj);
        } else {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_learning_record);
        goHome = findViewById(R.id.go_home);
        // Result code 1 is set before finishing, so the calling activity sees it.
        RxView.clicks(goHome).subscribe(aVoid -> {
            setResult(1, null);
            finish();
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("个人学习");


        nullData = findViewById(R.id.nullData);
        nullData.setVisibility(View.GONE);

        paperId = "";

        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setHasFixedSize(true);
        adapter = new NewsAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new NewsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), StudyPlanItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uuid", mDatas.get(position).getId());
                intent.putExtras(bundle);
                // Request code 1; the record is identified only by the "uuid" extra.
                startActivityForResult(intent, 1);
            }
        });

        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and clearing the list before the request makes the refreshed
                // data replace the old rows instead of being appended. It also restarts paging
                // after it reached -1.
                PAGEINDEX = 1;
                mDatas.clear();
                adapter.notifyDataSetChanged();
                init();
            }

            @Override
            public void onLoadMore() {
                init();
            }
        });


        Bundle bundle = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            paperId = CommonUtils.getString(bundle.getString("id"));
        }
        // Initial load of page 1.
        PAGEINDEX = 1;
        init();
    }

    /**
     * Dismisses any dialog still showing and replaces it with a new one. The new dialog is
     * returned unshown, so the caller must call show(); touching outside it does not cancel it.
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
