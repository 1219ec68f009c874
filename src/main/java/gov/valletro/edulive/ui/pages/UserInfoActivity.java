/*
 * Shows the logged-in user's profile as one tappable list, with a second list of button rows below
 * it. onCreate builds a RecyclerView with a VirtualLayoutManager and a DelegateAdapter that holds
 * two sub-adapters. It then asks a WoPresenter for getAutologin. When the presenter reports the
 * "Autologin" request through onNetworkSuccess, initData rebuilds the rows from the locally stored
 * LoginInfo and refreshes the list. Tapping a row opens the photo page or an edit page, or the
 * login page when no login info is stored. A result code of 1 coming back from any of them repeats
 * the autologin and reload cycle.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.mListAdapter;
import gov.valletro.edulive.Adapter.mListButtonAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class UserInfoActivity extends AppCompatActivity implements WoUIInterface {
    private ImageButton goHome;
    /**
     * Row data for listLayoutAdapter. initData clears and refills this same list object instead of
     * replacing it, so the adapter given it in onCreate keeps seeing the current rows, and list
     * positions match the click positions.
     */
    private List<DefaultData> mDatas;
    /**
     * Row data for the button adapter; initData clears it and adds no rows.
     */
    private List<DefaultData> mDatas2;
    private RecyclerView mVLayoutRV;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
    private mListAdapter listLayoutAdapter;
    /**
     * View-type counter used for the shared pool's per-type limits: the first adapter's limit is
     * set for type 0, the second's for type 1, and it ends at 2.
     */
    private int itemType;
    private WoPresenter woPresenter;

    // A result code of 1 from a child page means the user info should be reloaded
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == 1) {
                        woPresenter.getAutologin();

                    }
                }
            }

    );

    /**
     * Clears the stored login info, then finishes with result 1 and an empty "username" extra so
     * the calling page gets a result code of 1.
     */
    private void close(){
        LocalDataManager dataManager = LocalDataManager.getInstance();
        dataManager.clearLoginInfo();
        Intent data = new Intent();
        data.putExtra("username","");
        setResult(1, data);
        finish();
    }
    /**
     * Without stored login info, LoginActivity is launched instead of page and the bundle is not
     * used. Both paths go through intentActivityResultLauncher, so a result code of 1 from either
     * reloads the profile.
     */
    private void goPage(Class page, Bundle bundle){
        LocalDataManager dataManager = LocalDataManager.getInstance();
        if(!dataManager.checkLoginInfo()){
            Intent intent = new Intent(LitePalApplication.getContext(), LoginActivity.class);
            intentActivityResultLauncher.launch(intent);
        }else{
            Intent intent = new Intent();
            intent.setClass(LitePalApplication.getContext(), page);
            intent.putExtras(bundle);
            intentActivityResultLauncher.launch(intent);
        }
    }

    /**
     * Fills mDatas with nine rows when login info is present and leaves it empty when getLoginInfo
     * returns null. Each row's title is the label shown, its value is a field key, and its tip is
     * the current field value.
     */
    private void initData(){
        mDatas.clear();
        mDatas2.clear();
        LocalDataManager dataManager = LocalDataManager.getInstance();
        LoginInfo userInfo = dataManager.getLoginInfo();

        if(userInfo != null) {

            // The photo row gets no value key; the click handler picks it out by position 0, so it
            // must stay first.
            DefaultData item = new DefaultData();
            item.setTitle("头像");
            item.setNetworkImage(CommonUtils.getUrl(userInfo.getFacePhoto()));
            item.setType(1);
            mDatas.add(item);

            // The value "realName" is sent as the "type" extra and the tip as "val" when this row
            // is tapped.
            item = new DefaultData();
            item.setTitle("姓名");
            item.setValue("realName");
            item.setTip(userInfo.getRealName());
            item.setType(1);
            mDatas.add(item);

            item = new DefaultData();
            item.setTitle("性别");
            item.setTip(userInfo.getSex());
            item.setValue("sex");
            item.setType(1);
            mDatas.add(item);

            item = new DefaultData();
            item.setTitle("生日");
            item.setTip(userInfo.getBirthMonth());
            item.setValue("birthMonth");
            item.setType(1);
            mDatas.add(item);

            item = new DefaultData();
            item.setTitle("手机号码");
            item.setTip(userInfo.getMobilePhone());
            item.setValue("mobilePhone");
            item.setType(1);
            mDatas.add(item);

            item = new DefaultData();
            item.setTitle("民族");
            item.setTip(userInfo.getNation());
            item.setValue("nation");
            item.setType(1);
            mDatas.add(item);

            item = new DefaultData();
            item.setTitle("地州/县市");
            // Two stored fields are joined into one row with a hyphen: parts "A" and "B" display
            // as "A-B", under the single key "dzxs".
            item.setTip(CommonUtils.getString(userInfo.getDepartdz()) + "-" + CommonUtils.getString(userInfo.getDepartxs()));
            item.setValue("dzxs");
            item.setType(1);
            mDatas.add(item);

            item = new DefaultData();
            item.setTitle("单位");
            item.setValue("departdw");
            item.setTip(CommonUtils.getString(userInfo.getDepartdw()));
            item.setType(1);
            mDatas.add(item);

            item = new DefaultData();
            item.setTitle("电子邮箱");
            item.setTip(userInfo.getEmail());
            item.setValue("email");
            item.setType(1);
            mDatas.add(item);
        }




        // Only the profile adapter is notified; the button adapter is not refreshed here.
        listLayoutAdapter.notifyDataSetChanged();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        goHome = findViewById(R.id.go_home);
        // Tapping the home button ends the page with result 1 and no data intent.
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        UserInfoActivity.this.setResult(1, null);
                        finish();
                    }
                });

        mDatas = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        mVLayoutRV = findViewById(R.id.recyclerView);

        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);

        mVLayoutRV.setLayoutManager(layoutManager);



        viewPool = new RecyclerView.RecycledViewPool();
        mVLayoutRV.setRecycledViewPool(viewPool);

        // The false flag tells DelegateAdapter that sub-adapters do not share item types, so each
        // sub-adapter's view types are kept separate.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mVLayoutRV.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();

        // Uses type 0 for the profile list, then advances itemType to 1.
        viewPool.setMaxRecycledViews(itemType++, mDatas.size());
        MarginLayoutHelper listLayoutHelper = new LinearLayoutHelper();
        listLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        listLayoutAdapter = new mListAdapter(this, listLayoutHelper, mDatas);
        listLayoutAdapter.setOnItemClickListener(new mListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the photo row, which opens FaceListActivity with an empty bundle.
                if(position == 0){
                    Bundle bundle = new Bundle();
                    goPage(FaceListActivity.class, bundle);

                }else{
                    DefaultData item = mDatas.get(position);
                    // Only rows with a non-empty field key open the update page, which receives
                    // the row's title, key and current value.
                    if(!CommonUtils.isEmpty(item.getValue())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getTitle());
                        bundle.putString("type", item.getValue());
                        bundle.putString("val", item.getTip());
                        goPage(UserInfoUpdateActivity.class, bundle);
                    }
                }
            }
        });
        adapters.add(listLayoutAdapter);

        // Uses type 1 for the button list, then advances itemType to 2.
        viewPool.setMaxRecycledViews(itemType++, mDatas2.size());
        MarginLayoutHelper listLayoutHelper2 = new LinearLayoutHelper();
        listLayoutHelper2.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        mListButtonAdapter listLayoutAdapter2 = new mListButtonAdapter(this, listLayoutHelper2, mDatas2);
        listLayoutAdapter2.setOnItemClickListener(new mListButtonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on any button row signs out through close, whatever its position.
                close();
            }
        });
        adapters.add(listLayoutAdapter2);


        // The adapters appear on screen in list order, so the profile rows sit above the button
        // rows.
        delegateAdapter.setAdapters(adapters);

        woPresenter = new WoPresenter(this);
        // The list stays empty until the presenter calls back with the "Autologin" request, which
        // triggers initData.
        woPresenter.getAutologin();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same reaction to result code 1 as the launcher callback: fetch login info again and
        // rebuild the rows.
        if (resultCode == 1) {
            woPresenter.getAutologin();
        }
    }




    @Override
    public void onLoginSuccess(LoginInfo token, String userName) {

    }

    @Override
    public void onNetworkSuccess(Object e, String request) {
        // Only the "Autologin" request rebuilds the rows; results of any other request are ignored
        // here.
        if ("Autologin".equals(request)) {
            initData();
        }
    }

    @Override
    public void onError(String errText) {

    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public Dialog showLoadingDialog() {
        // Returns null, so this page supplies no loading dialog.
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void jsonDataException(String msg) {

    }

    @Override
    public void onUnknownException(@NonNull String e) {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void showUnknownException(String unKnownException) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onNetworkException() {

    }
}
