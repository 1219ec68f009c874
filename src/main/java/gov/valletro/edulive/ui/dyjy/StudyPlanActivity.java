/*
 * Screen for creating an outdoor study record. It pins two number steppers: dy_scx is fixed at 0
 * locally, and dy_ycs is fixed to a value fetched from the server in setYCS. On save, the form
 * values are read once into final locals, posted to addJiZhongApp, and on a reply with code "0"
 * the same identifiers are handed to StudyPlanSignActivity before this screen closes.
 * showLoadingDialog and dismissLoadingDialog share mProgressDialog around that request. When GPS
 * is off at creation, a blocking dialog keeps asking the user to turn it on.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.controls.NumberStep;
import gov.valletro.edulive.net.request.DyjyApiRequest;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocationUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 新增室外学习
 */
public class StudyPlanActivity extends AppCompatActivity {
    private ImageButton goHome, headImgbut;//返回按钮、右侧按钮
    private TextView headerTitle, speaker_txt, MyZhanDian, MyLsid;//页面标题
    private Button saveBut;//保存
    private RadioGroup radioGroup;
    private RadioButton checkRadioButton;

    private Spinner JZLXtitleSelect, SHJZLXtitle;//活动类型
    private Switch midNigthStudy;//夜间教学
    private EditText BiaoTi, speaker, position, recorder, content;//标题、主讲人 会务地址、记录人、会议内容
    /**
     * dy_scx is locked at 0 in onCreate, and dy_ycs is locked to the server value by setYCS.
     * ShiChang and RenShu stay editable as the layout sets them.
     */
    private NumberStep ShiChang, RenShu, dy_ycs, dy_scx;//学习时长、参加人数/候选人数 预确认 现场签

    /**
     * Held so the dialog shown in the request's onStart can be closed in onFinish.
     * showLoadingDialog replaces it each time.
     */
    private ProgressDialog mProgressDialog;

    /**
     * A missing selection is read as "", so when the sub-type spinner is hidden with no adapter,
     * only the main type decides the label. Both spinners' listeners call this, so the label
     * follows a change in either one.
     */
    private void speakerTxt() {
        String jzLxTitle = "";
        String sHjzLxTitle = "";
        if (JZLXtitleSelect.getSelectedItem() != null)
            jzLxTitle = JZLXtitleSelect.getSelectedItem().toString();
        if (SHJZLXtitle.getSelectedItem() != null)
            sHjzLxTitle = SHJZLXtitle.getSelectedItem().toString();
        if (jzLxTitle.contains("党课") || sHjzLxTitle.contains("党课")) {
            speaker_txt.setText("主讲人");
        } else {
            speaker_txt.setText("主持人");
        }
    }

