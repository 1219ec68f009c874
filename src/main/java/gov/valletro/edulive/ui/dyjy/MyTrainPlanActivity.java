/*
 * Lists the training plans the user takes part in and opens a detail screen for a tapped one.
 * onCreate wires the back button, the adapter over mDatas and pull-to-refresh, then calls init.
 * init requests the user's plans and turns each entry of the reply's list into a row with its id,
 * title and date range. A progress dialog shows from the request's start to its finish, and the
 * empty notice appears when no rows remain. Pull-to-refresh clears the list and runs init again.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.NewsAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class MyTrainPlanActivity extends AppCompatActivity {
    private ImageButton goHome;
    private ImageButton headImgbut;
    private TextView headerTitle;
    private String paperId;
    private TextView nullData;
    private XRecyclerView recyclerView;
    private NewsAdapter adapter;
    private List<DefaultData> mDatas;
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_train_plan);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Returns result code 1 with no data to the screen that started this one, then
                // closes.
                setResult(1, null);
                MyTrainPlanActivity.this.finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("我参与的学习培训");
        nullData = findViewById(R.id.nullData);
        nullData.setVisibility(View.GONE);
        // paperId starts empty and is overwritten with the "id" extra, passed through
        // CommonUtils.getString, when extras exist.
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
                intent.setClass(getApplicationContext(), ShenHeItemActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the plan's uuid, an empty work value and the user name as
                // myphone; it is started with request code 1.
                bundle.putString("uuid", mDatas.get(position).getId());
                bundle.putString("work", "");
                bundle.putString("myphone", CommonUtils.getUserName());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        recyclerView.setRefreshProgressStyle(18);     //设置下拉刷新样式
        recyclerView.setLoadingMoreProgressStyle(19);     //设置上拉刷新样式
        // Only pull-to-refresh is on; onLoadMore below is left empty.
        recyclerView.setPullRefreshEnabled(true);                  //设置是否可以下拉刷新
        recyclerView.setLoadingMoreEnabled(false);                  //设置是否可以上拉刷新
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {           //设置刷新函数
            @Override
            public void onRefresh() {
                mDatas.clear(); //记得清空原先的数据
                // The adapter is notified right after clearing, so the rows disappear while the
                // new request runs.
                adapter.notifyDataSetChanged();
                init();
            }

            @Override
            public void onLoadMore() {
            }
        });

        Bundle extra = getIntent().getExtras();
        if (!CommonUtils.isEmpty(extra)) {
            if (!CommonUtils.isEmpty(paperId = CommonUtils.getString(extra.getString("id")))) {

            }
        }
        init();
    }

    private void init() {
        nullData.setVisibility(View.GONE);
        // The token is sent twice, as the TOKEN query parameter and as the X-AUTH-TOKEN header;
        // phone and citizenNo come from CommonUtils.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/getMyTrainPlan"), RequestMethod.GET);
        request.add("phone", CommonUtils.getUserName());
        request.add("citizenNo", CommonUtils.getCitizenNo());
        request.add("TOKEN", CommonUtils.getDyjyToken());
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        App.getRequestQueue().add(0x01, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // showLoadingDialog only builds the dialog, so show is called on its result here.
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {

                    JSONObject json = response.get();
                    String temp = "请求完成" + json.toString();
                    if (json != null) {
                        // getJSONArray throws if the reply has no list, and getString throws for
                        // an entry that lacks uuid, BiaoTi, KaiShi or JieShu; either way the empty
                        // catch ends parsing with no message.
                        JSONArray issueData = json.getJSONArray("list");
                        mDatas.clear();
                        for (int i = 0; i < issueData.length(); i++) {
                            JSONObject onew = issueData.getJSONObject(i);
                            DefaultData item = new DefaultData();
                            item.setId(CommonUtils.getString(onew.getString("uuid")));
                            item.setTitle(CommonUtils.getString(onew.getString("BiaoTi")));
                            // The info line joins start and end with 至, so KaiShi Mon and JieShu
                            // Fri give Mon 至 Fri.
                            item.setInfo(CommonUtils.getString(onew.getString("KaiShi")) + " 至 " + CommonUtils.getString(onew.getString("JieShu")));
                            mDatas.add(item);
                        }
                        // The empty notice appears after a reply that parsed with zero items, or
                        // after a failed request that leaves the list empty.
                        if (mDatas.size() <= 0) {
                            nullData.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                String temp = "请求出错" + response.toString();
                // Rows from an earlier load stay on screen after a failure; the notice shows only
                // if the list is already empty, as it is after a pull-to-refresh.
                if (mDatas.size() <= 0) {
                    nullData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so the spinner ends and the dialog
                // closes either way.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Create the default loading dialog, dismissing any one still showing.
     */
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Each call builds a new dialog and makes it the one dismissLoadingDialog closes. Tapping
        // outside does not close it, and the caller must call show on the returned dialog.
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);

        return mProgressDialog;
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was built or it is already hidden, so it can run after any
        // request.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
