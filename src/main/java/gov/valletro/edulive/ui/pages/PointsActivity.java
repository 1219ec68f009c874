/*
 * Shows the user's remaining points and a paged history of point records, with a header button
 * that opens PointsSetActivity. load posts a request for the current PAGE. The shared
 * PointsOnResponse callback then updates the total, resets mDatas on page 1 and appends the
 * returned records. The refresh and load-more handlers set PAGE before calling load with what 0 or
 * 1, and onFailed uses that what value to undo a load-more page step. onCreate performs the first
 * load for page 1.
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
 * 用户积分
 */
public class PointsActivity extends AppCompatActivity {

    /* 返回按钮 */
    private ImageButton goHome;
    /* 标题 */
    private TextView headerTitle;

    /**
     * Header action button, made visible in onCreate with the rules icon.
     */
    private ImageButton headImgbut;


    /* 分数 */
    private TextView sum;

    private XRecyclerView recyclerView;
    //积分记录
    private List<DefaultData> mDatas;
    //新闻的适配器
    private NewsAdapter adapter;

    /**
     * Page number sent with each request. Refresh sets it to 1, load-more increases it, and a
     * failed load-more lowers it again.
     */
    private Integer PAGE = 1;

    /**
     * 远程加载过程
     *
     * @param what 请求标识
     */
    private void load(Integer what) {

        // 1. 创建请求
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL
                + "/rest/api/getPoints", RequestMethod.POST);

        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        request.add("page", PAGE.intValue());

        // The what value reaches the callbacks: 0 for the first load and for refresh, 1 for
        // load-more.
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

                    // Any code other than "0" leaves the total and the list unchanged.
                    if (json.getString("code").equals("0")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        if (dataJson != null) {
                            // The total is replaced on every successful reply, so it shows the
                            // value from the latest one.
                            sum.setText("剩余积分："+dataJson.getString("sum"));
                            // Only a page-1 reply clears the list; later pages append, so page 2
                            // adds its records below those of page 1.
                            if (PAGE == 1) {
                                mDatas.clear();
                            }
                            JSONArray list = dataJson.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.getJSONObject(i);
                                DefaultData entity = new DefaultData();
                                entity.setTitle(item.getString("title"));
                                entity.setTip(item.getString("createDate"));
                                // Android's org.json getString turns a JSON null into the text
                                // "null". Comparing with that string catches a missing note, and
                                // the info field is then left unset.
                                if (!item.getString("note").equals("null")) {
                                    entity.setInfo(item.getString("note"));
                                }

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

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            // Undoes the increment made by onLoadMore: if the request for page 3 fails, PAGE goes
            // back to 2, so the next load-more asks for page 3 again. A failed refresh (what 0)
            // leaves PAGE at 1.
            if (what == 1 && PAGE > 1) {
                PAGE--;
            }


        }

        @Override
        public void onFinish(int what) {
            // Runs after both success and failure, so the refresh and load-more indicators close
            // whichever gesture started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);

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

        headerTitle.setText("积分");

        headImgbut = findViewById(R.id.head_imgbut);
        headImgbut.setVisibility(View.VISIBLE );

        headImgbut.setImageResource(R.drawable.ic_guize);

        RxView.clicks(headImgbut)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Opens the points rules screen.
                        Intent intent = new Intent();
                        intent.setClass(App.getAppContext(), PointsSetActivity.class);
                        startActivity(intent);
                    }
                });


        sum = findViewById(R.id.sum);

        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter shares mDatas, so changes made in the callback followed by
        // notifyDataSetChanged update the rows.
        adapter = new NewsAdapter(App.getAppContext(),mDatas);
        recyclerView.setAdapter(adapter);


        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, and the callback then clears the list before
                // adding records.
                PAGE = 1;
                load(0);
            }

            @Override
            public void onLoadMore() {
                // PAGE is advanced before the request is sent; onFailed reverses this step if the
                // request fails.
                PAGE++;
                load(1);
            }
        });
        // First load, with PAGE still at 1.
        load(0);
    }

}
