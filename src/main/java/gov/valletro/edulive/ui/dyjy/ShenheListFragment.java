/*
 * Shows a paged, pull-to-refresh list of training records of one type, where each tap opens the
 * review screen for that record. The first onCreateView sets page 1 and a fixed lsid, then calls
 * loadData, which appends each successfully parsed page to mList. Pull-to-refresh clears the list
 * and restarts at page 1. Load-more moves to the next page only when the previous page came back
 * full at 20 rows. A failed request undoes the page step, and every request ends by stopping both
 * loading indicators.
 */
package gov.valletro.edulive.ui.dyjy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.ZdTrainData;
import gov.valletro.edulive.net.request.DyjyApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShenheListFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_TYPE = "type";
    private int mColumnCount = 1;
    /**
     * Type from the arguments, sent as "fs_updata" and passed on as "work" to the detail screen.
     */
    private String mType;

    private View view;

    private List<ZdTrainData> mList;
    private MyShenheListRecyclerViewAdapter adapter;
    private XRecyclerView recyclerView;

    /**
     * Fixed value set in onCreateView and sent with every request.
     */
    private String mLsid;
    /**
     * One-based page number for the next request.
     */
    private int mPageIndex;
    /**
     * True only when the last page held exactly 20 rows.
     */
    private boolean isLoadMore;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ShenheListFragment() {
    }

    public static ShenheListFragment newInstance(String type) {
        ShenheListFragment fragment = new ShenheListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches page mPageIndex of type mType with a GET and appends it to mList only when "code" is
     * "0" and "data" is present.
     */
    public void loadData(){
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("fs_updata", mType);
        dataMap.put("lsid",mLsid);
        dataMap.put("page",mPageIndex);
        DyjyApiRequest.Init("/dyjy/getZdTrainData")
                .setParameter(dataMap)
                .setReturnListener(new DyjyApiRequest.ReturnListener(){
                    @Override
                    public void onStart(int what) {
                    }
                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        try {
                            JSONObject dataObject = response.get();
                            if (dataObject.has("code") && dataObject.has("data")) {
                                if ("0".equals(dataObject.getString("code"))) {
                                    JSONArray jsonArray = dataObject.getJSONArray("data");
                                    // Rows are collected into a separate page first, so a row
                                    // missing any field makes getString throw and the whole page
                                    // is dropped before addAll, while the catch still refreshes
                                    // the adapter.
                                    List<ZdTrainData> page = new ArrayList<>();
                                    for (int i=0; i < jsonArray.length(); i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        ZdTrainData zdTrainData = new ZdTrainData();
                                        zdTrainData.setNoKey(jsonObject.getString("NoKey"));
                                        zdTrainData.setUuid(jsonObject.getString("uuid"));
                                        zdTrainData.setKaiShi(jsonObject.getString("KaiShi"));
                                        zdTrainData.setJieShu(jsonObject.getString("JieShu"));
                                        zdTrainData.setShiChang(jsonObject.getString("ShiChang"));
                                        zdTrainData.setBiaoTi(jsonObject.getString("BiaoTi"));
                                        zdTrainData.setTotal_renshu(jsonObject.getString("total_renshu"));
                                        zdTrainData.setRenShu(jsonObject.getString("RenShu"));
                                        zdTrainData.setDy_scx(jsonObject.getString("dy_scx"));
                                        zdTrainData.setDy_ycs(jsonObject.getString("dy_ycs"));
                                        zdTrainData.setBeizhu(jsonObject.getString("Beizhu"));
                                        zdTrainData.setChaHe(jsonObject.getString("ChaHe"));
                                        zdTrainData.setLsid(jsonObject.getString("LsId"));
                                        zdTrainData.setJZLXtitle(jsonObject.getString("JZLXtitle"));
                                        zdTrainData.setFs_Updata(jsonObject.getString("fs_Updata"));
                                        zdTrainData.setTrainType(jsonObject.getString("TrainType"));
                                        String photos = jsonObject.getString("photos");
                                        // Maps each digit: "101" becomes "√×√".
                                        photos = photos.replace("1","√");
                                        photos = photos.replace("0","×");
                                        zdTrainData.setPhotos(photos);
                                        zdTrainData.setZdName(jsonObject.getString("zdName"));
                                        page.add(zdTrainData);
                                    }
                                    mList.addAll(page);
                                    // A full page suggests there may be more: 20 rows allows
                                    // another load-more, while 7 rows stops further paging.
                                    isLoadMore = jsonArray.length() == 20;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; page 1 is left as it is.
                        if (mPageIndex > 1) {
                            mPageIndex -= 1;
                        }
                        // Both indicators are stopped here and again in onFinish, so neither is
                        // left spinning, whichever way the request ends.
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                    @Override
                    public void onFinish(int what) {
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }).get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if(view == null){
            view = inflater.inflate(R.layout.fragment_shenhe_list, container, false);
            // Setup and the first load run only when the layout's root is an XRecyclerView;
            // otherwise the fragment shows the view without data.
            if (view instanceof XRecyclerView) {

                mList = new ArrayList<>();
                mPageIndex = 1;
                mLsid = "1234567";
                Context context = view.getContext();
                recyclerView = (XRecyclerView) view;
                // A count of 1 or less gives a single-column list, and larger values give a grid
                // with that many columns.
                if (mColumnCount <= 1) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
                }
                adapter = new MyShenheListRecyclerViewAdapter(mList);
                adapter.setOnItemClickListener(new MyShenheListRecyclerViewAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ShenHeItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("uuid", mList.get(position).getUuid());
                        bundle.putString("work",mType);
                        intent.putExtras(bundle);
                        // Started from the fragment with request code 1, so the result is
                        // delivered to this fragment.
                        ShenheListFragment.this.startActivityForResult(intent,1);
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.setRefreshProgressStyle(18);
                recyclerView.setLoadingMoreProgressStyle(19);
                recyclerView.setPullRefreshEnabled(true);
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        // The list is emptied and redrawn before the reload, and page 1 is fetched
                        // again.
                        mList.clear();
                        adapter.notifyDataSetChanged();
                        mPageIndex = 1;
                        loadData();
                    }
                    @Override
                    public void onLoadMore() {
                        if(isLoadMore){
                            mPageIndex += 1;
                            loadData();
                        }else{
                            // When the last page was short, no request is made and the load-more
                            // indicator is simply stopped.
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
                loadData();
            }
        }


        // The cached view may still have a parent from an earlier container, and adding it again
        // would throw, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null){
            parent.removeView(view);
        }
        return view;
    }

}
