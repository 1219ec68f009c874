/*
 * Settings page titled "更多" built from a fixed list of eight entries, each handled by its string
 * id when clicked. Most entries open a page through goPage, which shows the login page instead
 * whenever no login is stored. The logout entry and the header button both ask for confirmation
 * before clearing the login and finishing with result code 1. On creation the page also fetches
 * the app config over NoHttp. The account-cancellation text in that config is kept in agreement
 * and shown by the cancellation entry.
 */
package gov.valletro.edulive.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.WoAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class SetActivity extends AppCompatActivity {

    private ImageButton goHome;
    private RecyclerView recyclerView;
    private WoAdapter adapter;
    private List<DefaultData> mDatas;
    private TextView headerTitle;
    private ImageButton headImgbut;
    /**
     * Request id handed to the NoHttp queue; onSucceed handles only responses that carry it.
     */
    private int PAGER_JSON = 1;
    /**
     * Cancellation text from the app config; it stays null until a config response with an
     * "agreement" field arrives.
     */
    private String agreement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Result code 1 with no intent; handleClose uses the same code but adds an empty
                // username.
                SetActivity.this.setResult(1, null);
                finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("更多");

        // The request is asynchronous and the list below is built without waiting for it, so the
        // cancellation entry can be clicked before agreement is set.
        getConfig();

        headImgbut = findViewById(R.id.head_imgbut);
        headImgbut.setVisibility(View.VISIBLE);
        // The header button runs the same logout confirmation as entry "7".
        RxView.clicks(headImgbut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                close();
            }
        });


        mDatas = new ArrayList<>();
        // The ids "1" to "8" are what the click handler switches on, so each row's action follows
        // its id and not its position; the variable names do not match the ids.
        DefaultData basevo = new DefaultData();
        basevo.setId("1");
        basevo.setTitle("基础信息");
        basevo.setTip("");
        basevo.setInfo("基础信息");
        basevo.setIcon(getResources().getDrawable(R.drawable.wo_5));
        basevo.setType(1);
        mDatas.add(basevo);

        DefaultData basevo2 = new DefaultData();
        basevo2.setId("2");
        basevo2.setTitle("我的课程");
        basevo2.setTip("");
        basevo2.setInfo("我的课程");
        basevo2.setIcon(getResources().getDrawable(R.drawable.wo_6));
        basevo2.setType(1);
        mDatas.add(basevo2);

        DefaultData basevo3 = new DefaultData();
        basevo3.setId("3");
        basevo3.setTitle("我的培训班");
        basevo3.setTip("");
        basevo3.setInfo("我的培训班");
        basevo3.setIcon(getResources().getDrawable(R.drawable.wo_7));
        basevo3.setType(1);
        mDatas.add(basevo3);

        DefaultData basevo7 = new DefaultData();
        basevo7.setId("4");
        basevo7.setTitle("影像采集");
        basevo7.setTip("");
        basevo7.setInfo("影像采集");
        basevo7.setIcon(getResources().getDrawable(R.drawable.wo_8));
        basevo7.setType(1);
        mDatas.add(basevo7);

        DefaultData basevo4 = new DefaultData();
        basevo4.setId("5");
        basevo4.setTitle("修改密码");
        basevo4.setTip("");
        basevo4.setInfo("修改密码");
        basevo4.setIcon(getResources().getDrawable(R.drawable.wo_9));
        basevo4.setType(1);
        mDatas.add(basevo4);

        DefaultData basevo5 = new DefaultData();
        basevo5.setId("6");
        basevo5.setTitle("关于我们");
        basevo5.setTip("");
        basevo5.setInfo("关于我们");
        basevo5.setIcon(getResources().getDrawable(R.drawable.wo_9));
        basevo5.setType(1);
        mDatas.add(basevo5);

        DefaultData basevo6 = new DefaultData();
        basevo6.setId("7");
        basevo6.setTitle("退出登录");
        basevo6.setTip("");
        basevo6.setInfo("退出登录");
        basevo6.setIcon(getResources().getDrawable(R.drawable.exit));
        basevo6.setType(1);
        mDatas.add(basevo6);

        DefaultData basevo8 = new DefaultData();
        basevo8.setId("8");
        basevo8.setTitle("永久注销账号");
        basevo8.setTip("");
        basevo8.setInfo("永久注销账号");
        basevo8.setIcon(getResources().getDrawable(R.drawable.deluser));
        basevo8.setType(1);
        mDatas.add(basevo8);

        recyclerView = findViewById(R.id.toolbox);
        recyclerView.setLayoutManager(new LinearLayoutManager(SetActivity.this));
        recyclerView.setHasFixedSize(true);
        adapter = new WoAdapter(SetActivity.this,mDatas);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new WoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDatas, which holds the rows in the order they were added.
                DefaultData defaultData = mDatas.get(position);
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // Ids "1" to "6" open pages, "7" asks to log out and "8" shows the cancellation
                // text; any other id only shows a toast.
                switch (defaultData.getId()) {
                    case "1":
                        goPage(UserInfoActivity.class,bundle);
                        break;
                    case "2":
                        goPage(UserCourseActivity.class,bundle);
                        break;
                    case "3":
                        goPage(UserTrainingActivity.class,bundle);
                        break;
                    case "4":
                        goPage(FaceListActivity.class,bundle);
                        break;
                    case "5":
                        goPage(UpdatePassWordActivity.class,bundle);
                        break;
                    case "6":
                        goPage(AboutUsActivity.class,bundle);
                        break;
                    case "7":
                        close();
                        break;
                    case "8":
                        showAgreement();
                        break;
                    default:
                        ToastUtils.showShort("在开发中。。。");
                        break;
                }
            }
        });

    }


    /**
     * Both branches use request code 1; without stored login info the requested page and its
     * bundle are not used, and the login page opens instead.
     */
    private void goPage(Class page,Bundle bundle) {
        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            Intent intent = new Intent(SetActivity.this, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent();
            intent.setClass(SetActivity.this,page);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    private void close() {
        //弹出提示框
        final MessageDialog dialog = new MessageDialog(SetActivity.this, true, "取消", "确定");
        dialog.setTitle("确认");
        dialog.setContentHtml("确定要退出登录吗？");
        dialog.setCenter(false);
        // With cancelable off, the back key does not close the dialog; only its two buttons do.
        dialog.setCancelable(false);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            //取消
            @Override
            public void onCancelClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            //确定
            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only the confirm button logs out; cancel just dismisses the dialog.
                handleClose();
            }
        });
        // The dialog is skipped if the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void handleClose() {
        // Stored login info is cleared before the result is set, and the result intent carries an
        // empty username under "username".
        LocalDataManager.getInstance().clearLoginInfo();
        Intent intent = new Intent();
        intent.putExtra("username", "");
        setResult(1, intent);
        finish();
    }

    private void showAgreement() {
        // 配置尚未加载成功时没有注销说明
        if (agreement == null) {
            return;
        }
        // Every space is stripped, then escaped entities are turned back into markup in this
        // order, so "&amp;lt;" first becomes "&lt;" and then "<". The decoded text is written back
        // to agreement, so a later opening works on text that is already decoded.
        agreement = agreement.replace(" ","");
        agreement = agreement.replace("&amp;","&");
        agreement = agreement.replace("&lt;","<");
        agreement = agreement.replace("&gt;",">");
        final MessageDialog dialog = new MessageDialog(SetActivity.this, true, "取消", "确定");
        dialog.setTitle("账号注销");
        // The agreement text is passed to the dialog as HTML content.
        dialog.setContentHtml(agreement);
        dialog.setCenter(false);
        dialog.setCancelable(false);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            //取消
            @Override
            public void onCancelClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            //确定
            @Override
            public void onCommitClick(MessageDialog dialog) {
                // Both buttons of this dialog only dismiss it; confirm starts no further action.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }


    public void getConfig() {
        // GET to the base URL's getAppConfig endpoint with system=1; the answer arrives on
        // upDataOnResponse.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL+"/rest/api/getAppConfig", RequestMethod.GET);
        request.add("system", 1);
        // PAGER_JSON is the what value that onSucceed checks before reading the response.
        App.getRequestQueue().add(PAGER_JSON, request, upDataOnResponse);
    }

    private OnResponseListener<JSONObject> upDataOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == PAGER_JSON) {
                JSONObject jsonObject = null;
                try {
                    if (response!=null) {
                        // getJSONObject throws when "data" is missing or is not an object, and a
                        // null body fails on this line as well; both end in the catch, which shows
                        // a connection-failure toast and leaves agreement unchanged.
                        jsonObject = response.get().getJSONObject("data");
                        // Only a config with an "agreement" key updates the field; one without it
                        // keeps the earlier value.
                        if ((jsonObject != null) && (jsonObject.has("agreement"))) {
                            agreement = jsonObject.getString("agreement");
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("服务器连接失败。");
                    e.printStackTrace();
                }
                response.getHeaders().getResponseCode();
                response.getNetworkMillis();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
        }

        @Override
        public void onFinish(int what) {

        }
    };


}
