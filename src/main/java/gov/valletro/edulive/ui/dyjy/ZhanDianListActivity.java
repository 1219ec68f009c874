/*
 * Shows two tables for a signed-in user: completion figures for a chosen study plan, and usage
 * figures per station. Both are stacked in one RecyclerView through a DelegateAdapter. onCreate
 * builds six sub-adapters around lists the activity owns. Once a token exists, init loads the
 * station rows and then loadTrainplan loads the plan titles. Picking a title calls
 * loadTrainplanFinish to fill the completion rows. Each response handler rewrites its list in
 * place and notifies only that adapter. Tapping a row in either table opens QueryActivity for that
 * row's lsid. Every request is kept so onDestroy can cancel any still pending.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.DyjyQueryFinishListAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryListAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryTitleAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryTrainPlanAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.ZhanDianData;
import gov.valletro.edulive.net.request.LoginStateRequest;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class ZhanDianListActivity extends AppCompatActivity {

    private TextView headerTitle;
    private ImageButton goHome;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private ProgressDialog mProgressDialog;
    private DelegateAdapter delegateAdapter;
    private DyjyQueryListAdapter list;
    /**
     * Counter for the pool limits set in onCreate. Each setMaxRecycledViews call uses the current
     * value and then bumps it, so the six limits go to types 0 through 5 in the order the
     * sub-adapters are built.
     */
    private int itemType = 0;
    private DyjyQueryTitleAdapter runTitle;
    private DyjyQueryListAdapter header;
    /**
     * Holds one bold ZhanDianData that acts as the column-title row. mDatas holds the station rows
     * below it, shown through the same adapter class.
     */
    private List<ZhanDianData> headerDatas;
    private List<DelegateAdapter.Adapter> adapters;
    private List<ZhanDianData> mDatas;
    private List<String> trainplanList;
    private List<String> trainplanData;
    /**
     * finishHeaderArr and finishArr use the same seven keys, so one adapter class renders both the
     * title row and the data rows.
     */
    private List<Map<String, String>> finishHeaderArr;
    private List<Map<String, String>> finishArr;
    private DyjyQueryFinishListAdapter finishListAdapter;
    private DyjyQueryFinishListAdapter finishListHeaderAdapter;
    private DyjyQueryTrainPlanAdapter dyjyQueryTrainPlanAdapter;
    /**
     * plan_code of the plan whose completion rows were last requested; an empty string means none,
     * so the first pick always loads.
     */
    private String trainplanID;
    /**
     * Stays null until the first plan is picked, and is then the picked position in trainplanArr
     * and the plan adapter.
     */
    private Integer trainplanIndex;
    /**
     * Raw data array from the last plan response; its positions match trainplanData, which lets a
     * clicked position be mapped back to a plan_code.
     */
    private JSONArray trainplanArr;
    /**
     * Every request this activity sends is added here so onDestroy can cancel it.
     */
    private List<Request<JSONObject>> requestList = new ArrayList<Request<JSONObject>>();

    /**
     * Builds the six sub-adapters, hands them to the DelegateAdapter in display order, then starts
     * loading either at once or after login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhan_dian_list);

        goHome = findViewById(R.id.go_home);
        // Leaving by this button returns result code 1 with no data to the calling activity before
        // finishing.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("站点管理");

        recyclerView = findViewById(R.id.list);

        // Insertion order here is the on-screen order: plan chooser, completion title row,
        // completion rows, section title, station title row, station rows.
        this.adapters = new LinkedList<>();

        //init delegate adapter with sub adapters
        layoutManager = new VirtualLayoutManager(this);

        // Keeps views within 300 px past the visible edge laid out, so short scrolls reuse them
        // instead of rebuilding.
        layoutManager.setRecycleOffset(300);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        /* 学习计划选择 */
        trainplanData = new ArrayList<String>();
        trainplanList = new ArrayList<String>();
        trainplanList.add("学习计划完成情况");
        trainplanID = "";
        // trainplanList holds one fixed label, so this pool limit is 1.
        this.viewPool.setMaxRecycledViews(this.itemType++, trainplanList.size());

        // SingleLayoutHelper lays out the plan chooser as one item; it gets 10 dp top margin and
        // no bottom margin.
        MarginLayoutHelper trainplanHelper = new SingleLayoutHelper();
        trainplanHelper.setMargin(0, CommonUtils.dp2px(this, 10), 0, CommonUtils.dp2px(this, 0));
        dyjyQueryTrainPlanAdapter = new DyjyQueryTrainPlanAdapter(this, trainplanHelper, trainplanData, trainplanList);
        dyjyQueryTrainPlanAdapter.setOnItemClickListener(new DyjyQueryTrainPlanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Maps the clicked position back to its plan_code through trainplanArr, which
                    // runs parallel to the titles the adapter shows.
                    JSONObject obj = trainplanArr.getJSONObject(position);
                    String itemID = obj.getString("plan_code");

                    String tTrainplanID = "trainplanID"+trainplanID;
                    String tItemID = obj.getString("plan_code");
                    // 只在选中其他计划时重新加载
                    if (!tItemID.equals(trainplanID)) {
                        trainplanID = tItemID;
                        trainplanIndex = position;
                        String ttItemID = "执行"+tItemID;

                        // Requests completion rows with type "dz", an empty main lsid, and the
                        // plan_code passed as the course code.
                        loadTrainplanFinish("dz", "", trainplanID);
                    }
                } catch (Exception localException) {

                }
            }
        });
        adapters.add(dyjyQueryTrainPlanAdapter);

        /* 学习情况列表 */
        finishHeaderArr = new ArrayList<Map<String, String>>();

        // Fixed title row: the display keys map to their own labels and the two id keys are empty,
        // because this row is never used to open a query.
        Map<String,String> hitem = new HashMap<String,String>();
        hitem.put("name", "名称");
        hitem.put("lsid", "");
        hitem.put("course_code", "");
        hitem.put("已完成", "已完成");
        hitem.put("未完成", "未完成");
        hitem.put("完成率", "完成率");
        hitem.put("站点数", "站点数");
        finishHeaderArr.add(hitem);

        // Only the one title row exists, so the pool limit for this type is 1.
        this.viewPool.setMaxRecycledViews(this.itemType++, finishHeaderArr.size());
        MarginLayoutHelper finishListHeaderHelper = new LinearLayoutHelper();
        finishListHeaderHelper.setMargin(0, CommonUtils.dp2px(this, 0), 0, CommonUtils.dp2px(this, 1));
        finishListHeaderAdapter = new DyjyQueryFinishListAdapter(this, finishListHeaderHelper, finishHeaderArr);
        adapters.add(finishListHeaderAdapter);

        this.finishArr = new ArrayList<Map<String, String>>();
        this.viewPool.setMaxRecycledViews(this.itemType++, finishArr.size());
        MarginLayoutHelper finishListHelper = new LinearLayoutHelper();
        finishListHelper.setMargin(0, CommonUtils.dp2px(this, 0), 0, CommonUtils.dp2px(this, 10));
        finishListAdapter = new DyjyQueryFinishListAdapter(this, finishListHelper, finishArr);
        finishListAdapter.setOnItemClickListener(new DyjyQueryFinishListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent queryIntent = new Intent();
                queryIntent.setClass(LitePalApplication.getContext(), QueryActivity.class);
                Bundle bundle = new Bundle();

                // finishArr is filled only by loadTrainplanFinish, which is reached only after
                // trainplanIndex has been set, so every row that can be tapped has an index to
                // unbox.
                Map<String,String> data = finishArr.get(position);

                bundle.putString("lsid", data.get("lsid"));
                bundle.putInt("trainplanIndex", trainplanIndex);

                queryIntent.putExtras(bundle);
                startActivity(queryIntent);
            }
        });
        adapters.add(finishListAdapter);

        // ----------------------- 站点列表

        this.viewPool.setMaxRecycledViews(this.itemType++, 1);
        SingleLayoutHelper headerHelper = new SingleLayoutHelper();
        // Starts with an empty title; init sets the text once the station list has loaded, so the
        // heading shows only with data.
        runTitle = new DyjyQueryTitleAdapter(this, headerHelper, "");
        adapters.add(runTitle);


        headerDatas = new ArrayList<ZhanDianData>();

        // Column-title row for the station table, bold to set it apart from the data rows.
        ZhanDianData headerData = new ZhanDianData();
        headerData.setName("名称");
        headerData.setTime("月均时长");
        headerData.setNum("月均场次");
        headerData.setRatio("使用率");
        headerData.setBold(true);
        headerDatas.add(headerData);


        this.viewPool.setMaxRecycledViews(this.itemType++, headerDatas.size());
        LinearLayoutHelper headerListHelper = new LinearLayoutHelper();

        header = new DyjyQueryListAdapter(this, headerListHelper, headerDatas);
        adapters.add(header);

        this.mDatas = new ArrayList<ZhanDianData>();
        this.viewPool.setMaxRecycledViews(this.itemType++, mDatas.size());
        MarginLayoutHelper listHelper = new LinearLayoutHelper();
        listHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));

        this.list = new DyjyQueryListAdapter(this, listHelper, mDatas);
        list.setOnItemClickListener(new DyjyQueryListAdapter.ItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // The id passed as lsid is the station code with its spaces already removed in
                // init.
                ZhanDianData data = mDatas.get(position);

                Intent queryIntent = new Intent();
                queryIntent.setClass(LitePalApplication.getContext(), QueryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("lsid",data.getId());
                // 尚未选择学习计划时不传索引
                if (trainplanIndex != null) {
                    bundle.putInt("trainplanIndex", trainplanIndex);
                }

                queryIntent.putExtras(bundle);
                startActivity(queryIntent);
            }
        });
        adapters.add(list);

        // Registers all six sub-adapters at once; later loads only change their backing lists and
        // notify them.
        delegateAdapter.setAdapters(adapters);

        // With no token, the login request is sent first, and both lists load once it completes.
        if(!CommonUtils.isEmpty(CommonUtils.getDyjyToken())) {
            init();
        } else {
            // The listener is set before PostDyjy is sent so the dyjy_ok callback is in place when
            // login finishes.
            LoginStateRequest.setListener(new LoginStateRequest.okListener() {
                @Override
                public void dyjy_ok() {
                    init();
                }
                @Override
                public void dyzx_ok() { }
            });
            LoginStateRequest.PostDyjy();
        }

    }

    /**
     * Fetches the station list with the stored token and a 60 s read timeout, then queues
     * loadTrainplan at once without waiting for this response.
     */
    private void init() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/zhandianlist"), RequestMethod.GET);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.setReadTimeout(60000);
        OnResponseListener listener = new OnResponseListener<JSONObject>() {

            @Override
            public void onStart(int what) {
                // showLoadingDialog only builds the dialog; the show call here makes it visible.
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    String tempText = response.toString();


                    JSONObject params = response.get();
                    // Rows change only when the reply has both code and data and code is the
                    // string "0"; any other reply leaves the current rows in place.
                    if (params.has("code") && params.has("data")) {
                        if ("0".equals(params.getString("code"))) {
                            // 捋数据
                            mDatas.clear();
                            JSONArray dataArr = params.getJSONArray("data");
                            for (int i = 0; i < dataArr.length(); i++){
                                JSONObject item = dataArr.getJSONObject(i);

                                ZhanDianData temp = new ZhanDianData();
                                // Spaces are stripped from the station code before it is stored as
                                // the id, for example "A 01" becomes "A01".
                                String tmpID = item.getString("站点编码");
                                String tmpID1 = tmpID.replace(" ","");
                                temp.setId(tmpID1);
                                temp.setName(item.getString("站点名称"));
                                temp.setTime(item.getString("月均时长"));
                                temp.setNum(item.getString("月均场次"));
                                // A percent sign is added to the usage value, so 85 is shown as
                                // "85%".
                                temp.setRatio(item.getString("使用率")+"%");

                                mDatas.add(temp);
                            }
                            list.notifyDataSetChanged();

                            // The title is set only after rows arrive, so the section heading
                            // appears together with its data.
                            runTitle.setTitle("运行情况");
                            runTitle.notifyDataSetChanged();

                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                String tempText = response.toString();
                ToastUtils.showShort("请求出错");

            }

            @Override
            public void onFinish(int what) {
                dismissLoadingDialog();
            }
        };

        // Recorded before queuing so onDestroy can cancel it even while it is still pending.
        requestList.add(request);
        App.getRequestQueue().add(1, request, listener);   // 添加到请求队列
        // Sent right after the station request is queued.
        loadTrainplan();
    }




    /**
     * Loads the plan titles for the chooser; it shows no loading dialog, since init already shows
     * one.
     */
    private void loadTrainplan() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/trainplan"), RequestMethod.GET);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.setReadTimeout(60000);
        OnResponseListener listener = new OnResponseListener<JSONObject>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject params = response.get();
                    if (params.has("code") && params.has("data")) {
                        if ("0".equals(params.getString("code"))) {
                            trainplanData.clear();

                            // Kept in a field so the chooser's click handler can look up plan_code
                            // by position later.
                            trainplanArr = params.getJSONArray("data");
                            for (int i = 0; i< trainplanArr.length(); i++) {
                                JSONObject item = trainplanArr.getJSONObject(i);

                                trainplanData.add(item.getString("plan_title"));
                            }

                            // The same list object is passed to the adapter again and then
                            // redrawn.
                            dyjyQueryTrainPlanAdapter.setData(trainplanData);
                            dyjyQueryTrainPlanAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception localException) {
                    // Unlike the other handlers, a reply that cannot be parsed here also shows the
                    // error toast.
                    ToastUtils.showShort("请求出错");
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {
            }
        };

        requestList.add(request);
        App.getRequestQueue().add(1, request, listener);   // 添加到请求队列
    }

    /**
     * Parameters map to query fields: id to type, lsid to mainlsid, course_code to courseCode.
     */
    private void loadTrainplanFinish(String id,String lsid, String course_code) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/trainplanfinish"), RequestMethod.GET);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.add("type", id);
        request.add("mainlsid", lsid);
        request.add("courseCode", course_code);
        request.setReadTimeout(60000);
        OnResponseListener listener = new OnResponseListener<JSONObject>() {

            @Override
            public void onStart(int what) {
                // This dialog replaces any one still showing, since there is only one dialog
                // field.
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject params = response.get();
                    if (params.has("code") && params.has("data")) {
                        if ("0".equals(params.getString("code"))) {
                            JSONArray dataArr = params.getJSONArray("data");
                            // Cleared only after the data array has been read, so a malformed
                            // reply keeps the previous rows.
                            finishArr.clear();

                            for (int i = 0; i< dataArr.length(); i++) {
                                JSONObject item = dataArr.getJSONObject(i);
                                Map<String,String> temp = new HashMap<String,String>();
                                temp.put("name", item.getString("name"));
                                temp.put("lsid", item.getString("lsid"));
                                temp.put("course_code", item.getString("course_code"));
                                temp.put("已完成", item.getString("已完成"));
                                temp.put("未完成", item.getString("未完成"));
                                temp.put("完成率", item.getString("完成率"));
                                temp.put("站点数", item.getString("站点数"));
                                finishArr.add(temp);
                            }

                            finishListAdapter.notifyDataSetChanged();

                            // The chooser marks the new plan as selected only after its rows
                            // arrive.
                            dyjyQueryTrainPlanAdapter.setIsSelect(trainplanIndex);
                            dyjyQueryTrainPlanAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception localException) {
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // 失败时允许重新选择同一计划
                trainplanID = "";
                // Clears the rows as well, so rows from an earlier plan are not left under the
                // failed selection.
                finishArr.clear();
                finishListAdapter.notifyDataSetChanged();
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {
                dismissLoadingDialog();
            }
        };

        requestList.add(request);
        App.getRequestQueue().add(1, request, listener);   // 添加到请求队列
    }


    /**
     * Cancels pending requests and closes the dialog before the activity goes away, so no callback
     * later touches it.
     */
    @Override
    protected void onDestroy() {
        for (Request<JSONObject> r : requestList) {
            r.cancel();
        }
        requestList.clear();
        // Any dialog still open is closed here, because onFinish will not run for a request that
        // has been cancelled.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Dismisses only a dialog that is showing, and ignores any exception from dismissing.
     */
    public void dismissLoadingDialog() {
        try {
            if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
            }
        } catch (Exception localException) {}
    }

    /**
     * Because one field holds the dialog, whichever request finishes first dismisses the dialog
     * held at that moment.
     */
    public Dialog showLoadingDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        // Cannot be closed by touching outside it, so it stays up until a request's onFinish or
        // onDestroy dismisses it.
        this.mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        this.mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        // Returned unshown; callers call show on it themselves.
        return this.mProgressDialog;
    }
}
