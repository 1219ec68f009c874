/*
 * Shows a two-column pull-to-refresh grid of topic entries and opens the tapped entry's url and
 * title in CMSActivity. onCreateView builds the list, adapter and HomePresenter, then starts a
 * load through onNetworkloading, which asks the presenter for topics. onNetworkSuccess turns the
 * returned beans into DefaultData rows, appends them to mDatas and notifies the adapter; rows
 * keyed getZhuanTi are also written to LitePal by uuid. A pull to refresh empties mDatas and the
 * stored ZhuanTiEntity table before loading again. The other BaseUIInterface callbacks have empty
 * bodies, and showLoadingDialog returns null.
 */
package gov.valletro.edulive.ui.special;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.Adapter.SpecialAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.SpecialBean;
import gov.valletro.edulive.data.model.ZhuanTiEntity;
import gov.valletro.edulive.ui.home.HomePresenter;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class specialFragment extends Fragment implements BaseUIInterface {

    private DashboardViewModel dashboardViewModel;
    private XRecyclerView recyclerView;
    private SpecialAdapter adapter;
    private HomePresenter homePresenter;
    /**
     * Rows behind the grid; click positions index into it, and it is emptied only in onRefresh, so
     * each successful load appends to what is already there.
     */
    private List<DefaultData> mDatas;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_special, container, false);
        mDatas = new ArrayList<DefaultData>();
        homePresenter = new HomePresenter(this);

        recyclerView = root.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter= new SpecialAdapter(getContext(),mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SpecialAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CMSActivity.class);
                Bundle bundle = new Bundle();
                // position comes from the adapter and indexes mDatas directly, so the adapter's
                // item order must match this list.
                bundle.putString("url",mDatas.get(position).getUrl());
                bundle.putString("title",mDatas.get(position).getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Empties the grid and deletes every stored ZhuanTiEntity row before reloading, so
                // rows from the previous load stay neither on screen nor in the database.
                mDatas.clear();
                adapter.notifyDataSetChanged();
                LitePal.deleteAll("ZhuanTiEntity");
                onNetworkloading();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Runs after the adapter and listeners are in place, so rows added by onNetworkSuccess
        // have a list to appear in.
        onNetworkloading();
        return root;
    }

    @Override
    public void onNetworkloading() {
        homePresenter.getZhuanTi();
    }

    @Override
    public void onNetworkSuccess(Object bean, String key) {
        // Both refresh and load-more indicators are stopped first, whatever the key.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        switch (key){
            case "specialList2":
                // Unchecked cast: for this key bean must be a List of SpecialBean, otherwise a
                // ClassCastException is thrown here.
                List<SpecialBean> specialBeans = (List<SpecialBean>)bean;
                for (SpecialBean specialBean : specialBeans) {
                    DefaultData defaultData = new DefaultData();

                    defaultData.setTitle(specialBean.getTitle());
                    defaultData.setTip("");
                    defaultData.setInfo("");
                    defaultData.setNetworkImage(specialBean.getThumb_url());
                    defaultData.setUrl(specialBean.getTarget());
                    // Type 1 marks rows built from SpecialBean and type 2 rows built from
                    // ZhuanTiEntity; tip and info stay empty in both.
                    defaultData.setType(1);
                    mDatas.add(defaultData);
                }
                break;
            case "getZhuanTi":
                List<ZhuanTiEntity> zhuantis = (List<ZhuanTiEntity>)bean;
                for (ZhuanTiEntity zhuantiEntity : zhuantis) {
                    DefaultData defaultData = new DefaultData();
                    defaultData.setTitle(zhuantiEntity.getTitle());
                    defaultData.setTip("");
                    defaultData.setInfo("");
                    // Photo values go through CommonUtils.getUrl before use as the image address,
                    // while SpecialBean thumbnails are used as given.
                    defaultData.setNetworkImage(CommonUtils.getUrl(zhuantiEntity.getPhoto()));
                    defaultData.setUrl(zhuantiEntity.getUrl());
                    defaultData.setType(2);
                    mDatas.add(defaultData);
                    // LitePal updates the row whose uuid matches or inserts a new one, so repeated
                    // loads do not duplicate stored topics.
                    zhuantiEntity.saveOrUpdate("uuid=?",zhuantiEntity.getUuid());
                }
                break;
        }
        // Runs for any key, including an unknown one that added nothing.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void jsonDataException(String errorCa) {

    }

    @Override
    public void onUnknownException(@NonNull String errorMsg) {

    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }
}
