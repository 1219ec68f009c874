/*
 * Lists a guest's attempts at one paper, each as a practice or exam row with its score, and opens
 * the result page for a tapped row. The paper id arrives in the launching intent. init sends a GET
 * to the guestDetailList endpoint, rebuilds mDatas from the "list" array of the reply and
 * refreshes GuestDetailListAdapter. init runs on create, on pull-to-refresh and when a child page
 * returns result code 1, in each case only if a paper id is present.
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

import gov.valletro.edulive.Adapter.GuestDetailListAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

//游客 模拟练习
public class GuestDetailListActivity extends AppCompatActivity {

    private TextView headerTitle;
    private XRecyclerView recyclerView;
    private ImageButton headImgbut, goHome;
    private List<DefaultData> mDatas;
    private GuestDetailListAdapter adapter;
    /**
     * Empty string until read from the intent extras; while it is empty every path into init is
     * skipped.
     */
    private String paperId;

    /**
     * Fetches all attempts for paperId in a single request; it sends no page parameter, so the
     * list is rebuilt as a whole each time.
     */
    private void init() {
        //创建请求
        Request<JSONObject> nhttp = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api/guestDetailList"), RequestMethod.GET);
        String url = CommonUtils.getUrl("/rest/api/guestDetailList");
        String TOKEN = CommonUtils.getToken();
        String XAUTHTOKEN = LocalDataManager.getInstance().getGuestToken();
        // The request carries the paper id and TOKEN as parameters and the guest token as the
        // X-AUTH-TOKEN header.
        nhttp.add("paperId", paperId);
        nhttp.add("TOKEN", CommonUtils.getToken());
        nhttp.addHeader("X-AUTH-TOKEN", LocalDataManager.getInstance().getGuestToken());

        // Queued with what code 1; the reply arrives through the listener below.
        App.getRequestQueue().add(1, nhttp, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                JSONObject json;
                try {
                    json = response.get();
                    String res = "请求完成" + json.toString();

                    if (json != null) {
                        // A missing "list" becomes an empty array, which leads to the placeholder
                        // row below instead of an exception.
                        JSONArray zhuJiExamResultDTOS = json.optJSONArray("list") != null ? json.optJSONArray("list") : new JSONArray();
                        // Cleared only once a reply has arrived, so the old rows stay on screen
                        // until they can be replaced.
                        mDatas.clear();
                        for (int i = 0; i < zhuJiExamResultDTOS.length(); i++) {
                            JSONObject data = zhuJiExamResultDTOS.getJSONObject(i);

                            DefaultData model = new DefaultData();
                            // getString throws if "id" is absent. Control then jumps to the catch,
                            // which shows whatever rows were added before it.
                            model.setId(CommonUtils.getString(data.getString("id")));
                            String typeLable = CommonUtils.getString(data.optString("paperType"));
                            String typeStr = "·";
                            if (!CommonUtils.isEmpty(typeLable) && typeLable != "null") {
                                typeStr = "[" + typeLable + "] ";
                            }
                            // Any label containing 考试 is shown as [正式考试]; every other label, and a
                            // missing one that is still "·", becomes [模拟练习]. For example,
                            // paperType 正式考试 gives "[正式考试] " followed by a space and the start
                            // value.
                            if (typeStr.contains("考试")) {
                                typeStr = "[正式考试] ";
                            } else {
                                typeStr = "[模拟练习] ";
                            }
                            model.setTitle(typeStr + " " + CommonUtils.getString(data.optString("start")));
                            model.setInfo("点击查看详情");
                            // A row without a score field shows 成绩: -- .
                            String fenshu = CommonUtils.getString(data.has("score") ? data.getString("score") : " -- ");
                            model.setTip("成绩:" + fenshu);
                            mDatas.add(model);
                        }

                        // No attempts yields one row titled 未参与练习和考试, with type -1.
                        if (mDatas.size() <= 0) {
                            DefaultData model = new DefaultData();
                            model.setTitle("未参与练习和考试");
                            model.setType(-1);
                            mDatas.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // On a parse error the adapter still refreshes, so the list matches whatever
                    // mDatas holds at that point.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                String res = "请求出错" + response.toString();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the pull-to-refresh and load-more indicators
                // are stopped either way.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is the signal to reload; any other code leaves the list as it is.
        if (resultCode == 1) {
            if (!CommonUtils.isEmpty(paperId)) {
                init();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_test);

        //返回
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Sets result code 1 for the caller, the same code this page treats as a reload
                // request from its own child.
                setResult(1, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("练习和考试");

        paperId = "";
        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //设置Adapter
        recyclerView.setHasFixedSize(true);
        adapter = new GuestDetailListAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GuestDetailListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The id passed on is the attempt id that init parsed from the "id" field.
                bundle.putString("id", mDatas.get(position).getId());//考试ID
                Intent intent = new Intent();
                intent.setClass(GuestDetailListActivity.this, GuestPaperResultActivity.class);
                intent.putExtras(bundle);
                // Request code 1. The reply is handled in onActivityResult, which reloads when the
                // result code is 1.
                startActivityForResult(intent, 1);//返回值1 更新状态 刷新页面
            }
        });

        //监听刷新事件
        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is active; all attempts come back in one request, so onLoadMore has
        // nothing to do.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                if (!CommonUtils.isEmpty(paperId)) {
                    // Cleared and redrawn before the reload, so stale rows disappear while the
                    // request is in flight.
                    mDatas.clear();
                    adapter.notifyDataSetChanged();
                    init();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        Bundle bundle = getIntent().getExtras();
        // A launch without extras leaves paperId empty, and the list stays blank.
        if (!CommonUtils.isEmpty(bundle)) {
            paperId = CommonUtils.getString(bundle.getString("id"));
            if (!CommonUtils.isEmpty(paperId)) {
                init();
            }
        }
    }
}
