/*
 * Shows a list of online exhibition links for the id passed in the launching intent, and opens a
 * tapped entry's page in CMSActivity. onCreate sets up the header, the back button and the list,
 * then reads the "id" extra and calls onNetworkloading only when that id is not an empty string.
 * That method sends one GET request with the id and the current PAGE. Its success callback
 * replaces the contents of mDatas, which the adapter shares, and shows or hides the empty-data
 * label. Pull-to-refresh and load-more are both switched off, so the list is filled by that single
 * request.
 */
package gov.valletro.edulive.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.OnLinkPavilionAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import rx.functions.Action1;

/**
 * 网上展馆
 */
public class OnLinkPavilionActivity extends AppCompatActivity {

    /* 返回按钮 */
    private ImageButton goHome;
    /* 标题 */
    private TextView tv_title;
    /* 列表 */
    private XRecyclerView recyclerView;

    //展馆列表的适配器
    private OnLinkPavilionAdapter adapter;
    //展馆列表数据
    private List<DefaultData> mDatas;
    //刷新
    private boolean isPullRefresh;
    //暂无数据
    private TextView nullData;
    /**
     * Read by onLoadMore: when true, the load-more indicator is closed instead of PAGE being
     * advanced.
     */
    private boolean emptyData = false;
    /* 第几页 */
    private Integer PAGE = 1;
    /**
     * Sent as the "id" request parameter; set in onCreate from the "id" extra, or to "" when that
     * key is absent.
     */
    private String trainingId;

    /**
     * Requests one page of links for trainingId and rebuilds the list from the reply; trainingId
     * must already be set, since it is added as a request parameter.
     */
    private void onNetworkloading() {

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/getweblink", RequestMethod.GET);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        request.add("id", trainingId);
        request.add( "page", PAGE.intValue());
        // Read timeout in milliseconds: 60 * 1000 = 60000, one minute.
        request.setReadTimeout(60 * 1000);

        // Queued with what = 1. The callbacks below run when the shared request queue delivers the
        // result, and only onSucceed and onFailed do any work.
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    String  result = response.toString();
                    JSONObject jsonObject = response.get();
                    // A reply that lacks either key, or whose code is not "0", leaves the list and
                    // the empty-data label as they were.
                    if (jsonObject.has("code")
                            && jsonObject.has("data")) {
                        String code = jsonObject.getString("code");
                        if ("0".equals(code)) {
                            JSONArray jsonMain = jsonObject
                                    .getJSONArray("data");

                            // The list is replaced rather than appended to, so each successful
                            // reply shows only its own entries.
                            mDatas.clear();
                            for (int i = 0; i < jsonMain.length(); i++) {
                                JSONObject json = jsonMain.getJSONObject(i);
                                // Entries without a title or a url are skipped, so there can be
                                // fewer rows than items in the data array.
                                if (json.has("title") && json.has("url")) {
                                    DefaultData defaultData = new DefaultData();
                                    // All spaces are removed, not just the outer ones: a title of
                                    // " Hall A " becomes "HallA".
                                    defaultData.setTitle(json.getString("title").replace(" ",""));
                                    defaultData.setUrl(json.getString("url").replace(" ",""));
                                    defaultData.setType(1);
                                    mDatas.add(defaultData);
                                }
                            }
                            // mDatas is the same list instance handed to the adapter in onCreate,
                            // so notifying is enough to redraw the rows.
                            adapter.notifyDataSetChanged();
                            // The label appears when no entry survived the filter above, for
                            // example when a data array of two items has no url in either of them.
                            if (mDatas.size() < 1) {
                                nullData.setVisibility(View.VISIBLE);
                            } else {
                                nullData.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A JSON error stops handling here, after the clear and any adds but before
                    // the adapter is notified or the label is updated.
                    String  result = e.toString();
                }

            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // A network failure only shows a short error toast, and the list keeps its
                // previous content.
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_link_pavilion);
        tv_title = findViewById(R.id.headerTitle);
        tv_title.setText("网上展馆");

        nullData = findViewById(R.id.nullData);
        // Stays hidden until a successful reply turns out to hold no usable entries.
        nullData.setVisibility(View.GONE);


        goHome = findViewById(R.id.go_home);

        // Each click on the back button closes this screen.
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });


        recyclerView = findViewById(R.id.list);
        mDatas = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter keeps mDatas itself, so the request callback must change this list and not
        // assign a new one.
        adapter = new OnLinkPavilionAdapter(LitePalApplication.getContext(),mDatas);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnLinkPavilionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only entries whose url, passed through CommonUtils.getString, is not an empty
                // string open a detail page; a tap on any other row does nothing.
                if (!"".equals(CommonUtils.getString(mDatas.get(position).getUrl()))) {
                    Intent intent = new Intent();
                    // CMSActivity receives the entry's title and url as the "title" and "url"
                    // extras.
                    intent.setClass(LitePalApplication.getContext(), CMSActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mDatas.get(position).getTitle());
                    mBundle.putString("url", mDatas.get(position).getUrl());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });


        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        // With both gestures off, the listener below is not reached by pulling or scrolling, and
        // neither of its methods sends a request.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                PAGE = 1;
            }

            @Override
            public void onLoadMore() {
                if (!emptyData) {
                    PAGE++;
                } else {
                    recyclerView.loadMoreComplete();
                }

            }
        });
        Bundle bundle = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            // A missing "id" key gives "". That skips the request below and leaves the list empty
            // with the empty-data label hidden.
            trainingId = bundle.containsKey("id") ? CommonUtils.getString(bundle.getString("id")) : "";
            if (!"".equals(trainingId)) {

                onNetworkloading();
            }


        }

    }

}
