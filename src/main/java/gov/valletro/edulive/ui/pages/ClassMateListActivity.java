/*
 * Shows a classmate roster as a table: a sticky header row followed by one numbered row per user,
 * laid out by two vlayout sub-adapters inside one RecyclerView. onCreate builds both sub-adapters.
 * When the launching intent carries a non-empty "id" extra, it calls onNetworkloading, which shows
 * a progress dialog and asks WoPresenter for that class's users. The presenter answers through the
 * WoUIInterface callbacks, and only onNetworkSuccess does work: it appends rows to the body list
 * and closes the dialog.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.SpecialAdapter;
import gov.valletro.edulive.Adapter.mClassMateListAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.ClassMateListData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.TSUser;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public class ClassMateListActivity extends AppCompatActivity implements WoUIInterface {

    private ImageButton goHome;
    private RecyclerView mVLayoutRV;

    /**
     * mDatas holds only the header row and mDatas2 the body rows. The same list instances handed
     * to the adapters in onCreate are filled later, so onNetworkSuccess adds to mDatas2 and then
     * notifies listLayoutAdapter2.
     */
    private List <ClassMateListData> mDatas;
    private List <ClassMateListData> mDatas2;

    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private SpecialAdapter adapter;
    private mClassMateListAdapter listLayoutAdapter2;
    /**
     * Counts the pool slots configured so far. Each setMaxRecycledViews call uses it and then
     * increments it, giving indices 0 and 1.
     */
    private int itemType = 0;
    private WoPresenter web;
    /**
     * Set only when the "id" extra is non-empty; onNetworkloading sends it to the presenter.
     */
    private String ID ;
    private ProgressDialog     mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_mate_list);
        web = new WoPresenter(this);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        mVLayoutRV = findViewById(R.id.recyclerView);
        mDatas = new ArrayList<>();
        mDatas2 = new ArrayList<>();


        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        mVLayoutRV.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        mVLayoutRV.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager,false);
        mVLayoutRV.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();


        // 表头行
        final ClassMateListData data1 = new ClassMateListData();
        data1.setPx("序号");
        data1.setXm("姓名");
        data1.setDz("地州&县市");
        data1.setDw("单位");
        data1.setPhone("联系方式");
        data1.setType(0);
        mDatas.add(data1);
        // The cap uses the list size at this moment: index 0 gets 1 for the single header row, and
        // the later call gives index 1 a cap of 0 because mDatas2 is still empty then.
        viewPool.setMaxRecycledViews(itemType++, mDatas.size());
        // A sticky helper built with true pins the header row at the top while the body scrolls
        // beneath it.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper(true);
        mClassMateListAdapter listLayoutAdapter1 = new mClassMateListAdapter(this,stickyLayoutHelper,mDatas);
        adapters.add(listLayoutAdapter1);
        viewPool.setMaxRecycledViews(itemType++, mDatas2.size());
        MarginLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        // Adds a 10dp bottom margin under the body block, converted to pixels through
        // CommonUtils.dp2px.
        linearLayoutHelper2.setMargin(0, 0, 0, CommonUtils.dp2px(this,10));
        listLayoutAdapter2 = new mClassMateListAdapter(this,linearLayoutHelper2,mDatas2);
        listLayoutAdapter2.setOnItemClickListener(new mClassMateListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapters.add(listLayoutAdapter2);
        // The order of the adapters list sets the display order: header adapter first, body
        // adapter second.
        delegateAdapter.setAdapters(adapters);
        Bundle bundle = getIntent().getExtras();
        // Loading starts only when extras exist and the "id" extra is present and non-empty;
        // otherwise the table shows just the header.
        if (!CommonUtils.isEmpty(bundle)) {
            String id = bundle.containsKey("id")?bundle.getString("id"):"";
            if (!"".equals(id)) {
                ID = id;
                onNetworkloading();
            }
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo loginResponse, String path) {
    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onNetworkSuccess(Object data, String path) {
        // The cast expects the presenter to deliver a list of TSUser for this request. Rows are
        // appended to mDatas2 without clearing it first.
        List<TSUser> logins = (List<TSUser>)data;
        // Numbers rows from 1 in response order, so three users get "1", "2" and "3".
        Integer px = 1;
        for (TSUser tsUser : logins) {
            final ClassMateListData data1 = new ClassMateListData();
            data1.setPx(String.valueOf(px));
            // A non-empty user type is appended to the name as red HTML in parentheses, for
            // example a name followed by "(<font color="#FF0000">T</font>)". An empty type adds
            // nothing.
            String UserType = CommonUtils.isEmpty(CommonUtils.getString(tsUser.getUserType()))?"":"(<font color=\"#FF0000\">"+CommonUtils.getString(tsUser.getUserType())+"</font>)";
            data1.setXm(CommonUtils.getString(tsUser.getRealName())+UserType);
            data1.setDz(CommonUtils.getString(tsUser.getDepartdz()));
            data1.setDw(CommonUtils.getString(tsUser.getDepartdw()));
            data1.setXs(CommonUtils.getString(tsUser.getDepartxs()));
            // The contact column is filled from the user's userName field.
            data1.setPhone(CommonUtils.getString(tsUser.getUserName()));
            data1.setType(1);
            mDatas2.add(data1);
            px ++;
        }
        listLayoutAdapter2.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void onUnknownException(@NonNull String message) {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void jsonDataException(String message) {

    }

    @Override
    public void onNetworkloading() {
        // showLoadingDialog only builds the dialog, so it is shown here before the request goes
        // out with ID.
        showLoadingDialog().show();
        web.getClassMateList(ID);
    }

    @Override
    public void showUnknownException(String s) {

    }

    @Override
    public Dialog showLoadingDialog() {
        // A dialog still on screen is dismissed before a new one replaces the field, so at most
        // one loading dialog from this activity stays visible; callers must call show() on the
        // result.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        return mProgressDialog;
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