    /**
     * Does nothing when no dialog was ever created or the current one is already closed, so
     * onFinish can call it on every outcome.
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan);

        //点击返回 关闭当前页面
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Result code 1 goes back to StudyPlanListActivity, whose onActivityResult reloads
                // its list whatever code arrives.
                setResult(1, null);
                finish();
            }
        });

        //设置页面标题
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("室外学习");

        MyZhanDian = findViewById(R.id.MyZhanDian);
        MyLsid = findViewById(R.id.MyLsid);

        // These views only display the values. The save handler calls the same CommonUtils getters
        // again instead of reading these TextViews.
        MyZhanDian.setText(CommonUtils.getString(CommonUtils.getMyZdName()));
        MyLsid.setText(CommonUtils.getString(CommonUtils.getMyLsid()));

        //设置 语言 radio
        radioGroup = findViewById(R.id.language);
        radioGroup.check(R.id.language1);

        //设置 学习类型 select
        JZLXtitleSelect = findViewById(R.id.JZLXtitleSelect);
        String[] StudyPlanLx = getResources().getStringArray(R.array.StudyPlanLx);
        ArrayAdapter<String> StudyPlanAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, StudyPlanLx);
        JZLXtitleSelect.setAdapter(StudyPlanAdapter);

        // SHJZLXtitle and speaker_txt are looked up only after this listener is attached. This
        // works because a Spinner reports its initial selection during layout, after onCreate has
        // returned.
        JZLXtitleSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions index into R.array.StudyPlanLx. Entries 2, 3 and 4 get the sanhui,
                // siwei and huiyi sub-type lists, so reordering that array changes which types
                // show a sub-type spinner.
                if (position == 2) {
                    SHJZLXtitle.setVisibility(View.VISIBLE);
                    String[] sanhui = getResources().getStringArray(R.array.sanhui);
                    ArrayAdapter<String> shjzLxTitleAdapter = new ArrayAdapter<>(StudyPlanActivity.this, android.R.layout.simple_spinner_dropdown_item, sanhui);
                    SHJZLXtitle.setAdapter(shjzLxTitleAdapter);
                } else if (position == 3) {
                    SHJZLXtitle.setVisibility(View.VISIBLE);
                    String[] siwei = getResources().getStringArray(R.array.siwei);
                    ArrayAdapter<String> shjzLxTitleAdapter = new ArrayAdapter<>(StudyPlanActivity.this, android.R.layout.simple_spinner_dropdown_item, siwei);
                    SHJZLXtitle.setAdapter(shjzLxTitleAdapter);
                } else if (position == 4) {
                    SHJZLXtitle.setVisibility(View.VISIBLE);
                    String[] huiyi = getResources().getStringArray(R.array.huiyi);
                    ArrayAdapter<String> shjzLxTitleAdapter = new ArrayAdapter<>(StudyPlanActivity.this, android.R.layout.simple_spinner_dropdown_item, huiyi);
                    SHJZLXtitle.setAdapter(shjzLxTitleAdapter);
                } else {
                    SHJZLXtitle.setVisibility(View.GONE);
                    // With the adapter removed, getSelectedItem returns null, which speakerTxt and
                    // the save handler both turn into "".
                    SHJZLXtitle.setAdapter(null);
                }
                // Recomputed here as well, because the main type alone can decide the label.
                speakerTxt();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        SHJZLXtitle = findViewById(R.id.SHJZLXtitle);
        speaker_txt = findViewById(R.id.speaker_txt);
        SHJZLXtitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                speakerTxt();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //设置 夜间教学 switch
        midNigthStudy = findViewById(R.id.midNigthStudy);

        //设置 标题 主讲人 会务地址 记录人 会议内容
        BiaoTi = findViewById(R.id.BiaoTi);
        speaker = findViewById(R.id.speaker);
        position = findViewById(R.id.position);
        recorder = findViewById(R.id.recorder);
        content = findViewById(R.id.content);

        //设置 学习时长 参加人数/候选人数 预确认 现场签
        ShiChang = findViewById(R.id.ShiChang);
        RenShu = findViewById(R.id.RenShu);
        dy_ycs = findViewById(R.id.dy_ycs);
        dy_scx = findViewById(R.id.dy_scx);
        // Setting min and max to 0 and turning off editing means the save request sends "0" for
        // scx.
        dy_scx.setEdit(false);
        dy_scx.setMin(0);
        dy_scx.setMax(0);

        //初始化保存按钮 并监听 saveBut
        saveBut = findViewById(R.id.saveBut);
        // Every form value is copied into final locals first. The response callback then forwards
        // exactly what was sent, including the two generated ids.
        RxView.clicks(saveBut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                final String lsid = CommonUtils.getMyLsid();
                final String zdName = CommonUtils.getMyZdName();
                // A random UUID with its hyphens removed becomes 32 hex characters, e.g.
                // "123e4567-e89b-12d3-a456-426614174000" turns into
                // "123e4567e89b12d3a456426614174000". Each tap generates new ids, so a second tap
                // posts a separate record.
                final String SignActivityId = UUID.randomUUID().toString().replace("-", "");
                final String BiaoTiStr = BiaoTi.getText().toString();
                final String JiZhongId = UUID.randomUUID().toString().replace("-", "");
                // The switch is sent as the string "1" when on and "0" when off.
                final String _midNigthStudy = midNigthStudy.isChecked() ? "1" : "0";
                // The stepper integers are sent as decimal strings, e.g. 3 becomes "3".
                final String _ShiChang = String.valueOf(ShiChang.getValue());
                final String _RenShu = String.valueOf(RenShu.getValue());
                final String _ycs = String.valueOf(dy_ycs.getValue());
                final String _scx = String.valueOf(dy_scx.getValue());
                final String _jzLXtitle = JZLXtitleSelect.getSelectedItem().toString();
                final String _shJZLXtitle = SHJZLXtitle.getSelectedItem() != null ? SHJZLXtitle.getSelectedItem().toString() : "";
                String zhuXip = speaker.getText().toString();
                String weiZhi = position.getText().toString();
                String jiLuRen = recorder.getText().toString();
                String conTent = content.getText().toString();

                // The title is the only field checked before sending. All other fields may go out
                // empty.
                if (!CommonUtils.isEmpty(BiaoTiStr)) {
                    // The token goes in the X-AUTH-TOKEN header. jzLXtitle and shJZLXtitle are the
                    // spinners' choices (no sub-type gives ""); language, CoursewareId and json are
                    // sent as the fixed values below.
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/addJiZhongApp"), RequestMethod.POST);
                    request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
                    request.set("phone", CommonUtils.getUserName());
                    request.set("lsid", lsid);
                    request.set("zdName", zdName);
                    request.set("language", "01");
                    request.set("SignActivityId", SignActivityId);
                    request.set("CoursewareId", "");
                    request.set("BiaoTi", BiaoTiStr);
                    request.set("JiZhongId", JiZhongId);
                    request.set("midNigthStudy", _midNigthStudy);
                    request.set("ShiChang", _ShiChang);
                    request.set("jzLXtitle", _jzLXtitle);
                    request.set("shJZLXtitle", _shJZLXtitle);
                    request.set("RenShu", _RenShu);
                    request.set("ycs", _ycs);
                    request.set("scx", _scx);
                    request.set("json", "");
                    request.set("speaker", zhuXip);
                    request.set("position", weiZhi);
                    request.set("recorder", jiLuRen);
                    request.set("content", conTent);

                    // The read timeout is 60000 ms, i.e. 60 seconds.
                    request.setReadTimeout(60000);
                    // onStart shows the loading dialog and onFinish closes it, so the dialog is
                    // removed after both success and failure.
                    App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
                        @Override
                        public void onStart(int what) {
                            showLoadingDialog().show();
                        }

                        @Override
                        public void onSucceed(int what, Response<JSONObject> response) {
                            try {
                                JSONObject json = response.get();
                                // JSONObject.getString also turns a numeric 0 into "0", so
                                // {"code":0} and {"code":"0"} both count as success. Any other
                                // code leaves the form open with no message.
                                if (json.has("code") && "0".equals(json.getString("code"))) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    // The bundle carries the identifiers, the type, the title and
                                    // the numeric fields. The sub-type, speaker, position,
                                    // recorder and content are not passed on.
                                    intent.setClass(StudyPlanActivity.this, StudyPlanSignActivity.class);
                                    bundle.putString("lsid", lsid);
                                    bundle.putString("zdName", zdName);
                                    bundle.putString("SignActivityId", SignActivityId);
                                    bundle.putString("CoursewareId", "");
                                    bundle.putString("BiaoTi", BiaoTiStr);
                                    bundle.putString("JiZhongId", JiZhongId);
                                    bundle.putString("midNigthStudy", _midNigthStudy);
                                    bundle.putString("ShiChang", _ShiChang);
                                    bundle.putString("jzLXtitle", _jzLXtitle);
                                    bundle.putString("RenShu", _RenShu);
                                    bundle.putString("ycs", _ycs);
                                    bundle.putString("scx", _scx);
                                    bundle.putString("json", "");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    // Closing here means Back from the sign screen skips the
                                    // filled form. The list still receives onActivityResult and
                                    // reloads.
                                    finish();
                                }
                            } catch (Exception e) {
                                // Reached when the reply is not the expected JSON, for example
                                // when getString throws.
                                ToastUtils.showShort("获取出错");
                            }

                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response) {
                        }

                        @Override
                        public void onFinish(int what) {
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    // An empty title sends no request and only shows this toast.
                    ToastUtils.showShort("请输入学习内容");
                }
            }
        });

        //设置 预确认 dy_ycs
        setYCS();

        // The dialog cannot be cancelled. Confirm closes it only once GPS is on; otherwise it
        // opens the location settings and the dialog stays up until the user returns with GPS
        // enabled.
        if (!LocationUtils.getGpsStatus(this)) {
            MessageDialog messageDialog = new MessageDialog(this, false);
            messageDialog.setTitle("定位信息授权");
            messageDialog.setContent("室外学习需要获取位置信息。");
            messageDialog.setCancelable(false);
            messageDialog.setCenter(true);
            messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onCancelClick(MessageDialog messageDialog) {

                }

                @Override
                public void onCommitClick(MessageDialog messageDialog) {
                    if (LocationUtils.getGpsStatus(StudyPlanActivity.this)) {
                        messageDialog.dismiss();
                    } else {
                        LocationUtils.goToOpenGps(StudyPlanActivity.this);
                    }
                }
            });
            // Showing a dialog on an activity that is already finishing can throw a window-token
            // error, so it is skipped in that case.
            if (!isFinishing()) {
                messageDialog.show();
            }
        }
    }

    /**
     * 设置预确认
     */
    public void setYCS() {
        // Posts the user's lsid to /dyjy/getYCS. If the reply has both "code" and "YCS", the
        // stepper is pinned to that number: default, max and min are all set equal and editing is
        // turned off. For example, YCS "12" shows 12 and the save request sends "12". Parse errors
        // are ignored, and the stepper keeps its layout settings.
        Map<String, Object> params = new HashMap<>();
        params.put("lsid", CommonUtils.getMyLsid());
        DyjyApiRequest.Init("/dyjy/getYCS").setParameter(params)
                .setReturnListener(new DyjyApiRequest.ReturnListener() {
                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        try {
                            JSONObject json = response.get();
                            if (json.has("code") && json.has("YCS")) {
                                int ycs = CommonUtils.getInt(CommonUtils.getJSONObjectString(json, "YCS"));
                                dy_ycs.setDefault(ycs);
                                dy_ycs.setMax(ycs);
                                dy_ycs.setMin(ycs);
                                dy_ycs.setEdit(false);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                })
                .post();
    }

    /**
     * Any dialog still showing is closed, then a new one is built and returned without being
     * shown; the caller must call show(). Touching outside does not cancel it.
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
