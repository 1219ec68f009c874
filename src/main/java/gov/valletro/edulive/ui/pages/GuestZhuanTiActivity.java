/*
 * Shows a topic page for guests as one scrolling list made of three stacked sections: the topic
 * title, the topic description and the topic's exams, each with its own adapter inside a
 * DelegateAdapter. onCreate builds the layout, the adapters and their click handlers, then reads
 * ztid and ztName from the launching intent and calls init only when both are non-empty. init
 * sends one GET request, refills the shared lists mDatas, titleDatas and htmlDatas from the reply
 * and notifies the adapters. The same reload runs on pull-to-refresh and whenever a started screen
 * returns result code 1.
 */
package gov.valletro.edulive.ui.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.mZhuantiHtmlAdapter;
import gov.valletro.edulive.Adapter.mZhuantiListAdapter;
import gov.valletro.edulive.Adapter.mZhuantiTitleAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class GuestZhuanTiActivity extends AppCompatActivity {
    private ImageButton goHome;
    private ImageButton headImgbut;
    private TextView headerTitle;
    private RecyclerView.RecycledViewPool viewPool;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;
    /**
     * Counter that hands each section its own view-type slot in the recycled view pool; it ends at
     * 3 after onCreate.
     */
    private int itemType;
    private List<DelegateAdapter.Adapter> adapters;
    private ProgressDialog mProgressDialog;          //进度动画
    private SwipeRefreshLayout refreshLayout;
    //标题页面
    private mZhuantiTitleAdapter zhuantiTitleAdapter;
    /**
     * Topic name taken from the last successful response; it starts empty.
     */
    private String titleString;
    /**
     * Backing list for the title section; after a response it holds one entry, which is shared
     * with htmlDatas.
     */
    private List<DefaultData> titleDatas;
    //说明区
    private mZhuantiHtmlAdapter html;
    private String htmlString;
    private List<DefaultData> htmlDatas;
    //考试区
    private mZhuantiListAdapter adapter;
    /**
     * Rows of the exam section. The click handlers index it with the adapter position, so its
     * order must match what is shown.
     */
    private List<DefaultData> mDatas;
    /**
     * Topic id from the intent extras; while it or ztName is empty, no request is sent.
     */
    private String ztid;
    private String ztName;

    /**
     * 加载专题考试列表和专题信息
     */
    private void init() {
        // The dialog is skipped while the activity is finishing; onFinish still calls
        // dismissLoadingDialog either way.
        if (!this.isFinishing()) {
            showLoadingDialog().show();
        }
        //请求JSON数据
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(Config.BASE_URL+"/rest/api/getGuestTest", RequestMethod.GET);
        // The device id and token are sent twice, once as query parameters and once as the
        // X-DEVICE-ID and X-AUTH-TOKEN headers.
        mRequest.add("DeviceId", DeviceIdUtils.getDeviceId(this));
        mRequest.add("TOKEN", CommonUtils.getToken());
        mRequest.add("ztid", ztid);
        mRequest.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        mRequest.addHeader("X-DEVICE-ID", DeviceIdUtils.getDeviceId(this));
        // Queued with what code 1. Replies come back through this listener, whose onFinish runs
        // after both success and failure.
        App.getRequestQueue().add(1,mRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject baseResult = response.get();
                    // A null body changes nothing, so the rows already shown stay in place.
                    if (baseResult != null) {
                        // The token in the reply replaces the stored guest token. If the key is
                        // missing, getString throws and the catch skips the rest, so all lists
                        // keep their old contents.
                        String token = baseResult.getString("token");
                        LocalDataManager.getInstance().setGuestToken(token);
                        JSONArray list = baseResult.getJSONArray("list");
                        // Cleared before refilling so a refresh replaces the rows instead of
                        // appending to them.
                        mDatas.clear();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = list.getJSONObject(i);
                            DefaultData item = new DefaultData();
                            item.setId(CommonUtils.getString(obj.getString("id")));
                            //设置标题
                            item.setTitle(CommonUtils.getString(obj.getString("name")));
                            // The tip joins the two times with a long dash; for example, start "A"
                            // and end "B" give "A —— B".
                            item.setTip(CommonUtils.getString(obj.getString("start")) + " —— " + CommonUtils.getString(obj.getString("end")));
                            //考试状态
                            String examNum = "";

                            // examNum and exam are optional and fall back to "" and 0. isguest,
                            // publicExam, guest and isexam are read with getInt, so a row missing
                            // any of them throws and ends parsing.
                            if (obj.has("examNum")) {
                                examNum = obj.getString("examNum");
                            }
                            Integer exam = 0;
                            if (obj.has("exam")) {
                                exam = obj.getInt("exam");
                            }
                            item.setInt1(obj.getInt("isguest"));
                            item.setInt2(obj.getInt("publicExam"));
                            item.setInt3(obj.getInt("guest"));
                            item.setInt4(exam);
                            // Progress text with a leading space; for example, exam 2 and examNum
                            // "5" give " 2/5".
                            item.setInfo((" " + exam + "/" + CommonUtils.getString(examNum)));
                            item.setInt5(obj.getInt("isexam"));
                            item.setLanguage(CommonUtils.getString(obj.get("languageType")));
                            // A missing cameraDistance becomes 0, which later sends the exam
                            // button to TrainingTestActivity instead of FaceMatchActivity.
                            Integer cameraDistance = obj.has("cameraDistance") ? obj.getInt("cameraDistance") : 0;
                            item.setCameraDistance(cameraDistance);
                            mDatas.add(item);
                        }
                        // One notify after the whole loop redraws the exam section with every
                        // parsed row.
                        adapter.notifyDataSetChanged();
                        JSONObject zhuantiObj = baseResult.getJSONObject("zhuanti");
                        if (zhuantiObj != null) {
                            titleString = CommonUtils.getString(zhuantiObj.getString("name"));
                            htmlString = CommonUtils.getString(zhuantiObj.getString("des"));
                            titleDatas.clear();
                            htmlDatas.clear();
                            // A single DefaultData object goes into both lists: the title section
                            // reads its title and the description section reads its content.
                            DefaultData defaultData = new DefaultData();
                            defaultData.setTitle(titleString);
                            defaultData.setContent(htmlString);
                            titleDatas.add(defaultData);
                            htmlDatas.add(defaultData);
                            zhuantiTitleAdapter.notifyDataSetChanged();
                            html.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }

            @Override
            public void onFinish(int what) {
                // Clears both the modal dialog from init and the pull-to-refresh spinner,
                // whichever started this load.
                dismissLoadingDialog();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    //关闭对话框
    public void dismissLoadingDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Every screen started here uses request code 1, so any
        // of them returning 1 triggers a reload.
        if (resultCode == 1) {
            //刷新数据
            if (!CommonUtils.isEmpty(ztid) && !CommonUtils.isEmpty(ztName))
                init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_zhuan_ti);

        goHome = findViewById(R.id.go_home);
        //设置返回按钮
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // When CommonUtils.isActivityTop reports true for this class, MainActivity
                        // is started before finishing. Otherwise result code 1 is set so the
                        // caller's onActivityResult sees it. finish runs in both cases.
                        if (CommonUtils.isActivityTop(GuestZhuanTiActivity.class, GuestZhuanTiActivity.this)) {
                            Intent intent = new Intent();
                            intent.setClass(LitePalApplication.getContext(), MainActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            setResult(1, null);
                        }
                        finish();
                    }
                });
        headerTitle = findViewById(R.id.headerTitle);

        headerTitle.setText("专题");
        itemType = 0;
        recyclerView = findViewById(R.id.list);
        layoutManager = new VirtualLayoutManager(this);

        layoutManager.setRecycleOffset(300);

        recyclerView.setLayoutManager(layoutManager);

        //设置组件复用回收，这里主要针对 子Adapter 里面有复用机制的视图
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        //标题部分
        titleString = "";
        titleDatas = new ArrayList<>();
        // itemType++ gives the three sections view types 0, 1 and 2, each capped at one recycled
        // view.
        viewPool.setMaxRecycledViews(itemType++, 1);
        MarginLayoutHelper title_layoutHelper = new LinearLayoutHelper();
        // A 1 dp bottom margin separates the title from the description.
        title_layoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 1));
        zhuantiTitleAdapter = new mZhuantiTitleAdapter(this, title_layoutHelper, titleDatas);
        adapters.add(zhuantiTitleAdapter);
        //说明部分
        htmlString = "";
        htmlDatas = new ArrayList<>();
        viewPool.setMaxRecycledViews(itemType++, 1);
        MarginLayoutHelper html_layoutHelper = new LinearLayoutHelper();
        html_layoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 0));
        html = new mZhuantiHtmlAdapter(this, html_layoutHelper, htmlDatas);
        adapters.add(html);
        //考试部分
        mDatas = new ArrayList<>();
        //向视图添加一个 视图类型，并且限定这个视图复用最大个数为1
        viewPool.setMaxRecycledViews(itemType++, 1);
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // A 100 dp bottom margin leaves space under the last exam row.
        layoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 100));
        //创建适配器
        adapter = new mZhuantiListAdapter(this, layoutHelper, mDatas);
        //设置条目点击
        adapter.setOnItemClickListener(new mZhuantiListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapter.setOnButton1ClickListener(new mZhuantiListAdapter.Button1ClickListener() {

            @Override
            public void onButton1Click(View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the row's id to GuestPaperActivity; started for a result so a return code
                // of 1 reloads this list.
                bundle.putString("id", mDatas.get(position).getId());
                Intent intent = new Intent();
                intent.setClass(GuestZhuanTiActivity.this, GuestPaperActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        //设置条目点击
        adapter.setOnItemClickListener(new mZhuantiListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mDatas.get(position).getId());
                Intent intent = new Intent();
                intent.setClass(GuestZhuanTiActivity.this, GuestDetailListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        //设置进入考试
        adapter.setOnButton3ClickListener(new mZhuantiListAdapter.Button3ClickListener() {

            @Override
            public void onButton3Click(final View view, final int position) {
                //判断是否登陆
                if (!LocalDataManager.getInstance().checkLoginInfo()) {
                    Intent intent = new Intent();
                    intent.setClass(GuestZhuanTiActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                    // Nation, departdz and departdw must all be non-empty. If any is missing, the
                    // user is asked to open UserInfoActivity to complete the profile before taking
                    // an exam.
                    if (CommonUtils.isEmpty(loginInfo.getNation()) || CommonUtils.isEmpty(loginInfo.getDepartdz()) || CommonUtils.isEmpty(loginInfo.getDepartdw())) {
                        new AlertDialog.Builder(GuestZhuanTiActivity.this)
                                .setTitle("提示").setMessage("请完善个人基本信息？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setClass(GuestZhuanTiActivity.this, UserInfoActivity.class);
                                        startActivityForResult(intent, 1);
                                    }
                                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    } else {
                        Bundle bundle = new Bundle();
                        //考试
                        bundle.putString("id", mDatas.get(position).getId());
                        // The type is always the fixed text for a public exam, whatever the row's
                        // fields say.
                        bundle.putString("type", "公开考试");
                        // Captured as final for the dialog callback. A value of 0 opens
                        // TrainingTestActivity; any value above 0, such as 50, opens
                        // FaceMatchActivity first.
                        final Integer cameraDistance = mDatas.get(position).getCameraDistance();

                        new AlertDialog.Builder(GuestZhuanTiActivity.this)
                                .setTitle("确认对话").setMessage("确定进入正式考试吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent;
                                        if (cameraDistance > 0) {
                                            intent = new Intent();
                                            intent.setClass(GuestZhuanTiActivity.this, FaceMatchActivity.class);
                                        } else {
                                            intent = new Intent();
                                            intent.setClass(GuestZhuanTiActivity.this, TrainingTestActivity.class);
                                        }

                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 1);
                                    }
                                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }
            }
        });
        adapters.add(adapter);
        // The order of the adapters list fixes the order on screen: title, then description, then
        // exams.
        delegateAdapter.setAdapters(adapters);
        refreshLayout = findViewById(R.id.swiperefreshlayout);
        // The spinner starts off. A pull turns it on, and init's onFinish or the empty-topic
        // branch turns it off.
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same guard as onActivityResult: with no topic, a pull requests nothing and the
                // indicator is cleared here.
                if (!CommonUtils.isEmpty(ztid) && !CommonUtils.isEmpty(ztName))
                    init();
                else
                    refreshLayout.setRefreshing(false);
            }
        });
        Bundle myBundle = this.getIntent().getExtras();
        // Without extras the page stays empty under the header "专题" and no request is made.
        if (CommonUtils.isEmpty(myBundle)) {
            return;
        }
        ztid = CommonUtils.getString(myBundle.getString("ztid"));
        ztName = CommonUtils.getString(myBundle.getString("ztName"));
        if (CommonUtils.isEmpty(ztid) || CommonUtils.isEmpty(ztName)) {
            return;
        }
        // The header switches from the default "专题" to the topic name only once both extras are
        // present.
        headerTitle.setText(ztName);
        init();
    }

    /**
     * Any dialog still showing is dismissed before a new one replaces it, so mProgressDialog
     * always refers to the latest dialog. The caller must call show() on the returned dialog, and
     * touches outside it do not cancel it.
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
