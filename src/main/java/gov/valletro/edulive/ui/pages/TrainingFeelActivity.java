/*
 * Loads, edits, saves as a draft and publishes one reflection text for a training, using a rich
 * text editor. onCreate reads the ids from the intent extras and, when either id is present,
 * starts a load through onNetworkloading; the presenter then reports back through onNetworkSuccess
 * or onError. The save button, the confirm dialog and the autosave timer all send the editor HTML
 * with AddASSE when Id is empty and UpdateASSE otherwise, with publish "否" for a draft or "是" for
 * a final submit. Every request first shows a fresh progress dialog, and each response closes it.
 * The Timer runs only when trainingState is true, and it is cancelled on destroy or once a
 * response locks the editor.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.AfterStudySpeachEntity;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.ui.training.trainingPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.richeditor.RichEditor;

import rx.functions.Action1;

/**
 * Receives the presenter's callbacks through BaseUIInterface; only onError, onNetworkSuccess and
 * onNetworkloading act, and the other callbacks are empty.
 */
public class TrainingFeelActivity extends AppCompatActivity implements BaseUIInterface {
    //头部
    private ImageButton goHome;
    private TextView headerTitle;
    private TextView mess;
    private Button saveBut;
    private Button postBut;
    private LinearLayout saveBox;
    private RichEditor richEditor;

    private String Id;
    private String trainingId;

    private InputMethodManager inputMethodManager;
    /**
     * Holds only the latest progress dialog, so dismissLoadingDialog closes the one most recently
     * created by showLoadingDialog.
     */
    private ProgressDialog mProgressDialog;

    private AfterStudySpeachEntity ASSE;

    private trainingPresenter web;
    private Timer timer;

