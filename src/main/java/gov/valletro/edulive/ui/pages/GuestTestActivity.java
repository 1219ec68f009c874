/*
 * Shows a list of public practice sessions and exams loaded from the server, and lets the user
 * open a paper, open a detail list, or start an exam once login and profile checks pass. init()
 * sends a GET request carrying the device id, the token and ztid, then rebuilds mDatas in place;
 * the adapter holds that same list and is then notified. Every child screen is started with
 * request code 1, and a child that returns result code 1 makes onActivityResult call init() again.
 * Pull-to-refresh clears the list and also calls init().
 */
package gov.valletro.edulive.ui.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.GuestTestListAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.net.request.LoginStateRequest;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

//公开考试和练习
public class GuestTestActivity extends AppCompatActivity {

    private XRecyclerView recyclerView;
    private GuestTestListAdapter adapter;
    private ImageButton goHome;
    private TextView headerTitle;
    private ImageButton headImgbut;
    /**
     * The adapter receives this exact list when it is built, so loads must clear and refill it in
     * place and then notify; assigning a new list here would leave the adapter showing the old
     * rows.
     */
    private List<DefaultData> mDatas;

    /**
     * Taken from the launching intent's extras and sent as the "ztid" parameter on every load; it
     * stays null when the intent carries no extras.
     */
    private String ztid;
    private String ztName; // 专题名称
    /**
     * Holds the most recent loading dialog, so showLoadingDialog and dismissLoadingDialog can find
     * it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_test);

        //返回
        goHome = findViewById(R.id.go_home);
        // Finishes with result code 1 and no data, the same code this class treats as a reload
        // signal in onActivityResult.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("公开练习&考试");

        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);

        /* 给recyclerview设置Adapter */
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The adapter is built over the still-empty list; rows appear only after init() succeeds.
        adapter = new GuestTestListAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GuestTestListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
            }
        });

        // Opens GuestPaperActivity with the tapped row's id under "id", using request code 1 so
        // that a result of 1 reloads the list.
        adapter.setOnButton1ClickListener(new GuestTestListAdapter.Button1ClickListener() {
            @Override
            public void onButton1Click(View view, final int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mDatas.get(position).getId());

                Intent intent = new Intent();
                intent.setClass(GuestTestActivity.this, GuestPaperActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        // Opens GuestDetailListActivity with the tapped row's id under "id", again using request
        // code 1.
        adapter.setOnItemClickListener(new GuestTestListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                Bundle bundle = new Bundle();
                bundle.putString("id", mDatas.get(position).getId());

                Intent intent = new Intent();
                intent.setClass(GuestTestActivity.this, GuestDetailListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        // Starting an exam passes three gates in order: login, then a complete profile, then a
        // confirmation dialog.
        adapter.setOnButton3ClickListener(new GuestTestListAdapter.Button3ClickListener() {
            @Override
            public void onButton3Click(View view, final int position) {

                // When the user is not logged in, LoginActivity opens; if it returns result code
                // 1, the list reloads.
                if(!LocalDataManager.getInstance().checkLoginInfo()) {
                    Intent intent = new Intent(GuestTestActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    //获取当地登录信息
                    LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                    // Nation, departdz and departdw must all be non-empty. If any one is empty,
                    // the user is offered UserInfoActivity instead of the exam.
                    if (CommonUtils.isEmpty(loginInfo.getNation())
                            || CommonUtils.isEmpty(loginInfo.getDepartdz())
                            || CommonUtils.isEmpty(loginInfo.getDepartdw())) {
                        new AlertDialog.Builder(GuestTestActivity.this).setTitle("提示")
                                .setMessage("请完善个人基本信息？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setClass(GuestTestActivity.this, UserInfoActivity.class);
                                        startActivityForResult(intent, 1);
                                    }
                                })
                                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    } else {
                        // Declared final because the confirm listener below captures it; the
                        // "type" value is a fixed string, not taken from the row.
                        final Bundle bundle = new Bundle();
                        bundle.putString("id", mDatas.get(position).getId());
                        bundle.putString("type", "公开考试");

                        // Read before the dialog opens and captured, so the choice of screen uses
                        // the row as it was when the button was tapped.
                        final Integer cameraDistance = mDatas.get(position).getCameraDistance();
                        //确认对话
                        new AlertDialog.Builder(GuestTestActivity.this).setTitle("确认对话")
                                .setMessage("确定进入正式考试吗？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                //指定cameraDistance>0则采用人脸识别对比考试
                                                Intent intent = null;
                                                // Example: a row with cameraDistance 5 goes to
                                                // FaceMatchActivity, while 0 goes to
                                                // TrainingTestActivity. 0 is also what a row gets
                                                // when the server omits the field.
                                                if (cameraDistance > 0) {
                                                    intent = new Intent();
                                                    intent.setClass(GuestTestActivity.this, FaceMatchActivity.class);
                                                } else {
                                                    intent = new Intent();
                                                    intent.setClass(GuestTestActivity.this, TrainingTestActivity.class);
                                                }

                                                // Both target screens receive the same bundle
                                                // holding "id" and "type".
                                                intent.putExtras(bundle);
                                                startActivityForResult(intent, 1);
                                            }
                                        })
                                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }
                }
            }
        });

        //刷新控件配置
        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is active; onLoadMore is left empty because every load fetches the
        // whole list.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing first blanks the list while the request runs; the success handler
                // clears again before it fills the list.
                mDatas.clear();
                adapter.notifyDataSetChanged();
                init();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Extras are optional; without them ztid and ztName stay null and the default title
        // remains.
        Bundle bundle = this.getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            ztid = CommonUtils.getString(bundle.getString("ztid"));
            ztName = CommonUtils.getString(bundle.getString("ztName"));

            // The title is replaced only when both ztid and ztName are non-empty.
            if(!CommonUtils.isEmpty(ztid) && !CommonUtils.isEmpty(ztName)) {
                headerTitle.setText(ztName);
            }
        }

        //查询正式考试或练习
        init();
    }

    /**
     * 查询公开练习和考试
     */
    private void init() {
        //开始登陆状态定时器
        LoginStateRequest.Post();
        //显示加载框
        showLoadingDialog().show();

        // Each call also restarts the login-state timer and shows a new loading dialog, which
        // onFinish dismisses.
        String url = Config.BASE_URL + "/rest/api/getGuestTest";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.GET);
        //设置参数
        request.add("DeviceId", DeviceIdUtils.getDeviceId(this));
        // The token and the device id are each sent twice, once as query parameters and once as
        // the X-AUTH-TOKEN and X-DEVICE-ID headers.
        request.add("TOKEN", CommonUtils.getToken());

        request.add("ztid", ztid);

        //设置请求头参数
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        request.addHeader("X-DEVICE-ID", DeviceIdUtils.getDeviceId(this));
        // The what value 1 is the id this request's callbacks receive.
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    // The refresh indicators are stopped before parsing starts, so the pull
                    // spinner ends even if parsing throws.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();

                    JSONObject jsonObj = response.get();
                    if(jsonObj!=null) {
                        //保存游客token
                        String token = jsonObj.getString("token");
                        LocalDataManager.getInstance().setGuestToken(token);
                        //获取执行结果
                        JSONArray jsonArray = jsonObj.getJSONArray("list");
                        // Clearing again stops duplicate rows when init() runs from
                        // onActivityResult, which does not clear the list first.
                        mDatas.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);

                            DefaultData data = new DefaultData();
                            data.setId(CommonUtils.getString(jsonData.getString("id")));
                            data.setTitle(CommonUtils.getString(jsonData.getString("name")));
                            // The tip joins the start and end strings with a spaced dash between
                            // them, for example "A  ——  B".
                            data.setTip(CommonUtils.getString(jsonData.getString("start")) + "  ——  " + CommonUtils.getString(jsonData.getString("end")));

                            // examNum, exam, lianxiNum and islianxi are optional and default to ""
                            // or 0. isguest, publicExam, guest and isexam are required: a missing
                            // one makes getInt throw, which ends the loop and reaches the catch.
                            String examNum = "";
                            if (jsonData.has("examNum")) {
                                examNum = jsonData.getString("examNum");
                            }

                            Integer exam = 0;
                            //获取考试次数
                            if (jsonData.has("exam")) {
                                exam = jsonData.getInt("exam");
                            }

                            Integer lianxiNum = 0;
                            if (jsonData.has("lianxiNum")) {
                                lianxiNum = jsonData.getInt("lianxiNum");
                            }

                            Integer islianxi = 0;
                            //是否练习过
                            if (jsonData.has("islianxi")) {
                                islianxi = jsonData.getInt("islianxi");
                            }
                            data.setInt1(jsonData.getInt("isguest"));
                            data.setInt2(jsonData.getInt("publicExam"));
                            data.setInt3(jsonData.getInt("guest"));
                            data.setInt4(exam);
                            data.setInt5(jsonData.getInt("isexam"));
                            data.setInt6(islianxi);
                            data.setInt7(lianxiNum);
                            // Example: exam 2 with examNum "5" gives " 2/5"; with examNum absent
                            // it gives " 2/".
                            data.setInfo(" " + exam + "/" + CommonUtils.getString(examNum));
                            // get() on a missing "languageType" also throws, so this key is
                            // required too.
                            data.setLanguage(CommonUtils.getString(jsonData.get("languageType")));
                            //考试是否开启人脸捕捉
                            data.setCameraDistance(jsonData.has("cameraDistance") ? jsonData.getInt("cameraDistance") : 0);

                            mDatas.add(data);
                        }

                        // A successful parse never leaves the list empty; a single placeholder row
                        // with type -1 and no id is added instead.
                        if(mDatas.size()<=0) {
                            DefaultData data = new DefaultData();
                            data.setTitle("当前没有练习和考试记录");
                            data.setType(-1);
                            mDatas.add(data);
                        }

                        //最后加载，刷新UI
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Rows parsed before the exception stay in mDatas and are shown by this
                    // notify.
                    adapter.notifyDataSetChanged();
                    Toast.makeText(GuestTestActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int i, Response<JSONObject> response) {
                // On failure mDatas is left as it is, so after a pull-to-refresh, which already
                // cleared it, the list stays blank.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                Toast.makeText(GuestTestActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int i) {
                // Runs after both success and failure, so the loading dialog is closed in either
                // case.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 关闭窗口
     */
    private void closePage() {
        // Asks whether to leave. Confirming finishes with result code 1, as the back button does;
        // cancelling only closes the dialog.
        final MessageDialog mMessageDialog = new MessageDialog(this, true);
        mMessageDialog.setTitle("提示");
        mMessageDialog.setContent("测试正在进行，是否退出？");
        mMessageDialog.setCenter(true);
        mMessageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                setResult(1, null);
                finish();
            }
        });
        mMessageDialog.show();
    }

    //显示加载对话框
    public Dialog showLoadingDialog() {
        // Any loading dialog still showing is dismissed before its reference is replaced, so
        // overlapping loads leave no dialog the code can no longer reach.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The dialog is returned without being shown; init() calls show() on it.
        return mProgressDialog;
    }

    //隐藏加载对话框
    public void dismissLoadingDialog() {
        // Any exception thrown while dismissing is swallowed, so a failed dismiss never breaks the
        // request's finish callback.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, because every child uses 1. Only result code 1 reloads the
        // list; any other code, including RESULT_OK (-1) and RESULT_CANCELED (0), leaves it
        // unchanged.
        if(resultCode==1) {
            init();
        }
    }
}
