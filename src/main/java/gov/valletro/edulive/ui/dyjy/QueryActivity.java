/*
 * Looks up a site by its lsid key and shows its details as a stack of sections in one
 * RecyclerView. The key comes from the search field, from a popup of sites loaded at startup, or
 * from the launching intent. getData posts the key and fills the title, contact and statistics
 * sections. For type "zd" it then shows training records. For any other type it shows child-site
 * rows and chains loadTrainplan, which in turn runs loadTrainplanFinish for the selected plan. Row
 * clicks open a new instance of this screen (or the record screen) for the clicked item. Every
 * request is kept in requests so that onDestroy can cancel it.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.DyjyQueryFinishListAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryListAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryPxListAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryRunAdapter;
import gov.valletro.edulive.Adapter.DyjyQuerySituationAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryTitleAdapter;
import gov.valletro.edulive.Adapter.DyjyQueryTrainPlanAdapter;
import gov.valletro.edulive.Adapter.iArrayAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.PeiXunData;
import gov.valletro.edulive.data.model.ZhanDianData;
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
import rx.functions.Func1;

/**
 * All screen state lives in fields shared by the onCreate listeners and the network callbacks. The
 * lists below are handed to the section adapters once and then cleared and refilled in place, so
 * every refill must be followed by notifyDataSetChanged on the matching adapter.
 */
public class QueryActivity extends AppCompatActivity {
    private ImageButton goHome;
    private ImageButton QueryBut;
    private EditText search_edit;
    /**
     * tabIndicators and tabDz are filled in parallel by the getdz response, one entry each per
     * site. Position i in the popup grid therefore maps to tabDz.get(i), whose value is the lsid
     * to query.
     */
    private List<String> tabIndicators;
    private List<DefaultData> tabDz;

    private PopupWindow popupWindow; //弹出菜单
    private ImageButton tab_more;

    /**
     * finishType is the type sent to the completion endpoint. getData derives it from the queried
     * site's type. It starts as "" and stays unchanged for types outside dz, xs and xz. finishLsid
     * is the key of the last non-"zd" query.
     */
    private String finishType;
    private String finishLsid;

    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private DyjyQueryTitleAdapter title;
    private DyjyQuerySituationAdapter situation;
    private DyjyQueryRunAdapter run;
    private DyjyQueryTitleAdapter runTitle;
    private DyjyQueryListAdapter list;
    private DyjyQueryListAdapter header;
    private DyjyQueryTrainPlanAdapter dyjyQueryTrainPlanAdapter;
    private DyjyQueryFinishListAdapter finishListHeaderAdapter;
    private DyjyQueryFinishListAdapter finishListAdapter;
    private DyjyQueryPxListAdapter pxAdapter;

    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Counter for view-type numbers passed to setMaxRecycledViews. Each section below takes the
     * next number (0, 1, 2, ...) in the order it is added.
     */
    private int itemType=0;

    private List<ZhanDianData> mDatas;
    private List<String> trainplanData;
    private List<String> trainplanList;
    private List<Map<String, String>> finishHeaderArr;
    private List<Map<String, String>> finishArr;
    private List<ZhanDianData> headerDatas;
    private List<PeiXunData> pxDatas;

    /**
     * trainplanID is the plan_code last chosen by a click, and trainplanArr is the raw plan array
     * from the latest trainplan response. trainplanIndex is the selected plan's position; it is
     * read from the intent and forwarded to child screens so they open on the same plan.
     */
    private String trainplanID;
    private JSONArray trainplanArr;
    private Integer trainplanIndex;

    private ProgressDialog mProgressDialog;