    private Integer afterSpeachLength;
    private boolean trainingState;
    /**
     * Seconds left before the next autosave; the timer thread changes it, and main-thread
     * Runnables read it for the button label.
     */
    private Integer timerNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_feel);
        //标题栏
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setResult(1, null);
                        TrainingFeelActivity.this.finish();
                    }
                });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("培训体会");
        //初始化
        mess = findViewById(R.id.mess);
        saveBut = findViewById(R.id.saveBut);
        postBut = findViewById(R.id.postBut);
        saveBox = findViewById(R.id.saveBox);
        //实例化控件
        richEditor = findViewById(R.id.REditor);
        //富文本编辑器配置
        DisplayMetrics dm = new DisplayMetrics();
        // The editor height is set to the full display height in pixels, so the editor content
        // scrolls inside a view at least one screen tall.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int height = screenHeight;
        richEditor.setEditorHeight(height);//编辑框高度
        richEditor.setEditorFontSize(20);//富文本区域字体大小
        richEditor.setPadding(20, 20, 20, 20);
        richEditor.setPlaceholder("填写培训体会...");//设置提示文字
        richEditor.setInputEnabled(true);
        web = new trainingPresenter(this);
        // The starting intent must carry extras: getExtras() returns null when there are none, and
        // the next line would then throw.
        Bundle bundle = this.getIntent().getExtras();
        this.Id = CommonUtils.getString(bundle.getString("id"));
        this.trainingId = CommonUtils.getString(bundle.getString("trainingId"));
        this.afterSpeachLength = CommonUtils.getInt(bundle.getInt("afterSpeachLength"));
        this.trainingState = false;
        // trainingState stays false unless the caller sets it, and false means no autosave timer
        // and a locked editor once an unpublished record loads.
        if (bundle.containsKey("trainingState")) {
            this.trainingState = bundle.getBoolean("trainingState");
        }
        // The load runs only if at least one of the two ids is non-empty; otherwise the editor
        // starts blank and both buttons stay as the layout defines them.
        if (CommonUtils.isEmpty(this.Id) == false || CommonUtils.isEmpty(this.trainingId) == false) {
            this.onNetworkloading();
        }
        //保存草稿
        RxView.clicks(saveBut)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unuse) {
                        // A draft is saved even when the editor is empty; only the final submit
                        // checks for content.
                        showLoadingDialog().show();
                        String trainingId = TrainingFeelActivity.this.trainingId;
                        String id = TrainingFeelActivity.this.Id;
                        String SpeachContent = richEditor.getHtml();
                        String SpeachContentHtml = richEditor.getHtml();
                        String publish = "否";
                        // No record id yet means the record is created; otherwise the existing
                        // record is updated. Both calls receive the same five arguments.
                        if (CommonUtils.isEmpty(id)) {
                            TrainingFeelActivity.this.web.AddASSE(trainingId, id, SpeachContent, SpeachContentHtml, publish);
                        } else {
                            TrainingFeelActivity.this.web.UpdateASSE(trainingId, id, SpeachContent, SpeachContentHtml, publish);
                        }
                        String key = trainingId + "/";
                    }
                });
        //正式提交
        RxView.clicks(postBut)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Submitting is a two-step action: the button only opens this dialog, and
                        // the request is sent from onCommitClick.
                        final MessageDialog messageDialog = new MessageDialog(TrainingFeelActivity.this, true);
                        messageDialog.setContent("正式提交后将不能修改，是否要提交？");
                        messageDialog.setCenter(true);
                        messageDialog.setCancelable(true);
                        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onCommitClick(MessageDialog dialog) {
                                String trainingId = TrainingFeelActivity.this.trainingId;
                                String id = TrainingFeelActivity.this.Id;
                                String SpeachContent = richEditor.getHtml();
                                String SpeachContentHtml = richEditor.getHtml();
                                // With empty HTML the request is not sent and the dialog stays
                                // open, so the user can cancel it or type and retry.
                                if (CommonUtils.isEmpty(SpeachContentHtml) == false) {
                                    String publish = "是";//发布
                                    if (CommonUtils.isEmpty(id)) {
                                        TrainingFeelActivity.this.web.AddASSE(trainingId, id, SpeachContent, SpeachContentHtml, publish);
                                    } else {
                                        TrainingFeelActivity.this.web.UpdateASSE(trainingId, id, SpeachContent, SpeachContentHtml, publish);
                                    }
                                    // The progress dialog is created after the request is queued,
                                    // which relies on the response arriving later on the main
                                    // thread so that dismissLoadingDialog finds this dialog.
                                    showLoadingDialog().show();
                                    dialog.dismiss();
                                    String key = trainingId + "/";
                                } else {
                                    ToastUtils.showShort("请输入...");
                                }
                            }

                            @Override
                            public void onCancelClick(MessageDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        messageDialog.show();
                    }
                });
        //定时器
        this.timerNum = 30;
        this.timer = new Timer();
        if (this.trainingState) {
            // schedule(task, 1000, 1000) runs the task on the Timer's own background thread, first
            // after 1 s and then every 1 s.
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // While checkLoginInfo() is false a tick does nothing, so the countdown pauses
                    // rather than resets.
                    if (LocalDataManager.getInstance().checkLoginInfo()) {
                        // This tick thread posts the save and resets the countdown to 30 itself,
                        // before the decrement below. Starting from 30, the first autosave is
                        // posted on the 31st tick, about 31 seconds after onCreate, and then
                        // roughly every 30 ticks.
                        if (TrainingFeelActivity.this.timerNum < 1) {
                            // Editor reads and dialog calls must happen on the UI thread, so the
                            // save is posted to the main looper instead of running on the timer
                            // thread.
                            Looper mainLooper = App.getAppContext().getMainLooper();
                            Handler mainHandler = new Handler(mainLooper);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String trainingId = TrainingFeelActivity.this.trainingId;
                                    String id = TrainingFeelActivity.this.Id;
                                    String SpeachContent = richEditor.getHtml();
                                    String SpeachContentHtml = richEditor.getHtml();
                                    // An empty editor skips the autosave, but timerNum is still
                                    // reset below, so the next attempt comes after another full
                                    // countdown.
                                    if (CommonUtils.isEmpty(SpeachContentHtml) == false) {
                                        TrainingFeelActivity.this.showLoadingDialog().show();
                                        String publish = "否";
                                        if (CommonUtils.isEmpty(id)) {
                                            TrainingFeelActivity.this.web.AddASSE(trainingId, id, SpeachContent, SpeachContentHtml, publish);
                                        } else {
                                            TrainingFeelActivity.this.web.UpdateASSE(trainingId, id, SpeachContent, SpeachContentHtml, publish);
                                        }
                                    }
                                }
                            });
                            TrainingFeelActivity.this.timerNum = 30;
                        }
                        TrainingFeelActivity.this.timerNum--;
                        Looper mainLooper = App.getAppContext().getMainLooper();
                        Handler mainHandler = new Handler(mainLooper);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The label shows timerNum as it is when this Runnable runs, not
                                // when it was posted; for example, a tick that decrements 30 to 29
                                // shows "保存草稿(29)".
                                TrainingFeelActivity.this.saveBut.setText(String.format("保存草稿(%s)", String.valueOf(timerNum)));
                            }
                        });
                    }
                }
            }, 1000, 1000);
        }
    }

    //隐藏键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event of a press is handled, not key repeats, and super is always
        // called afterwards, so normal back handling still closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(richEditor.getWindowToken(), 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(richEditor.getWindowToken(), 0);
        }
        dismissLoadingDialog();
        // Stops the ticks so they no longer post saves or label updates for this activity;
        // Timer.cancel() has no effect if it was already called after a locking response.
        this.timer.cancel();
    }

    @Override
    public void onError(String errorMessage) {
        dismissLoadingDialog();
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onNetworkSuccess(final Object data, String key) {
        AjaxJson entity = (AjaxJson) data;
        dismissLoadingDialog();
        if (entity != null) {
            try {
                Map<String, Object> object = null;
                // An obj that is not a Map throws ClassCastException, which the catch below turns
                // into a load error shown in the editor.
                object = (Map<String, Object>) entity.getObj();
                if (object != null) {
                    // Each of the three fields defaults to "" when its key is absent, so a missing
                    // publish counts as not published.
                    String speachContent = "";
                    if (object.containsKey("speachContent")) {
                        speachContent = CommonUtils.getString(object.get("speachContent"));
                    }
                    String publish = "";
                    if (object.containsKey("publish")) {
                        publish = CommonUtils.getString(object.get("publish"));
                    }
                    String score = "";
                    if (object.containsKey("score")) {
                        score = CommonUtils.getString(object.get("score"));
                    }
                    // Only the two save keys show the toast; for any other key, including the
                    // initial load, the result is applied without a message.
                    if ("AddASSE".equals(key) || "UpdateASSE".equals(key)) {
                        ToastUtils.showShort("保存成功");
                    }
                    // Empty server content clears the editor so the placeholder shows.
                    if (CommonUtils.isEmpty(speachContent) == false) {
                        // The editor is rewritten after every response, including saves, so it
                        // then shows the content the server returned rather than the text that was
                        // typed.
                        richEditor.setHtml(speachContent);
                    } else {
                        richEditor.setHtml("");
                    }
                    // A published record is final: both buttons are hidden, input is disabled and
                    // autosave stops. For example, a score of "85" shows "审核评分:85", and an empty
                    // score shows the waiting message.
                    if ("是".equals(publish)) {
                        this.saveBox.setVisibility(View.GONE);
                        if (CommonUtils.isEmpty(score)) {
                            this.mess.setText("您已提交成功，等待审核和评分。");
                        } else {
                            this.mess.setText("审核评分:" + score);
                        }
                        richEditor.setInputEnabled(false);
                        this.timer.cancel();
                    } else {
                        // An unpublished record stays editable only while the training is open;
                        // when it is closed, the editor is locked even though the record is still
                        // a draft.
                        if (this.trainingState == true) {
                            this.saveBox.setVisibility(View.VISIBLE);
                            richEditor.setInputEnabled(true);
                        } else {
                            this.mess.setText("培训班已关闭");
                            this.saveBox.setVisibility(View.GONE);
                            richEditor.setInputEnabled(false);
                            this.timer.cancel();
                        }
                    }
                } else {
                    // A response with no obj puts an error notice in the editor and locks the
                    // screen the same way a published record does.
                    richEditor.setHtml("内容解码出错，请返回！");
                    this.saveBox.setVisibility(View.GONE);
                    richEditor.setInputEnabled(false);
                    this.timer.cancel();
                }
            } catch (Exception e) {
                e.toString();
                richEditor.setHtml("内容加载错误，请返回！");
                this.saveBox.setVisibility(View.GONE);
                richEditor.setInputEnabled(false);
                this.timer.cancel();
            }
        }
    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void jsonDataException(String errorMessage) {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void onNetworkloading() {
        this.showLoadingDialog().show();
        String trainingId = this.trainingId;
        String id = this.Id;
        // The load sends empty strings for the three content arguments, so only the two ids select
        // the record.
        this.web.ASSE(trainingId, id, "", "", "");
    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onUnknownException(@NonNull String content) {

    }

    @Override
    public void showUnknownException(String errorMessage) {

    }

    @Override
    public Dialog showLoadingDialog() {
        // Any dialog still showing is closed first, so repeated requests such as an autosave
        // during a manual save leave only one progress dialog. The new dialog is returned unshown,
        // and callers call show().
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(TrainingFeelActivity.this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false); //点击外部不可取消
        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoadingComplete() {

    }
}
