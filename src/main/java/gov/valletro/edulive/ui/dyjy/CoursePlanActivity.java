/*
 * Shows the courses of one plan as a two-section vlayout list: a single header row built from the
 * plan JSON passed in the launch Intent, then a two-column grid of courses fetched from the
 * server. onCreate wires the layout manager, recycle pool and both adapters, and only then reads
 * the Intent extras, so the lists exist before they are filled. The "plancode" extra triggers
 * onNetworkloading, whose callbacks refill listDatas and refresh listAdapter. A tapped course
 * opens LearnListActivity with that course's id and raw JSON. onDestroy cancels the stored request
 * and closes the loading dialog.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.mCoursePlanHeaderAdapter;
import gov.valletro.edulive.Adapter.mCoursePlanListAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

// 站点课程计划列表
public class CoursePlanActivity extends AppCompatActivity {
    private ImageButton goHome;
    private ImageButton headImgbut;
    private TextView headerTitle;
    /**
     * Starts at 0, so the two post-increments in onCreate give the header slot 0 and the list slot
     * 1 in the shared recycle pool.
     */
    private int itemType;

    private RecyclerView mVLayoutRV;
    private VirtualLayoutManager layoutManager;  // 虚拟布局
    private RecyclerView.RecycledViewPool viewPool; // 复用池
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    /**
     * Holds at most one map: the plan parsed from the "json" extra, which the header adapter
     * renders.
     */
    private List<Map<String, Object>> headerData;
    private mCoursePlanHeaderAdapter headerAdapter;
    private List<DefaultData> listDatas;
    private mCoursePlanListAdapter listAdapter;

    private String planCode;
    private ProgressDialog mProgressDialog;
    /**
     * Kept only so onDestroy can cancel the request still in flight when the screen closes.
     */
    private Request mCourseRequest;

    public CoursePlanActivity() {
    }

    /**
     * Null-checked because onFinish or onDestroy can run before any dialog has been created.
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_plan2);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Result code 1 with no data tells the calling activity that the user left through
                // the home button.
                setResult(1, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("站点学习课程");

        headerData = new ArrayList<>();
        listDatas = new ArrayList<>();

        mVLayoutRV = findViewById(R.id.recyclerView);
        //init layout manger
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        mVLayoutRV.setLayoutManager(layoutManager);
        //init reuse pool
        viewPool = new RecyclerView.RecycledViewPool();
        mVLayoutRV.setRecycledViewPool(viewPool);

        //init delegate adapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mVLayoutRV.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        // header
        viewPool.setMaxRecycledViews(itemType++, headerData.size());
        LinearLayoutHelper mH = new LinearLayoutHelper();
        mH.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        headerAdapter = new mCoursePlanHeaderAdapter(this, mH, headerData);
        headerAdapter.setOnItemClickListener(new mCoursePlanHeaderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapters.add(headerAdapter);

        // item list
        viewPool.setMaxRecycledViews(itemType++, listDatas.size());
        // Two columns; with auto-expand off, an odd last course keeps half width instead of
        // stretching across the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        listAdapter = new mCoursePlanListAdapter(this, gridLayoutHelper, listDatas);
        listAdapter.setOnItemClickListener(new mCoursePlanListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes listDatas directly, so the grid must stay in step with that
                // list, which onSucceed keeps by notifying after each refill.
                DefaultData defaultData = listDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("courseID", defaultData.getId());
                bundle.putString("json", defaultData.getJson());
                Intent intent = new Intent();
                intent.setClass(CoursePlanActivity.this, LearnListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);

            }
        });
        adapters.add(listAdapter);

        // Both adapters are registered at once, in order, so the header always renders above the
        // course grid.
        delegateAdapter.setAdapters(adapters);

        Bundle bundle = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            if (bundle.containsKey("plancode")) {
                // 请求数据列表
                planCode = bundle.getString("plancode");
                onNetworkloading();
            }
            if (bundle.containsKey("json")) {
                Gson gson = new Gson();
                // Gson with a raw Map class yields string keys; plan_title is shown through
                // toString, so a non-string value still displays. Without that key the default
                // title set earlier stays.
                Map<String, Object> data = gson.fromJson(bundle.getString("json"), Map.class);
                headerData.clear();
                headerData.add(data);
                headerAdapter.notifyDataSetChanged();
                if (data.containsKey("plan_title")) {
                    headerTitle.setText(data.get("plan_title").toString());
                }
            }
        }

    }

    /**
     * Sends a GET carrying the auth token plus planCode and lsid, with a 60-second read timeout.
     * The response arrives on the listener below, where onStart and onFinish bracket the loading
     * dialog.
     */
    public void onNetworkloading() {
        Request mRequest = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/getCsCoursePlan"), RequestMethod.GET);
        mRequest.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        mRequest.set("planCode", planCode);
        mRequest.set("lsid", CommonUtils.getMyLsid());
        mRequest.setReadTimeout(60000);
        mCourseRequest = mRequest;
        App.getRequestQueue().add(1, mRequest, new OnResponseListener<JSONObject>() {

            @Override
            public void onStart(int what) {
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject result = response.get();
                    // A reply missing either key, or with a code other than "0", leaves the
                    // current list and screen unchanged without any message.
                    if (result.has("code") && result.has("data")) {
                        String code = result.getString("code");
                        if ("0".equals(code)) {
                            // 格式化数据
                            listDatas.clear();
                            JSONArray aryData = result.getJSONArray("data");
                            for (int i = 0; i < aryData.length(); i++)// 循环解析数组数据
                            {
                                JSONObject jsObj = aryData.getJSONObject(i);
                                DefaultData item = new DefaultData();
                                item.setId(jsObj.getString("id").replace(" ", "")); // 去掉多余空格
                                item.setTitle(jsObj.getString("course_title"));
                                // For example, startTime "08:00" and endTime "10:00" give the info
                                // text "08:00 至 10:00".
                                item.setInfo(jsObj.getString("startTime") + " 至 " + jsObj.getString("endTime"));
                                item.setState(jsObj.getString("learn_mode"));
                                item.setJson(jsObj.toString());

                                listDatas.add(item);
                            }
                            listAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    // Refreshes the grid even on error, so it matches whatever listDatas now holds
                    // after the clear.
                    listAdapter.notifyDataSetChanged();
                    ToastUtils.showShort("获取出错");

                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Dismisses any dialog already showing and builds a fresh one, but does not show it, so the
     * caller must call show() on the result.
     */
    public Dialog showLoadingDialog() {// 创建加载对话框
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request first, then closes the dialog so it does not outlive the
        // activity.
        if (mCourseRequest != null) {
            mCourseRequest.cancel();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }
}
