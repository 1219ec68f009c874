/*
 * Runs the site study-plan screen, stacking three sections in one RecyclerView through vlayout's
 * DelegateAdapter: a header with the logged-in user's details, a grid menu with two entries, and a
 * list of plans fetched from the server. onCreate builds the three adapters, then decides how
 * loading starts: with no stored ID number it asks the user to bind one, with an ID but no token
 * it first requests the token, and otherwise it calls loadDyjy directly. loadDyjy settles which
 * site to use and then calls onNetworkloading, which refills listDatas and refreshes listAdapter.
 * The single mProgressDialog field is shared by showLoadingDialog and dismissLoadingDialog across
 * all requests.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.DefaulMenuAdapter;
import gov.valletro.edulive.Adapter.mTrainPlanHeaderAdapter;
import gov.valletro.edulive.Adapter.mTrainPlanListAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.controls.SelectDialog;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.SelectDialogData;
import gov.valletro.edulive.net.request.DyzxApiRequest;
import gov.valletro.edulive.net.request.LoginStateRequest;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainPlanActivity extends AppCompatActivity {

    /**
     * One pool shared by all sub-adapters; onCreate sets a per-view-type capacity on it, keyed by
     * itemType.
     */
    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Sub-adapters in the order they are passed to delegateAdapter, which is also their
     * top-to-bottom order on screen: header, menu grid, plan list.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private mTrainPlanHeaderAdapter headerAdapter;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private RecyclerView mVLayoutRV;
    /**
     * Replaced with a new instance by each showLoadingDialog call; dismissLoadingDialog only ever
     * acts on the latest one.
     */
    private ProgressDialog mProgressDialog;

    private ImageButton goHome;
    private TextView headerTitle;
    private ImageButton headImgbut;


    /**
     * Running view-type key for viewPool.setMaxRecycledViews, post-incremented on each use, so the
     * header gets 0 and the plan list gets 1.
     */
    private int itemType = 0;
    private List<DefaultData> headerData;
    /**
     * Plan rows handed to listAdapter at construction; onNetworkloading clears and refills this
     * same list in place, then calls notifyDataSetChanged, so the field is never reassigned.
     */
    private List<DefaultData> listDatas;
    private mTrainPlanListAdapter listAdapter;
    private DefaulMenuAdapter defaulMenuAdapterd;
    /**
     * Menu entries; the grid click listener looks an entry up by the clicked position and
     * dispatches on its id string.
     */
    private List<DefaultData> mMenu;


    /**
     * Shows a non-cancelable notice whose commit button is the only way out and finishes the
     * activity; the cancel callback does nothing.
     */
    private void closePage(String tip){
        MessageDialog dialog = new MessageDialog(this, false);
        dialog.setTitle("提示");
        dialog.setContentHtml(tip);
        dialog.setCenter(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {

            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                TrainPlanActivity.this.finish();
            }
        });

        // Showing a dialog on an activity that is already finishing would attach a window to a
        // dying activity, so it is skipped in that case.
        if (!TrainPlanActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 打开页面，未登录时先跳转登录页
     */
    private void goPage(Class intentClass, Bundle bundle) {
        // When not logged in, intentClass and bundle are dropped and only LoginActivity is opened,
        // so the user must repeat the action after logging in; both branches use request code 1.
        boolean islogin = LocalDataManager.getInstance().checkLoginInfo();
        if (!islogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent,1);
            return;
        } else {
            Intent intent = new Intent();
            intent.setClass(this, intentClass);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 隐藏等待框
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Chooses the site before loading plans: no stored lsid and an empty site list closes the
     * page, a stored lsid loads at once, and otherwise the user picks from the stored list. A
     * stored site list that is not a JSON array makes JSONArray throw, which is caught and
     * printed, so nothing loads and no dialog appears.
     */
    public void loadDyjy()
    {
        try {
            String lsidstr = LocalDataManager.getInstance().getMyLsid();
            String siteliststr = LocalDataManager.getInstance().getMySiteList();
            JSONArray sitelist = new JSONArray(siteliststr);
            if(CommonUtils.isEmpty(lsidstr) && sitelist.length()<= 0) {
                closePage("您不是站点成员，点【确定】返回。");
                return;
            }else if(!CommonUtils.isEmpty(lsidstr)){
                onNetworkloading();
            }else if(sitelist.length()> 0){
                // Each site object becomes one choice, titled by zd_name with site_code as its
                // value; a site lacking either key makes getString throw, so no picker is shown at
                // all. Example: a list of two sites gives a two-entry picker, none preselected.
                List<SelectDialogData> SiteArr = new ArrayList<>();
                for(int i=0;i<sitelist.length();i++){
                    JSONObject obj = sitelist.getJSONObject(i);
                    SelectDialogData data = new SelectDialogData();
                    data.setTitle(obj.getString("zd_name"));
                    data.setValue(obj.getString("site_code"));
                    data.setChoose(false);
                    SiteArr.add(data);
                }
                SelectDialog dialog = new SelectDialog(this, false);
                dialog.setTitle("选择您当前的站点");
                dialog.setData(SiteArr);
                // Back press and outside touches are both disabled, so the page cannot be used
                // until a site is picked.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessageDialogListener(new SelectDialog.MessageDialogListener() {
                    @Override
                    public void onSelect(Integer index) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The chosen site code is saved as the lsid and its name as the site name
                        // before onNetworkloading sends its request, so on later visits the
                        // stored-lsid branch is taken.
                        SelectDialogData selData = SiteArr.get(index);
                        LocalDataManager.getInstance().setMyLsid(selData.getValue());
                        LocalDataManager.getInstance().setMyZhanDian(selData.getTitle());
                        onNetworkloading();
                        ToastUtils.show("站点：" + selData.getTitle(),1000);
                        CommonUtils.getMyLsid();
                    }
                });

                if (!TrainPlanActivity.this.isFinishing()) {
                    dialog.show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_plan);
        goHome = findViewById(R.id.go_home);
        // Leaves the screen with result code 1 and no data intent.
        RxView.clicks(goHome).subscribe(aVoid -> {
            TrainPlanActivity.this.setResult(1, null);
            TrainPlanActivity.this.finish();
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("站点学习计划");

        headImgbut = findViewById(R.id.head_imgbut);
        headImgbut.setImageDrawable(getResources().getDrawable(R.drawable.ic_shenhe));
        // The review button is shown only when dyjy permissions exist and the user holds at least
        // one of the four listed permission keys.
        if (LocalDataManager.getInstance().getDyjyPermissions() != null
                && (LocalDataManager.getInstance().checkDyjyItmePermissions("sysAdmin")
                || LocalDataManager.getInstance().checkDyjyItmePermissions("zizhiquYcjk")
                || LocalDataManager.getInstance().checkDyjyItmePermissions("dizhouYcjk")
                || LocalDataManager.getInstance().checkDyjyItmePermissions("xiangzhenYcjk")
        )) {
            headImgbut.setVisibility(View.VISIBLE);
        }else{
            headImgbut.setVisibility(View.GONE);
        }
        RxView.clicks(headImgbut)
                .filter(aVoid -> true)
                .subscribe(aVoid -> {
                    Bundle bundle = new Bundle();
                    // Goes through goPage, so an unlogged user is sent to the login page instead
                    // of the review list.
                    goPage(ShenHeListActivity.class, bundle);
                });

        //   init data
        headerData = new ArrayList<>();
        listDatas = new ArrayList<>();

        // init view
        mVLayoutRV = findViewById(R.id.recyclerView);

        // init vlayout
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        mVLayoutRV.setLayoutManager(layoutManager);

        // set RecycleViewPool
        viewPool = new RecyclerView.RecycledViewPool();
        mVLayoutRV.setRecycledViewPool(viewPool);

        // init DelegateAdapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mVLayoutRV.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();
        // The header row exists only when login info is stored; otherwise headerData stays empty.
        // Its two counters come from locally stored counts, not from a request here.
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        if (info != null) {
            DefaultData item = new DefaultData();
            item.setTitle(info.getRealName());
            item.setNetworkImage(info.getFacePhoto());
            item.setTitle(info.getRealName());
            item.setInfo(info.getDepartdw());
            item.setInt1(LocalDataManager.getInstance().getDyjyJiZhongCount());
            item.setInt2(LocalDataManager.getInstance().getDyjyPersonalLearningRecordCount());
            headerData.add(item);
        }
        // Capacity for view type 0 equals the header row count, 1 or 0; itemType becomes 1.
        viewPool.setMaxRecycledViews(itemType++, headerData.size());
        MarginLayoutHelper headerLayoutHelper = new LinearLayoutHelper();
        headerLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        headerAdapter = new mTrainPlanHeaderAdapter(this, headerLayoutHelper,headerData);
        headerAdapter.setOnItemClickListener(new mTrainPlanHeaderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        adapters.add(headerAdapter);

        // Five columns per row, so the two menu entries fill two cells of a single row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        gridLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        gridLayoutHelper.setVGap(4);
        mMenu = new ArrayList<>();

        // 集体学习
        DefaultData item1 = new DefaultData();
        item1.setTitle("我的集体学习");
        item1.setId("1");
        item1.setIcon(getResources().getDrawable(R.drawable.ic_jtxx));
        mMenu.add(item1);

        //个人学习
        DefaultData item3 = new DefaultData();
        item3.setTitle("个人学习");
        item3.setId("3");
        item3.setIcon(getResources().getDrawable(R.drawable.ic_grxx));
        mMenu.add(item3);
        // Kept so the anonymous listener below can pass the activity as the intent's context.
        TrainPlanActivity activity = TrainPlanActivity.this;
        defaulMenuAdapterd = new DefaulMenuAdapter(this, gridLayoutHelper,mMenu);
        defaulMenuAdapterd.setOnItemClickListener(new DefaulMenuAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DefaultData curr = mMenu.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                switch (curr.getId()) {
                    case "1": //我的集体学习
                        // Entry "1" is started without a request code; entry "3" is started for a
                        // result with request code 1.
                        intent.setClass(activity, MyTrainPlanActivity.class);
                        intent.putExtras(bundle);
                        TrainPlanActivity.this.startActivity(intent);
                        break;

                    case "2": //学习计划列表
                        intent.setClass(activity, StudyPlanListActivity.class);
                        intent.putExtras(bundle);
                        TrainPlanActivity.this.startActivityForResult(intent, 1);
                        break;

                    case "3": //个人学习
                        intent.setClass(activity, PersonalLearningRecordActivity.class);
                        intent.putExtras(bundle);
                        TrainPlanActivity.this.startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }

        });
        adapters.add(defaulMenuAdapterd);

        // listDatas is still empty at this point, so the capacity for view type 1 is set to 0;
        // itemType becomes 2.
        viewPool.setMaxRecycledViews(itemType++, listDatas.size());
        MarginLayoutHelper listLayoutHelper = new LinearLayoutHelper();
        listLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        listAdapter = new mTrainPlanListAdapter(this, listLayoutHelper,listDatas);
        listAdapter.setOnItemClickListener(new mTrainPlanListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the plan code (spaces already stripped in onNetworkloading) and the
                // plan's raw JSON to CoursePlanActivity under "plancode" and "json", behind the
                // login check in goPage.
                DefaultData data = listDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("plancode",data.getId());
                bundle.putString("json",data.getJson());
                goPage(CoursePlanActivity.class,bundle);
            }
        });
        adapters.add(listAdapter);


        delegateAdapter.setAdapters(adapters);



        // Loading is gated on a stored citizen number: without one the user must bind it first,
        // with one the token decides whether loadDyjy runs now or after the token request.
        String identNo = CommonUtils.getCitizenNo();
        if(!CommonUtils.isEmpty(identNo)){

            String dyjy_token = CommonUtils.getDyjyToken();
            if(!CommonUtils.isEmpty(dyjy_token)){
                loadDyjy();
            }else{
                // With an ID number but no token, the token request is made here, and the plan
                // list is loaded once it completes.
                LoginStateRequest.setListener(new LoginStateRequest.okListener() {
                    @Override
                    public void dyjy_ok() {
                        loadDyjy();
                    }
                    @Override
                    public void dyzx_ok() { }
                });
                // The listener is registered before the request is posted so that dyjy_ok has a
                // callback to call when the token arrives.
                LoginStateRequest.PostDyjy();
            }
        }else{
            // Input field placed inside the bind dialog; its text is read only when the bind
            // button is pressed.
            final EditText identNoEdit = new EditText(this);
            identNoEdit.setLetterSpacing(0.3f);
            identNoEdit.setBackgroundResource(R.drawable.ic_id_card);
            identNoEdit.setGravity(Gravity.CENTER);
            identNoEdit.setHint("请输入身份证号码");
            // The dialog cannot be dismissed with back; cancelling finishes the activity, so the
            // page is never used without a bound ID.
            MessageDialog dialog = new MessageDialog(this, true, "取消", "绑定");
            dialog.setTitle("绑定身份证号码");
            dialog.setContent("绑定身份证用于学习实名认证");
            dialog.setView(identNoEdit);
            dialog.setCancelable(false);
            dialog.setCenter(true);
            dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onCancelClick(MessageDialog dialog) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    TrainPlanActivity.this.finish();
                }

                @Override
                public void onCommitClick(MessageDialog dialog) {
                    String identNo = identNoEdit.getText().toString();
                    // Empty input does nothing and leaves the dialog open; the value is sent as
                    // entered without local format checks.
                    if(!CommonUtils.isEmpty(identNo)){
                        showLoadingDialog().show();
                        final Map<String, Object> map = new HashMap<>();
                        map.put("citizenNo", identNo);

                        DyzxApiRequest.Init("/setCitizenNo").setParameter(map).setReturnListener(new DyzxApiRequest.ReturnListener() {

                            @Override
                            public void onStart(int what) {
                            }

                            @Override
                            public void onSucceed(int what, Response<JSONObject> response) {
                                try {
                                    String responseJson = response.get().toString();
                                    JSONObject resultData = response.get();
                                    // A reply needs both code and msg; msg is shown in the dialog
                                    // whatever the code, and only code "0" proceeds.
                                    if(resultData.has("code") && resultData.has("msg")){
                                        String msg = resultData.getString("msg");
                                        dialog.setUpdateContent(msg);
                                        String code = resultData.getString("code");
                                        if("0".equals(code))
                                        {
                                            // The citizen number echoed by the server, not the
                                            // typed one, is saved into the stored login info; then
                                            // the token request starts with loadDyjy as its
                                            // callback, and the bind dialog closes. Without stored
                                            // login info the dialog stays open showing the server
                                            // message.
                                            if(resultData.has("citizenNo")){
                                                String citizenNo = resultData.getString("citizenNo");
                                                LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                                                if(loginInfo != null){
                                                    loginInfo.setCitizenNo(citizenNo);
                                                    LocalDataManager.getInstance().saveLoginInfo(loginInfo);
                                                    LoginStateRequest.setListener(new LoginStateRequest.okListener() {
                                                        @Override
                                                        public void dyjy_ok() {
                                                            loadDyjy();
                                                        }
                                                        @Override
                                                        public void dyzx_ok() { }
                                                    });
                                                    LoginStateRequest.PostDyjy();
                                                    if (dialog != null && dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<JSONObject> response) {
                            }

                            @Override
                            public void onFinish(int what) {

                                // Runs after both success and failure, so the loader started at
                                // commit is always hidden.
                                dismissLoadingDialog();
                            }
                        }).post();

                    }
                }
            });
            if (!TrainPlanActivity.this.isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * Sends a GET for the site's study plans with the dyjy token as the X-AUTH-TOKEN header and
     * the lsid as a parameter, queued with what = 1; results replace the plan list.
     */
    public void onNetworkloading() {

        // 站点学习计划
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/getCsTrainPlan"), RequestMethod.GET);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.set("lsid",CommonUtils.getMyLsid());
        // 设置超时时间
        request.setReadTimeout(60000);

        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // The loader is opened from onStart, so it appears only once the queue actually
                // starts the request.
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject resultData = response.get();
                    // Only a reply with code "0" and a data array replaces the list; any other
                    // reply leaves the previous rows on screen. Example: a data array of three
                    // plans gives three rows, each with info reading "startTime 至 endTime".
                    if (resultData.has("code") && resultData.has("data")) {
                        String result = resultData.getString("code");
                        if( "0".equals(result)){
                            listDatas.clear();
                            JSONArray datas = resultData.getJSONArray("data");
                            for(int i=0;i<datas.length();i++){
                                JSONObject plan = datas.getJSONObject(i);
                                DefaultData data = new DefaultData();
                                // Spaces are removed from the plan code before it is used as the
                                // row id and passed on as "plancode".
                                data.setId(plan.getString("plan_code").replace(" " ,""));
                                data.setTitle(plan.getString("plan_title"));
                                data.setInfo(plan.getString("startTime") + " 至 " + plan.getString("endTime"));
                                // The whole plan object is kept as a string so CoursePlanActivity
                                // receives every field, not only the three shown here.
                                data.setJson(plan.toString());
                                listDatas.add(data);
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    // Any parsing error, such as a plan missing one of the read keys, ends in this
                    // toast.
                    ToastUtils.showShort("获取出错");
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Transport-level failures show a short toast and leave the current list
                // unchanged.
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {
                // Called after both success and failure, so the loader opened in onStart is always
                // hidden.
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 显示等待框
     */
    public Dialog showLoadingDialog() {
        // Any loader still showing is closed before a new one replaces it, so at most one is
        // visible; callers must call show() on the returned dialog themselves.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }
}
