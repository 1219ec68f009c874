/*
 * Lists the user's outdoor study records fetched from getJiZhongApp, filling mDatas in place for
 * NewsAdapter to draw. The header button opens StudyPlanActivity and a row opens
 * StudyPlanItemActivity with that row's uuid. Both are started for a result, and onActivityResult
 * reloads through init whatever comes back. Pull-to-refresh clears the list before reloading, and
 * the request's onFinish ends both refresh indicators and the loading dialog.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.NewsAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 室外学习列表
 */
public class StudyPlanListActivity extends AppCompatActivity {
    private ImageButton goHome, headImgbut;//返回按钮、新增按钮
    private TextView headerTitle, nullData;//页面标题、提示
    private NewsAdapter adapter;
    /**
     * Filled and cleared in place by init and onRefresh, each followed by notifyDataSetChanged.
     * Row clicks read ids from it by position.
     */
    private List<DefaultData> mDatas;
    private XRecyclerView recyclerView;
    private String paperId; //传入的编号
    private ProgressDialog mProgressDialog;


    /**
     * Sends phone, citizenNo, lsid and the token as parameters, and the token again in the
     * X-AUTH-TOKEN header. The empty-data label is hidden at the start and shown again only if the
     * load ends with no rows.
     */
    private void init() {
        nullData.setVisibility(View.GONE);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/getJiZhongApp"), RequestMethod.POST);
        request.add("phone", CommonUtils.getUserName());
        request.add("citizenNo", CommonUtils.getCitizenNo());
        request.add("lsid", CommonUtils.getMyLsid());
        request.add("TOKEN", CommonUtils.getDyjyToken());
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject json = response.get();
                    String result = "请求完成" + json.toString();
                    //判断返回数据
                    if (json != null) {
                        // A reply without "list" throws here, before the clear, so the previous
                        // items stay on screen unless a pull-to-refresh already cleared them.
                        JSONArray lists = json.getJSONArray("list");
                        // The list is cleared only once "list" has been read, so a successful
                        // reply replaces the rows rather than appending to them.
                        mDatas.clear();
                        for (int i = 0; i < lists.length(); i++) {
                            JSONObject c = lists.getJSONObject(i);
                            DefaultData d = new DefaultData();
                            d.setId(CommonUtils.getString(c.getString("uuid")));
                            // For example, jzLXtitle "A" and BiaoTi "B" give the row title "[A]B".
                            d.setTitle("[" + CommonUtils.getString(c.getString("jzLXtitle")) + "]" + CommonUtils.getString(c.getString("BiaoTi")));
                            // The row info is the KaiShi value, then " 至 ", then the JieShu value,
                            // with "--" passed as the fallback for each.
                            d.setInfo(CommonUtils.getJSONObjectString(c, "KaiShi", "--") + " 至 " + CommonUtils.getJSONObjectString(c, "JieShu", "--"));
                            // A missing "isEdit" counts as false. Only true adds the red HTML tip,
                            // so other rows keep whatever tip DefaultData starts with.
                            boolean isEdit = c.has("isEdit") ? c.getBoolean("isEdit") : false;
                            if (isEdit) {
                                d.setTip("<html><font color='#ff0000'>点击上传现场照片</font></html>");
                            }
                            mDatas.add(d);
                        }
                        // A reply with an empty "list" array shows the empty-data label.
                        if (mDatas.size() <= 0) {
                            nullData.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Still notifies, so a clear done by pull-to-refresh is drawn even when
                    // parsing fails.
                    adapter.notifyDataSetChanged();
                    if (mDatas.size() <= 0) {
                        nullData.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(StudyPlanListActivity.this, "数据解析出错", Toast.LENGTH_SHORT).show();

                }

            }

            // Rows already shown stay on screen. The empty label appears only if there are none.
            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                String error = "请求出错" + response.toString();
                if (mDatas.size() <= 0) {
                    nullData.setVisibility(View.VISIBLE);
                }
                Toast.makeText(StudyPlanListActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the pull-to-refresh spinner and the
                // loading dialog never stay up.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                dismissLoadingDialog();
            }
        });
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Both request and result codes are ignored. Returning from either child screen, by Back or
     * after saving, reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_list);

        //点击返回 关闭当前页面
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });

        //设置页面标题
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("室外学习");

        //设置提示
        nullData = findViewById(R.id.nullData);
        nullData.setVisibility(View.GONE);

        //初始化编号
        paperId = "";

        //初始化右侧 新增按钮 并监听 headImgbut
        headImgbut = findViewById(R.id.head_imgbut);
        headImgbut.setVisibility(View.VISIBLE);
        headImgbut.setImageDrawable(getResources().getDrawable(R.drawable.train_plan_05));
        RxView.clicks(headImgbut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(StudyPlanListActivity.this, StudyPlanActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is used for both child screens; onActivityResult does not
                // distinguish them.
                startActivityForResult(intent, 1);
            }
        });

        //初始化列表数据
        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new NewsAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), StudyPlanItemActivity.class);
                Bundle bundle = new Bundle();
                // The clicked position is used directly as an index into mDatas to pick the uuid
                // sent to the detail screen.
                bundle.putString("uuid", mDatas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        // Load-more is turned off and onLoadMore is empty. init loads the whole list in a single
        // reply.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared and redrawn before the request, so the list shows empty while
                // the reload runs.
                mDatas.clear();
                adapter.notifyDataSetChanged();
                init();
            }

            @Override
            public void onLoadMore() {
            }
        });
        //解析传过来的数据
        Bundle bundle = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            // The "id" extra is read into paperId when extras are present. paperId starts as ""
            // when there are none.
            paperId = CommonUtils.getString(bundle.getString("id"));
            if (CommonUtils.isEmpty(paperId)) {

            }
        }
        // The first load runs once the adapter and listeners exist, because its callbacks use
        // them.
        init();
    }

    /**
     * Any dialog still showing is closed, then a new one is returned unshown for onStart to show.
     * Touching outside does not cancel it.
     */
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }
}
