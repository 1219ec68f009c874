/*
 * Shows the points rules as a list, each entry with its title, its points and a line giving the
 * daily upper limit. onCreate builds the list over mDatas and calls load once. load posts a
 * request for a fixed page 1, and PointsOnResponse appends every returned rule. Pull-to-refresh
 * and load-more are turned off, so the list makes no further requests.
 */
package gov.valletro.edulive.ui.pages;

import android.os.Bundle;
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

import gov.valletro.edulive.Adapter.NewsAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 积分规则
 */
public class PointsSetActivity extends AppCompatActivity {

    /* 返回按钮 */
    private ImageButton goHome;
    /* 标题 */
    private TextView headerTitle;

    private ImageButton headImgbut;



    private XRecyclerView recyclerView;
    //积分规则数据
    private List<DefaultData> mDatas;
    //新闻的适配器
    private NewsAdapter adapter;

    /**
     * 远程加载过程
     *
     * @param what 请求标识
     */
    private void load(Integer what) {

        // 1. 创建请求
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL
                + "/rest/api/getPointsSet", RequestMethod.POST);

        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        // The page is fixed at 1, so the rules come back in a single request.
        request.add("page", 1);

        // The what value is passed to the callbacks, but they do not read it.
        App.getRequestQueue().add(what, request, PointsOnResponse);

    }

    /**
     * 库回调
     */
    private OnResponseListener<JSONObject> PointsOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (response != null) {
                try {
                    JSONObject json = response.get();
                    String result = json.toString();

                    // A code other than "0" leaves the list empty.
                    if (json.getString("code").equals("0")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        if (dataJson != null) {

                            JSONArray list = dataJson.getJSONArray("list");
                            // Rules are appended without clearing first; load is called only once,
                            // from onCreate, so the list begins empty.
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.getJSONObject(i);
                                DefaultData entity = new DefaultData();
                                entity.setTitle(item.getString("title"));
                                // The tip wraps topPoints in the daily-limit text: a topPoints of
                                // 10 gives "每天上限：10 分".
                                entity.setTip("每天上限："+ item.getString("topPoints")+" 分");

                                entity.setPoints(item.getString("points"));
                                mDatas.add(entity);
                            }
                            adapter.notifyDataSetChanged();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        // A failed request leaves the list empty; onFinish still closes the indicators.
        @Override
        public void onFailed(int what, Response<JSONObject> response) {


        }

        @Override
        public void onFinish(int what) {
            // Called after both success and failure, so no indicator is left running.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_set);

        goHome = findViewById(R.id.go_home);

        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Returns result code 1 with no data to the activity that started this
                        // screen.
                        setResult(1,null);
                        finish();
                    }
                });

        headerTitle = findViewById(R.id.headerTitle);

        headerTitle.setText("积分规则");



        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new NewsAdapter(App.getAppContext(),mDatas);
        recyclerView.setAdapter(adapter);


        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        // With both gestures off, the listener below is not reached by pulling or scrolling. Its
        // onRefresh only clears mDatas and does not call load or notify the adapter.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mDatas.clear();

            }

            @Override
            public void onLoadMore() {

            }
        });
        load(0);
    }

}
