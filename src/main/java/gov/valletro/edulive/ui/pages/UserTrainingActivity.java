/*
 * Shows the signed-in user's training classes as a list and opens a class's detail screen on tap.
 * onCreate builds a RecyclerView driven by a VirtualLayoutManager and a DelegateAdapter that holds
 * one mNewsAdapter over mDatas, then asks WoPresenter for the list. The presenter answers through
 * onNetworkSuccess, which rebuilds mDatas from the returned entities, refreshes the adapter and
 * shows or hides the empty-state text. A result code of 1 from the detail screen runs the same
 * load again, and the other WoUIInterface callbacks have no body.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.mNewsAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.TrainingClassEntity;
import gov.valletro.edulive.data.model.TrainingClassUserEntity;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class UserTrainingActivity extends AppCompatActivity implements WoUIInterface {

    private ImageButton goHome;
    /**
     * Rows backing the list adapter; a row's index equals its adapter position, which the click
     * handler relies on to find the tapped class.
     */
    private List<DefaultData> mDatas;
    private List<DefaultData> mDatas2;
    private RecyclerView recyclerView;
    private RecyclerView.RecycledViewPool viewPool;
    private int itemType;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private VirtualLayoutManager layoutManager;
    private boolean isPullRefresh;
    private mNewsAdapter listLayoutAdapter2;
    private TextView nullData;
    private boolean emptyData = false;
    /**
     * Sent with every load and never changed in this class, so each request asks for page 1.
     */
    private Integer PAGE = 1;
    private WoPresenter web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_training);

        mDatas = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        // The presenter gets this activity as its WoUIInterface, so the results of
        // getUserTrainingList come back through the callbacks below.
        web = new WoPresenter(this);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        nullData = findViewById(R.id.nullData);
        // Kept hidden until a load finishes with no rows.
        nullData.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.list);

        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        recyclerView.setLayoutManager(layoutManager);

        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        viewPool.setMaxRecycledViews(itemType++, mDatas.size());
        // The single linear section gets a 10 dp bottom margin, converted to pixels for the
        // current screen density.
        MarginLayoutHelper layoutHelpers = new LinearLayoutHelper();
        layoutHelpers.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10.0F));
        listLayoutAdapter2 = new mNewsAdapter(this, layoutHelpers, mDatas);
        listLayoutAdapter2.setOnItemClickListener(new mNewsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Passes the tapped row's id and title, which the detail screen reads as its class
                // id and header text; request code 1 is not checked on return.
                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), UserTrainingFragmentActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", mDatas.get(postion).getId());
                bundle2.putString("name", mDatas.get(postion).getTitle());

                intent.putExtras(bundle2);
                startActivityForResult(intent, 1);
            }

        });
        // The news adapter is the only sub-adapter, so DelegateAdapter positions match mDatas
        // indices.
        adapters.add(listLayoutAdapter2);
        delegateAdapter.setAdapters(adapters);

        // First load runs at the end of onCreate, once the adapter and empty view exist to receive
        // the result.
        onNetworkloading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so any child that returns code 1 triggers a
        // reload.
        switch (resultCode) {
            case 1:
                onNetworkloading();
                break;
        }
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void jsonDataException(String msg) {

    }

    @Override
    public void onUnknownException(@NonNull String msg) {

    }

    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void onLoginSuccess(LoginInfo data, String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    /**
     * The tag is ignored and object is cast to a list of TrainingClassUserEntity, so every
     * successful response this activity receives must carry that type.
     */
    @Override
    public void onNetworkSuccess(Object object, String tag) {
        // Cleared in place before refilling, so a reload replaces the rows instead of appending to
        // them.
        mDatas.clear();

        List<TrainingClassUserEntity> userClassList = (List<TrainingClassUserEntity>) object;
        for (TrainingClassUserEntity userClass : userClassList) {

            TrainingClassEntity trainingClass = userClass.getTrainingClass();
            DefaultData data = new DefaultData();
            data.setId(trainingClass.getId());
            data.setTitle(trainingClass.getClassName());
            // The subtitle joins the start and end dates around a fixed separator, e.g. start A
            // and end B give "A 至 B".
            data.setTip(String.format("%s 至 %s", trainingClass.getStartDate(), trainingClass.getEndDate()));
            mDatas.add(data);
        }
        listLayoutAdapter2.notifyDataSetChanged();

        // Checked after each rebuild, so an empty reload brings the hint back and a later
        // non-empty one hides it again.
        if (mDatas.size() < 1) {
            nullData.setVisibility(View.VISIBLE);
        } else {
            nullData.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * Also the reload path used by onActivityResult.
     */
    @Override
    public void onNetworkloading() {
        web.getUserTrainingList(PAGE);
    }
}
