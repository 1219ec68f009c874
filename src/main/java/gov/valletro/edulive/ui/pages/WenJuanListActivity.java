/*
 * Lists questionnaires one page at a time in an XRecyclerView and opens WenJuanActivity for the
 * tapped entry, passing its id. onCreate sets page to 1, binds the adapter to mDatas, installs the
 * load-more listener and calls init for the first page. Each init GETs one page and appends its
 * entries to mDatas, so results build up across pages and are never cleared. isPost records
 * whether the last page returned any entries and gates further load-more requests, and a failed
 * request moves page back so the same page is asked for again.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import gov.valletro.edulive.Adapter.WenJuanListAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class WenJuanListActivity extends AppCompatActivity {
    private ImageButton headImgbut;
    private TextView headerTitle;
    private TextView nullData;
    /**
     * 1-based page number sent as "page"; raised before each load-more request and lowered again
     * on failure.
     */
    private Integer page;
    /**
     * True when the last successful page had at least one entry; false until the first page
     * answers, so earlier load-more gestures do nothing.
     */
    private boolean isPost;
    /**
     * Entries from every loaded page, appended in arrival order.
     */
    private List<DefaultData> mDatas;

    private ProgressDialog mProgressDialog;

    private XRecyclerView recyclerView;
    private WenJuanListAdapter adapter;

    private ImageButton goHome;


    /**
     * Requests the current page with the auth token and device id headers and a 60-second read
     * timeout.
     */
    private void init() {
        Request<JSONObject> jsonPostRequest = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/wenjuan/getWenJuanList", RequestMethod.GET);
        jsonPostRequest.add("page", page.intValue());
        jsonPostRequest.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        jsonPostRequest.addHeader("X-DEVICE-ID", DeviceIdUtils.getDeviceId(WenJuanListActivity.this));
        jsonPostRequest.setReadTimeout(60000);
        App.getRequestQueue().add(1, jsonPostRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // A fresh dialog is built for each request; the try keeps dialog errors from
                // breaking the request.
                try {
                    if (!isFinishing()) {
                        showLoadingDialog().show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    String result = response.toString();
                    final JSONObject json = response.get();
                    if (json.has("code") && json.has("data")) {
                        String code = json.getString("code");
                        if ("0".equals(code)) {
                            final JSONArray jsonData = json.getJSONArray("data");
                            for (int i = 0; i < jsonData.length(); i++) {
                                final JSONObject jsonItem = jsonData.getJSONObject(i);
                                final DefaultData dd = new DefaultData();
                                dd.setId(jsonItem.getString("id"));
                                dd.setTitle(jsonItem.getString("name"));
                                dd.setInfo(jsonItem.getString("des"));
                                dd.setLanguage(jsonItem.getString("languageType"));
                                // Entries with guests equal to 1 are added only when the local
                                // login check passes; all others are always added.
                                if (jsonItem.getInt("guests") == 1) {
                                    if (LocalDataManager.getInstance().checkLoginInfo()) {
                                        mDatas.add(dd);
                                    }
                                } else {
                                    mDatas.add(dd);
                                }

                            }
                            // Uses the raw array length, not the number added: a page of five
                            // guest-only entries while logged out still sets isPost true and adds
                            // nothing.
                            isPost = jsonData.length() > 0;
                            adapter.notifyDataSetChanged();
                            // The empty-state view reflects the whole accumulated list, not just
                            // this page.
                            if (mDatas.size() < 1) {
                                nullData.setVisibility(View.VISIBLE);
                            } else {
                                nullData.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Parse errors are swallowed silently and leave isPost unchanged.
                    String msg = ex.toString();
                    String s = String.valueOf(msg);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                ToastUtils.showShort("请求出错");
                // Rolls back so the next load-more asks for the same page again: a failed page 3
                // returns page to 2, and page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure so the dialog closes and the load-more footer
                // resets.
                dismissLoadingDialog();
                recyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Closes the current loading dialog if one is showing, ignoring any error from the dismissal.
     */
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_juan_list);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                setResult(1, null);
                finish();
            }
        });
        headerTitle = this.findViewById(R.id.headerTitle);
        headerTitle.setText("调查问卷");

        nullData = findViewById(R.id.nullData);
        nullData.setVisibility(View.GONE);

        //从1开始查询
        page = 1;
        mDatas = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);

        //这里使用线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        adapter = new WenJuanListAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);
        // Passes the tapped entry's id in the extras under "id", the key WenJuanActivity reads,
        // and starts it with request code 1.
        adapter.setOnItemClickListener(new WenJuanListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bNewData = new Bundle();
                bNewData.putString("id", mDatas.get(position).getId());
                Intent intent = new Intent();
                intent.setClass(WenJuanListActivity.this, WenJuanActivity.class);
                intent.putExtras(bNewData);
                startActivityForResult(intent, 1);
            }
        });

        isPost = false;

        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        // Pull-to-refresh is off, so the empty onRefresh is not reached from a pull gesture.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // When the last page was empty, the footer is just reset and no request is made.
                if (!isPost) {
                    recyclerView.loadMoreComplete();
                } else {
                    page++;
                    init();
                }
            }

            @Override
            public void onRefresh() {
            }
        });

        Bundle bData = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bData)) {

        }
        // Loads the first page.
        init();
    }

    /**
     * 正在加载的Dialog
     */
    public Dialog showLoadingDialog() {
        // Closes any dialog still showing, then builds a new one that the caller must show;
        // mProgressDialog always refers to the newest, which is the one dismissLoadingDialog
        // closes.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }
}
