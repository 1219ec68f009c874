/*
 * Shows a two-tab ranking of learners for one training. onCreate builds a RecyclerView whose
 * DelegateAdapter chains a one-row header adapter and a data-row adapter, shows a loading dialog,
 * and asks WoPresenter for the ranking of the id passed in the intent extras. The presenter
 * answers through the WoUIInterface callbacks: onNetworkSuccess stores the LearnRank in pagedata,
 * closes the dialog and fills the first tab. The two tab buttons swap their bottom drawables and
 * call initData, which rebuilds mDatas2 from the today or yesterday list of that same pagedata
 * without sending a new request.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.mLearnRankAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LearnRank;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class LearnRankActivity extends AppCompatActivity implements WoUIInterface {
    private ProgressDialog mProgressDialog;
    private WoPresenter web;
    private ImageButton goHome;
    private Button courseTab1,courseTab2;
    private Drawable course_detail_7,course_detail_8;
    /**
     * Set only by onNetworkSuccess. While it is null, initData does nothing, so tab taps made
     * before the reply arrives have no effect on the list.
     */
    private LearnRank pagedata;
    private RecyclerView mVLayoutRV;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Counter for view-type ids given to the recycled view pool; onCreate uses it for 0 (header)
     * and then 1 (rows).
     */
    private int itemType = 0;
    /**
     * Assigned twice in onCreate; the field ends up holding the data-row adapter over mDatas2,
     * which is the one initData notifies.
     */
    private mLearnRankAdapter listLayoutAdapter2;
    private List<DefaultData> mDatas;
    private List<DefaultData> mDatas2;
    /**
     * Training id read from the intent extras and passed to getLearnRank.
     */
    private String TrainingId;
    /**
     * Refills mDatas2 in place, so the adapter keeps the same list reference. It reads today's
     * list when type is 0 and yesterday's list otherwise, numbering ranks from 1 in list order.
     * Each map's realname, departdz, departdw and minutes fill the row's title, content, info and
     * tip, and every row gets type 1.
     */
    private void initData(Integer type){
        if (pagedata!=null) {
            mDatas2.clear();
            if (type==0){
                Integer iii=1;
                // Unlike the yesterday branch, this loop does not check the list for null.
                for (Map<String,Object> md:pagedata.getTodayList()){
                    DefaultData item = new DefaultData();
                    item.setPx(String.valueOf(iii));
                    item.setTitle(CommonUtils.getString(md.get("realname")));
                    item.setContent(CommonUtils.getString(md.get("departdz")));
                    item.setInfo(CommonUtils.getString(md.get("departdw")));
                    // Text replacement turns a value such as "45.0" into "45分钟".
                    item.setTip(CommonUtils.getString(md.get("minutes")).replace(".0","分钟"));
                    item.setType(1);
                    mDatas2.add(item);
                    iii++;
                }
            }else{
                Integer iii=1;
                // When yesterday's list is absent, mDatas2 stays empty and the tab shows only the
                // header row.
                if (pagedata.getYestordayList()!=null) {
                    for (Map<String, Object> md : pagedata.getYestordayList()) {
                        DefaultData item = new DefaultData();
                        item.setPx(String.valueOf(iii));
                        item.setTitle(CommonUtils.getString(md.get("realname")));
                        item.setContent(CommonUtils.getString(md.get("departdz")));
                        item.setInfo(CommonUtils.getString(md.get("departdw")));
                        item.setTip(CommonUtils.getString(md.get("minutes")).replace(".0", "分钟"));
                        item.setType(1);
                        mDatas2.add(item);
                        iii++;
                    }
                }
            }
            // Clearing, refilling and then notifying once keeps the adapter's list and its display
            // in step.
            listLayoutAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_rank);
        mDatas = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        web=new WoPresenter(this);
        // Shown before the request is sent; onNetworkSuccess closes it.
        Dialog loadingDialog1 = showLoadingDialog();
        loadingDialog1.show();
        goHome=findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        course_detail_7=this.getResources().getDrawable(R.drawable.course_detail_7);
        course_detail_8=this.getResources().getDrawable(R.drawable.course_detail_8);
        courseTab1=findViewById(R.id.course_tab1);
        courseTab2=findViewById(R.id.course_tab2);
        RxView.clicks(courseTab1).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The selected tab gets course_detail_7 as its bottom drawable and the other tab
                // gets course_detail_8, which marks the active tab.
                courseTab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_7);
                courseTab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_8);
                initData(0);
            }
        });
        RxView.clicks(courseTab2).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                courseTab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_7);
                courseTab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_8);
                initData(1);
            }
        });
        mVLayoutRV = findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        mVLayoutRV.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        mVLayoutRV.setRecycledViewPool(viewPool);
        // DelegateAdapter lays out its adapters in list order, so the header adapter added first
        // sits above the rows.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mVLayoutRV.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        // header row of the ranking table
        DefaultData item1 = new DefaultData();
        item1.setPx("排序");
        item1.setTitle("姓名");
        item1.setContent("地区");
        item1.setInfo("单位");
        item1.setTip("累计学时");
        // Type 0 sets this item apart from the data rows, which initData gives type 1.
        item1.setType(0);
        mDatas.add(item1);
        // View type 0 gets a pool size of 1, the single header item.
        viewPool.setMaxRecycledViews(itemType++,mDatas.size());
        MarginLayoutHelper listLayoutHelper1 = new LinearLayoutHelper();
        // The header has no bottom margin; the rows block below it gets 10dp.
        listLayoutHelper1.setMargin(0, 0, 0, CommonUtils.dp2px(this, 0));
        listLayoutAdapter2 = new mLearnRankAdapter(this, listLayoutHelper1, mDatas);
        adapters.add(listLayoutAdapter2);
        // mDatas2 is still empty at this point, so view type 1 gets a pool size of 0.
        viewPool.setMaxRecycledViews(itemType++,mDatas2.size());
        MarginLayoutHelper listLayoutHelper2 = new LinearLayoutHelper();
        listLayoutHelper2.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        listLayoutAdapter2 = new mLearnRankAdapter(this, listLayoutHelper2, mDatas2);
        listLayoutAdapter2.setOnItemClickListener(new mLearnRankAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        adapters.add(listLayoutAdapter2);
        delegateAdapter.setAdapters(adapters);
        Bundle bundle = getIntent().getExtras();
        TrainingId=CommonUtils.getString(bundle.getString("id"));
        // The reply comes back through onNetworkSuccess, which fills the first tab.
        web.getLearnRank(TrainingId);
    }

    /**
     * Within this class, only onNetworkSuccess closes the loading dialog; this and the other empty
     * callbacks leave the screen as it is.
     */
    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void onUnknownException(@NonNull String msg) {

    }

    @Override
    public void onLoginSuccess(LoginInfo object, String msg) {

    }

    @Override
    public void onNetworkSuccess(Object object, String msg) {
        // The cast relies on the presenter returning a LearnRank for this request.
        pagedata=(LearnRank)object;
        dismissLoadingDialog();
        // Loads the today tab as the initial view.
        initData(0);
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onNetworkloading() {
    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void jsonDataException(String msg) {

    }

    @Override
    public Dialog showLoadingDialog() {
        // Closes any dialog still showing before the field is replaced, so dismissLoadingDialog
        // reaches the newest one. The caller must call show() itself, and touches outside the
        // dialog do not cancel it.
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
        // Does nothing when no dialog was ever created or the current one is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