    /**
     * Kept so each header row can be re-added after a "zd" query has cleared its list.
     */
    private ZhanDianData headerRow;
    private Map<String, String> finishHeaderRow;
    /**
     * Collects every request this screen queues so onDestroy can cancel them. Entries are never
     * removed, so the list grows with each query.
     */
    private List<Request<JSONObject>> requests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);

        goHome = findViewById(R.id.go_home);
        // The back button returns result code 1 with no data intent, then closes the screen.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });

        finishType="";

        QueryBut = findViewById(R.id.head_imgbut);
        search_edit = findViewById(R.id.search_edit);
        // Clicks are dropped while the trimmed text is empty, so the search button never calls
        // getData with a blank key.
        RxView.clicks(QueryBut).filter(new Func1<Void, Boolean>() {
            @Override public Boolean call(Void aVoid) {
                if (search_edit.getText().toString().trim().length()==0) {
                    return false;
                }else{
                    return true;
                }
            }
        }).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                String lsid=search_edit.getText().toString().trim();
                getData(lsid);
            }
        });

        tabIndicators = new ArrayList<>();
        tabDz = new ArrayList<>();

        tab_more = findViewById(R.id.tab_more);
        // tab_more toggles the site popup: it dismisses the popup if it is showing, otherwise it
        // builds a fresh one.
        RxView.clicks(tab_more).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else{
                    initPopup();
                }
            }
        });

        recyclerView = findViewById(R.id.list);

        //设置适配器
        adapters = new LinkedList<>();

        // here we use VirtualLayoutManager
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        recyclerView.setLayoutManager(layoutManager);

        // 设置子元素children可以共享的View.
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        // set DelegateAdapter to the view
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        //1 title
        viewPool.setMaxRecycledViews(itemType++, 1);
        SingleLayoutHelper layoutHelper0 = new SingleLayoutHelper();
        title = new DyjyQueryTitleAdapter(this, layoutHelper0,"");
        adapters.add(title);

        //2 情况
        List<String> situationData = new ArrayList<>();
        // Contact section. It starts empty and is replaced by getData through setTitle.
        viewPool.setMaxRecycledViews(itemType++, 1);
        SingleLayoutHelper layoutHelper1 = new SingleLayoutHelper();
        situation = new DyjyQuerySituationAdapter(this,layoutHelper1,situationData);
        adapters.add(situation);


        //3 run
        List<String> runData = new ArrayList<>();
        // Statistics section. It starts empty and is filled by getData from whichever count keys
        // the response contains.
        viewPool.setMaxRecycledViews(itemType++, 1);
        SingleLayoutHelper layoutHelper2 = new SingleLayoutHelper();
        run = new DyjyQueryRunAdapter(this,layoutHelper2,runData);
        adapters.add(run);

        //4 学习计划
        trainplanData = new ArrayList<>();
        trainplanList = new ArrayList<>();
        trainplanList.add("学习计划完成情况");
        trainplanID= "";
        // trainplanList holds the single section label, so the cap here is 1. getData clears this
        // list to hide the plan section for "zd" sites and re-adds the label otherwise.
        viewPool.setMaxRecycledViews(itemType++, trainplanList.size());
        // Despite its name this is a single-item helper, with a 10dp top margin above the plan
        // selector.
        MarginLayoutHelper gridLayoutHelper = new SingleLayoutHelper();
        gridLayoutHelper.setMargin(0, CommonUtils.dp2px(this,10), 0, CommonUtils.dp2px(this,0));
        dyjyQueryTrainPlanAdapter = new DyjyQueryTrainPlanAdapter(this,gridLayoutHelper,trainplanData,trainplanList);
        // A click only reloads completion data when the clicked plan_code differs from
        // trainplanID. It also records the position so child screens inherit it. Exceptions are
        // ignored, so a click before any plan list has arrived (trainplanArr still null) does
        // nothing.
        dyjyQueryTrainPlanAdapter.setOnItemClickListener(new DyjyQueryTrainPlanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    JSONObject item=trainplanArr.getJSONObject(position);
                    String plan_id=item.getString("plan_code");
                    String string="trainplanID"+trainplanID;
                    String trainplanNewID=item.getString("plan_code");
                    if (!trainplanNewID.equals(trainplanID)) {
                        trainplanID=trainplanNewID;
                        trainplanIndex=position;
                        string="执行:"+finishType+","+finishLsid+","+plan_id;
                        loadTrainplanFinish(finishType,finishLsid,plan_id);
                    }
                }catch (Exception e) {
                }
            }
        });
        adapters.add(dyjyQueryTrainPlanAdapter);

        //5 listHead
        finishHeaderArr = new ArrayList<>();
        Map<String, String> finishMapTemp = new HashMap<>();
        finishMapTemp.put("name","名称");
        finishMapTemp.put("lsid","");
        finishMapTemp.put("course_code","");
        finishMapTemp.put("已完成","已完成");
        finishMapTemp.put("未完成","未完成");
        finishMapTemp.put("完成率","完成率");
        finishMapTemp.put("站点数","站点数");
        finishHeaderArr.add(finishMapTemp);
        finishHeaderRow = finishMapTemp;
        viewPool.setMaxRecycledViews(itemType++, finishHeaderArr.size());
        MarginLayoutHelper gridLayoutHelper3 = new LinearLayoutHelper();
        gridLayoutHelper3.setMargin(0, CommonUtils.dp2px(this,0), 0, CommonUtils.dp2px(this,2));
        finishListHeaderAdapter = new DyjyQueryFinishListAdapter(this, gridLayoutHelper3, finishHeaderArr);
        adapters.add(finishListHeaderAdapter);

        //6 list
        finishArr = new ArrayList<>();
        // finishArr is empty at this point, so the cap for this view type is 0. The same holds for
        // the other data lists below.
        viewPool.setMaxRecycledViews(itemType++, finishArr.size());
        MarginLayoutHelper gridLayoutHelper4 = new LinearLayoutHelper();
        gridLayoutHelper4.setMargin(0, CommonUtils.dp2px(this,0), 0, CommonUtils.dp2px(this,10));
        finishListAdapter = new DyjyQueryFinishListAdapter(this,gridLayoutHelper4,finishArr);
        // Tapping a completion row opens another QueryActivity for that row's lsid and passes the
        // current plan index, so the child screen preselects the same plan.
        finishListAdapter.setOnItemClickListener(new DyjyQueryFinishListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), QueryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("lsid", finishArr.get(position).get("lsid"));
                bundle.putInt("trainplanIndex", trainplanIndex);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapters.add(finishListAdapter);

        //7 提示
        viewPool.setMaxRecycledViews(itemType++, 1);
        SingleLayoutHelper layoutHelper5 = new SingleLayoutHelper();
        runTitle = new DyjyQueryTitleAdapter(this, layoutHelper5,"");
        adapters.add(runTitle);

        //8 listHead
        headerDatas = new ArrayList<>();
        ZhanDianData headMapTemp = new ZhanDianData();
        headMapTemp.setName("名称");
        headMapTemp.setTime("月均时长");
        headMapTemp.setNum("月均场次");
        headMapTemp.setRatio("使用率");
        headMapTemp.setBold(true);
        headerDatas.add(headMapTemp);
        headerRow = headMapTemp;
        viewPool.setMaxRecycledViews(itemType++, headerDatas.size());
        LinearLayoutHelper gridLayoutHelper2 = new LinearLayoutHelper();
        header = new DyjyQueryListAdapter(this, gridLayoutHelper2, headerDatas);
        adapters.add(header);

        //9 list
        mDatas = new ArrayList<>();
        viewPool.setMaxRecycledViews(itemType++, mDatas.size());
        MarginLayoutHelper gridLayoutHelper5 = new LinearLayoutHelper();
        gridLayoutHelper5.setMargin(0, 0, 0, CommonUtils.dp2px(this,10));
        list = new DyjyQueryListAdapter(this,gridLayoutHelper5,mDatas);
        // Each row's id holds the child's site code with spaces removed. It is passed as the lsid,
        // so the new screen queries that child directly.
        list.setOnItemClickListener(new DyjyQueryListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final ZhanDianData item=mDatas.get(position);

                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), QueryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("lsid", item.getId());
                bundle.putInt("trainplanIndex", trainplanIndex);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapters.add(list);

        //10 list
        pxDatas = new ArrayList<>();
        viewPool.setMaxRecycledViews(itemType++, pxDatas.size());
        LinearLayoutHelper gridLayoutHelper6 = new LinearLayoutHelper();
        pxAdapter = new DyjyQueryPxListAdapter(this,gridLayoutHelper6,pxDatas);
        // Training-record rows open the record detail screen, identified only by uuid.
        pxAdapter.setOnItemClickListener(new DyjyQueryPxListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final PeiXunData item=pxDatas.get(position);

                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), ShenHeItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uuid", item.getUuid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapters.add(pxAdapter);

        // The full section list is set once. Later updates only change the lists the adapters
        // already hold.
        delegateAdapter.setAdapters(adapters);


        // Set before reading extras so the row-click listeners always have an index to unbox. It
        // defaults to the first plan.
        trainplanIndex = 0;
        Bundle bundle = this.getIntent().getExtras();
        // When this screen was started from a row click, the extras carry the child lsid. The
        // query starts immediately and the search field shows that key.
        if (!CommonUtils.isEmpty(bundle)) {
            if (bundle.containsKey("trainplanIndex")) {
                trainplanIndex = bundle.getInt("trainplanIndex",0);
            }
            if (bundle.containsKey("lsid")) {
                String lsid = bundle.getString("lsid");
                getData(lsid);
                search_edit.setText(lsid);
            }
        }

        //站点对照表
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/getdz"),
                RequestMethod.GET);
        // Site lookup request, authenticated with the token header and sent with system=1. Its
        // result only feeds the popup grid.
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.add("system",1);
        requests.add(request);
        request.setReadTimeout(60 * 1000); // 设置超时时间。
        //加入请求队列
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject return_result = response.get();
                    // Only a string code of "0" with a data array is accepted. Entries lacking
                    // name or lsid are skipped, and spaces are removed from both fields. For
                    // example, name "A B" with lsid "12 3" becomes the label "AB(123)" with value
                    // "123".
                    if (return_result.has("code") && return_result.has("data")) {
                        if ("0".equals(return_result.getString("code"))){
                            JSONArray tabArr=return_result.getJSONArray("data");
                            for (int j = 0; j < tabArr.length(); j ++ ) {
                                JSONObject tabObj=tabArr.getJSONObject(j);
                                if (tabObj.has("name") && tabObj.has("lsid")) {
                                    tabIndicators.add(tabObj.getString("name").replace(" ","")+"("+tabObj.getString("lsid").replace(" ","")+")" );
                                    DefaultData dzData=new DefaultData();
                                    dzData.setTitle(tabObj.getString("name").replace(" ",""));
                                    dzData.setValue(tabObj.getString("lsid").replace(" ",""));
                                    tabDz.add(dzData);
                                }
                            }
                            String string="tabIndicators"+String.valueOf(tabDz.size());
                        }
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // A failed lookup only shows a toast. The popup then stays empty.
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }

    /**
     * Posts key=lsid to the query endpoint. The loading dialog opens in onStart and closes in
     * onFinish. A response without data or with a nonzero code shows the not-found toast, and any
     * parsing exception shows the query-error toast, keeping whatever sections were already
     * updated.
     */
    private void getData(String lsid) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/query"),
                RequestMethod.POST);
        request.add("key", lsid);
        requests.add(request);
        request.addHeader("X-AUTH-TOKEN",CommonUtils.getDyjyToken());

        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            public void onStart(int what) {
                showLoadingDialog().show();
            }
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject return_result = response.get();
                    // The "list" array is required even for "zd" sites. If it is missing,
                    // getJSONArray throws and the error toast is shown.
                    if (return_result.has("data") && return_result.getInt("code") == 0) {
                        JSONObject data=return_result.getJSONObject("data");
                        JSONArray dataList=data.getJSONArray("list");
                        JSONArray pixunList;
                        // The training-record array is optional and treated as empty when absent.
                        if (data.has("培训记录")) {
                            pixunList=data.getJSONArray("培训记录");
                        }else{
                            pixunList=new JSONArray("[]");
                        }
                        // The title reads as site name followed by site code in parentheses.
                        title.setTitle(data.getString("站点名称")+"("+data.getString("站点编码")+")");
                        title.notifyDataSetChanged();

                        // Contact lines are added as label/phone pairs, each pair only when its
                        // name key exists. The first two pairs are built only for types other than
                        // dz and xs. For "zd", the 党委书记 value appears under the 支部书记 label and the
                        // 组织部长 value under 远程干事; for "xz", the 组织部长 value appears under 副书记.
                        List<String> situationData = new ArrayList<>();
                        if (data.has("党委书记")
                                && !"dz".equals(data.getString("type"))
                                && !"xs".equals(data.getString("type"))
                        ) {
                            switch (data.getString("type")) {
                                case "dz":
                                case "xs":
                                    situationData.add("党委书记："+data.getString("党委书记"));
                                    break;
                                case "zd":
                                    situationData.add("支部书记："+data.getString("党委书记"));
                                    break;
                                case "xz":
                                    situationData.add("党委书记："+data.getString("党委书记"));
                                    break;
                                default:
                                    situationData.add("党委书记："+data.getString("党委书记"));
                                    break;
                            }
                            situationData.add("电话："+data.getString("党委书记电话"));
                        }
                        if (data.has("组织部长")
                                && !"dz".equals(data.getString("type"))
                                && !"xs".equals(data.getString("type"))
                        ) {
                            switch (data.getString("type")) {
                                case "dz":
                                    situationData.add("组织部长："+data.getString("组织部长"));
                                    break;
                                case "zd":
                                    situationData.add("远程干事："+data.getString("组织部长"));
                                    break;
                                case "xz":
                                    situationData.add("副书记："+data.getString("组织部长"));
                                    break;
                                case "xs":
                                    situationData.add("组织部长："+data.getString("组织部长"));
                                    break;
                                default:
                                    situationData.add("组织部长："+data.getString("组织部长"));
                                    break;
                            }
                            situationData.add("电话："+data.getString("组织部长手机"));
                        }
                        // The 副部长 pair is shown for every type except "zd".
                        if (data.has("副部长")) {
                            switch (data.getString("type")) {
                                case "dz":
                                    situationData.add("副部长："+data.getString("副部长"));
                                    situationData.add("电话："+data.getString("副部长电话"));
                                    break;
                                case "zd":
                                    break;
                                case "xz":
                                    situationData.add("副部长："+data.getString("副部长"));
                                    situationData.add("电话："+data.getString("副部长电话"));
                                    break;
                                case "xs":
                                    situationData.add("副部长："+data.getString("副部长"));
                                    situationData.add("电话："+data.getString("副部长电话"));
                                    break;
                                default:
                                    situationData.add("副部长："+data.getString("副部长"));
                                    situationData.add("电话："+data.getString("副部长电话"));
                                    break;
                            }
                        }
                        // For "zd" the 远程主任 value is labelled 操作员. Every other type uses the key's
                        // own label.
                        if (data.has("远程主任")) {
                            switch (data.getString("type")) {
                                case "dz":
                                    situationData.add("远程主任："+data.getString("远程主任"));
                                    situationData.add("电话："+data.getString("远程主任手机"));
                                    break;
                                case "zd":
                                    situationData.add("操作员："+data.getString("远程主任"));
                                    situationData.add("电话："+data.getString("远程主任手机"));
                                    break;
                                case "xz":
                                    situationData.add("远程主任："+data.getString("远程主任"));
                                    situationData.add("电话："+data.getString("远程主任手机"));
                                    break;
                                case "xs":
                                    situationData.add("远程主任："+data.getString("远程主任"));
                                    situationData.add("电话："+data.getString("远程主任手机"));
                                    break;
                                default:
                                    situationData.add("远程主任："+data.getString("远程主任"));
                                    situationData.add("电话："+data.getString("远程主任手机"));
                                    break;
                            }
                        }
                        // Added for any type whenever the key exists, so a "zd" site may show two
                        // 操作员 pairs.
                        if (data.has("操作员")) {
                            situationData.add("操作员："+data.getString("操作员"));
                            situationData.add("电话："+data.getString("操作员手机"));
                        }
                        situation.setTitle(situationData);
                        situation.notifyDataSetChanged();

                        // Statistic lines appear only for keys present in the response, always in
                        // this fixed order. The %% writes a literal percent sign, so a 使用率 of "75"
                        // displays as "使用率：75%".
                        List<String> runData = new ArrayList<>();
                        if (data.has("党员总数")) { runData.add(String.format("党员总数：%s",data.has("党员总数")?data.getString("党员总数"):"-")); }
                        if (data.has("群众总数")) { runData.add(String.format("群众总数：%s",data.has("群众总数")?data.getString("群众总数"):"-")); }
                        if (data.has("使用率")) { runData.add(String.format("使用率：%s%%",data.has("使用率")?data.getString("使用率"):"-")); }
                        if (data.has("县市")) { runData.add(String.format("县市：%s",data.has("县市")?data.getString("县市"):"-")); }
                        if (data.has("乡镇")) { runData.add(String.format("乡镇：%s",data.has("乡镇")?data.getString("乡镇"):"-")); }
                        if (data.has("管辖站点")) { runData.add(String.format("管辖站点：%s",data.has("管辖站点")?data.getString("管辖站点"):"-")); }
                        if (data.has("应参学人数")) { runData.add(String.format("应参学人数：%s",data.has("应参学人数")?data.getString("应参学人数"):"-")); }
                        if (data.has("录入人数")) { runData.add(String.format("录入人数：%s",data.has("录入人数")?data.getString("录入人数"):"-")); }
                        if (data.has("完成采集")) { runData.add(String.format("完成采集：%s",data.has("完成采集")?data.getString("完成采集"):"-")); }
                        if (data.has("站均场次")) { runData.add(String.format("站均场次：%s",data.has("站均场次")?data.getString("站均场次"):"-")); }
                        if (data.has("站均人次")) { runData.add(String.format("站均人次：%s",data.has("站均人次")?data.getString("站均人次"):"-")); }
                        if (data.has("站均时长")) { runData.add(String.format("站均时长：%s",data.has("站均时长")?data.getString("站均时长"):"-")); }
                        if (data.has("月均场次")) { runData.add(String.format("月均场次：%s",data.has("月均场次")?data.getString("月均场次"):"-")); }
                        if (data.has("月均人次")) { runData.add(String.format("月均人次：%s",data.has("月均人次")?data.getString("月均人次"):"-")); }
                        if (data.has("月均时长")) { runData.add(String.format("月均时长：%s",data.has("月均时长")?data.getString("月均时长"):"-")); }
                        run.setTitle(runData);
                        run.notifyDataSetChanged();

                        // A "zd" site has no child list. The child rows and their header are
                        // cleared and the training records are shown instead. Each record needs
                        // all eight keys read below; a missing one throws and aborts the rest of
                        // the update.
                        if ("zd".equals(data.getString("type"))) {

                            mDatas.clear();
                            list.notifyDataSetChanged();
                            headerDatas.clear();
                            header.notifyDataSetChanged();

                            pxDatas.clear();
                            for (int j = 0; j < pixunList.length(); j++) {
                                JSONObject item = pixunList.getJSONObject(j);
                                PeiXunData zddata = new PeiXunData();
                                zddata.setId(item.getString("id"));
                                zddata.setUuid(item.getString("uuid"));
                                zddata.setBiaoti(item.getString("标题"));
                                zddata.setRiqi(item.getString("培训时间"));
                                zddata.setShichang(item.getString("时长"));
                                zddata.setRenshu(item.getString("培训人数"));
                                zddata.setCanxue(item.getString("参学党员"));
                                zddata.setYingcanxue(item.getString("应参学党员"));
                                zddata.setBold(true);
                                pxDatas.add(zddata);
                            }
                            pxAdapter.notifyDataSetChanged();
                        }else{

                            // For other types, the child-site rows are rebuilt from "list". The
                            // header row is restored if an earlier "zd" query removed it, and
                            // training records are cleared.
                            mDatas.clear();
                            for (int j = 0; j < dataList.length(); j++) {
                                JSONObject item = dataList.getJSONObject(j);
                                ZhanDianData zddata = new ZhanDianData();
                                zddata.setId(item.getString("站点编码").replace(" ",""));
                                zddata.setName(item.getString("站点名称"));
                                zddata.setTime(item.getString("月均时长"));
                                zddata.setNum(item.getString("月均场次"));
                                zddata.setRatio(item.getString("使用率"));
                                mDatas.add(zddata);
                            }
                            list.notifyDataSetChanged();
                            if (headerDatas.isEmpty()) {
                                headerDatas.add(headerRow);
                                header.notifyDataSetChanged();
                            }
                            pxDatas.clear();
                            pxAdapter.notifyDataSetChanged();
                            runTitle.setTitle("运行情况");
                            runTitle.notifyDataSetChanged();

                        }

                        // For "zd" the plan label, completion header and completion rows are all
                        // hidden. Otherwise they are restored and the plan request chain starts.
                        if ("zd".equals(data.getString("type"))) {
                            trainplanList.clear();
                            dyjyQueryTrainPlanAdapter.notifyDataSetChanged();
                            finishHeaderArr.clear();
                            finishListHeaderAdapter.notifyDataSetChanged();
                            finishArr.clear();
                            finishListAdapter.notifyDataSetChanged();
                        }else{
                            if (trainplanList.isEmpty()) {
                                trainplanList.add("学习计划完成情况");
                                dyjyQueryTrainPlanAdapter.notifyDataSetChanged();
                            }
                            if (finishHeaderArr.isEmpty()) {
                                finishHeaderArr.add(finishHeaderRow);
                                finishListHeaderAdapter.notifyDataSetChanged();
                            }
                            // The completion query targets the level below the queried site. For
                            // example, a "dz" site requests "xs" rows under its own lsid. Any
                            // other type keeps the previous finishType.
                            switch (data.getString("type")) {
                                case "dz":
                                    finishType="xs";
                                    break;
                                case "xs":
                                    finishType="xz";
                                    break;
                                case "xz":
                                    finishType="zd";
                                    break;
                                default:
                                    break;
                            }
                            finishLsid=lsid;
                            // Starts the plan request. Its onFinish then loads completion data
                            // using the finishType and finishLsid set just above.
                            loadTrainplan();
                        }
                    } else {
                        ToastUtils.showShort("没有查询到站点信息");
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("查询错误");
                }
            }
            public void onFailed(int what, Response<JSONObject> response) {
                ToastUtils.showShort("查询请求出错");
            }
            public void onFinish(int what) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the plan list with no parameters and fills the plan selector, highlighting
     * trainplanIndex. When the request ends, onFinish loads completion data for the plan at that
     * index.
     */
    private void loadTrainplan() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/trainplan"),
                RequestMethod.GET);
        requests.add(request);
        request.addHeader("X-AUTH-TOKEN",CommonUtils.getDyjyToken());
        request.setReadTimeout(60 * 1000); // 设置超时时间。
        //加入请求队列
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject return_result = response.get();
                    if (return_result.has("code") && return_result.has("data")) {
                        if ("0".equals(return_result.getString("code"))) {
                            // Titles are rebuilt from plan_title, and trainplanArr is replaced so
                            // that click positions index the same array the selector shows.
                            trainplanData.clear();
                            trainplanArr=return_result.getJSONArray("data");
                            for (int j = 0; j < trainplanArr.length(); j ++ ) {
                                JSONObject item = trainplanArr.getJSONObject(j);
                                trainplanData.add(item.getString("plan_title"));
                            }
                            dyjyQueryTrainPlanAdapter.setIsSelect(trainplanIndex);
                            dyjyQueryTrainPlanAdapter.setData(trainplanData);
                            dyjyQueryTrainPlanAdapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }
            @Override
            public void onFinish(int what) {
                try {
                    // onFinish runs after both success and failure, so it uses whatever
                    // trainplanArr holds from the latest successful response. An index beyond the
                    // array (for example index 2 with two plans) or a null array throws, and the
                    // exception is ignored, so no completion load happens.
                    if (trainplanArr.length()>0) {
                        JSONObject item = trainplanArr.getJSONObject(trainplanIndex);
                        if (item.has("plan_code")) {
                            String plan_id =item.get("plan_code").toString();
                            loadTrainplanFinish(finishType,finishLsid,plan_id);
                        }
                    }
                }catch (Exception e) {
                }
            }
        });
    }

    /**
     * Queries completion rows for the given level type, parent lsid and plan code. On a string
     * code "0" it replaces finishArr. The loading dialog is shown at the start and dismissed at
     * the end.
     */
    private void loadTrainplanFinish(String type, String lsid, String planid) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/trainplanfinish"),
                RequestMethod.GET);
        request.addHeader("X-AUTH-TOKEN",CommonUtils.getDyjyToken());
        request.add("type", type);
        request.add("mainlsid", lsid);
        request.add("courseCode", planid);
        requests.add(request);
        request.setReadTimeout(60 * 1000); // 设置超时时间。
        //加入请求队列
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject return_result = response.get();
                    if (return_result.has("code") && return_result.has("data")) {
                        if ("0".equals(return_result.getString("code"))) {
                            JSONArray trainplanFinishArr=return_result.getJSONArray("data");
                            // Each row copies the same seven keys as the header map, so header and
                            // rows line up column by column. Its lsid is what a row click passes
                            // to the child screen.
                            finishArr.clear();
                            for (int j = 0; j < trainplanFinishArr.length(); j ++ ) {
                                JSONObject item = trainplanFinishArr.getJSONObject(j);
                                Map<String, String> finishMapTemp = new HashMap<>();
                                finishMapTemp.put("name",item.getString("name"));
                                finishMapTemp.put("lsid",item.getString("lsid"));
                                finishMapTemp.put("course_code",item.getString("course_code"));
                                finishMapTemp.put("已完成",item.getString("已完成"));
                                finishMapTemp.put("未完成",item.getString("未完成"));
                                finishMapTemp.put("完成率",item.getString("完成率"));
                                finishMapTemp.put("站点数",item.getString("站点数"));
                                finishArr.add(finishMapTemp);
                            }
                            finishListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }

            @Override
            public void onFinish(int what) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Any visible dialog is dismissed and replaced by a new one, which the caller must show. Since
     * there is one shared field, when getData and loadTrainplanFinish overlap, whichever finishes
     * first closes the dialog.
     */
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }
    /**
     * Dismissal is guarded and any exception is ignored, so this can be called from onFinish or
     * onDestroy whether or not the dialog is still attached.
     */
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Every queued request is cancelled and the dialog closed before the activity is torn
        // down.
        for (Request<JSONObject> request : requests) {
            request.cancel();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Builds a new two-column grid from the current tabIndicators on each open. If the site lookup
     * has not returned yet, the grid is empty.
     */
    private void initPopup() {
        GridView contentView = new GridView(LitePalApplication.getContext());
        contentView.setNumColumns(2);
        iArrayAdapter arrayAdapter = new iArrayAdapter(this, android.R.layout.simple_list_item_1, tabIndicators);
        contentView.setAdapter(arrayAdapter);

        //设置标签的点击监听
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes tabDz, which is aligned with tabIndicators. The chosen
                    // lsid is written to the search field and queried. The popup closes even if
                    // this throws.
                    final DefaultData defaultData = tabDz.get(position);
                    final String lsid=defaultData.getValue();
                    search_edit.setText(lsid);
                    getData(lsid);
                }catch (Exception e){
                }
                popupWindow.dismiss();
            }
        });

        // Full width, with height fitting the grid. It is anchored under the search field and
        // closes when touched outside.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.text_fff1f0));
        popupWindow.showAsDropDown(search_edit);
    }

}
