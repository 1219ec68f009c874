/*
 * A satisfaction survey for one training: it loads the questions, lets the user fill them in and
 * submits every answer in one request. onCreate reads the training id, shows a progress dialog and
 * calls TcrieList, and onNetworkSuccess refills mDatas, the list given to the adapter. Adapter
 * callbacks write each edited answer back into the matching mDatas item, and the submit button
 * sends the whole list as JSON through TcriePost. A "tcriepost" response shows a dialog whose
 * confirm button returns result 1 and closes the screen. dispatchTouchEvent hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TrainingPraiseAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.TeachingClassResultInvastigateContentEntity;
import gov.valletro.edulive.data.model.TeachingClassResultInvastigateEntity;
import gov.valletro.edulive.ui.training.trainingPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class TrainingPraiseActivity extends AppCompatActivity implements BaseUIInterface {
    //头部
    private ImageButton goHome;
    private TextView headerTitle;
    private XRecyclerView recyclerView;
    private Button postbut;

    private String trainingId;

    private ProgressDialog mProgressDialog;

    private List<TeachingClassResultInvastigateContentEntity> mDatas;
    private TrainingPraiseAdapter adapter;

    /**
     * Set from the extras only when a training id is present, and it decides whether the submit
     * button can appear after the load.
     */
    public boolean trainingState;
    private trainingPresenter web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_praise);
        //标题栏
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setResult(1, null);
                        TrainingPraiseActivity.this.finish();
                    }
                });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("满意度调查");
        this.web = new trainingPresenter(this);
        this.mDatas = new ArrayList<>();
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new TrainingPraiseAdapter(LitePalApplication.getContext(), this.mDatas);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new TrainingPraiseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        this.adapter.setUpdateValue(new TrainingPraiseAdapter.UpdateValue() {
            @Override
            public void onUpdateValue(String value, int position, int type) {
                // type 0 stores the item's invast answer and type 1 its suggest answer; any other
                // type is ignored.
                switch (type) {
                    case 0:
                        TrainingPraiseActivity.this.mDatas.get(position).setInvast(value);
                        break;
                    case 1:
                        TrainingPraiseActivity.this.mDatas.get(position).setSuggest(value);
                        break;
                }
            }
        });
        this.recyclerView.setRefreshProgressStyle(18);
        this.recyclerView.setLoadingMoreProgressStyle(19);
        // Pull-to-refresh and load-more are both turned off, so the listener below is never
        // needed; the survey is loaded once, in onCreate.
        this.recyclerView.setPullRefreshEnabled(false);
        this.recyclerView.setLoadingMoreEnabled(false);
        this.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        this.trainingState = false;
        Bundle bundle = this.getIntent().getExtras();
        // Without extras or with an empty id, no request is made, trainingState stays false and
        // the submit button stays hidden.
        if (CommonUtils.isEmpty(bundle) == false) {
            this.trainingId = CommonUtils.getString(bundle.getString("id"));
            if (CommonUtils.isEmpty(this.trainingId) == false) {
                this.showLoadingDialog().show();
                this.web.TcrieList(this.trainingId);
                if (bundle.containsKey("trainingState")) {
                    this.trainingState = bundle.getBoolean("trainingState");
                }
            }
        }
        this.postbut = findViewById(R.id.post);
        // The button stays hidden until onNetworkSuccess finds at least one item and the training
        // is open.
        this.postbut.setVisibility(View.GONE);
        RxView.clicks(this.postbut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Gson gson = null;
                try {
                    gson = new Gson();
                    // The whole list is sent, including items the user left blank; Gson writes an
                    // empty list as "[]", which is still non-empty, so the check below only stops
                    // a null or empty string.
                    String son = gson.toJson(TrainingPraiseActivity.this.mDatas);
                    if (CommonUtils.isEmpty(son) == false) {
                        TrainingPraiseActivity.this.showLoadingDialog().show();
                        TrainingPraiseActivity.this.web.TcriePost(TrainingPraiseActivity.this.trainingId, son);
                    }
                } catch (Exception e) {
                    // A failure while serializing or sending the answers is only shown as a toast,
                    // and no progress dialog is left open if it happens before showLoadingDialog.
                    ToastUtils.showShort(e.toString());
                }
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        this.dismissLoadingDialog();
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onNetworkSuccess(Object data, String key) {
        this.dismissLoadingDialog();
        // There is no return after the dialog, so the cast and list handling below also run for
        // the "tcriepost" response.
        if ("tcriepost".equals(key)) {
            final MessageDialog messageDialog = new MessageDialog(TrainingPraiseActivity.this, false);
            messageDialog.setTitle("温馨提示");
            messageDialog.setContent("满意度调查已提交成功，点击[确定]返回。");
            messageDialog.setCenter(true);
            // The dialog cannot be cancelled, so the confirm button is the only way out, and it
            // always finishes the activity with result 1.
            messageDialog.setCancelable(false);
            messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onCommitClick(MessageDialog dialog) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    TrainingPraiseActivity.this.setResult(1, null);
                    TrainingPraiseActivity.this.finish();
                }

                @Override
                public void onCancelClick(MessageDialog dialog) {

                }
            });
            messageDialog.show();
        }
        TeachingClassResultInvastigateEntity entity = (TeachingClassResultInvastigateEntity) data;
        if (entity != null) {
            // The list is cleared and refilled in place before notifyDataSetChanged, so the
            // adapter is refreshed with the new items instead of being given a new list.
            this.mDatas.clear();
            List<TeachingClassResultInvastigateContentEntity> list = entity.getTeachingClassResultInvastigateContentList();
            for (TeachingClassResultInvastigateContentEntity val : list) {
                this.mDatas.add(val);
            }
            String msg = String.valueOf(this.mDatas.size());
            this.adapter.notifyDataSetChanged();
            // The button is only ever made visible here; a later response with no items does not
            // hide it again.
            if (this.mDatas.size() > 0) {
                if (this.trainingState == true) {
                    this.postbut.setVisibility(View.VISIBLE);
                }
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
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(TrainingPraiseActivity.this, R.style.AppCompatAlertDialogStyle);
        // The dialog keeps ProgressDialog's default cancel behaviour, because
        // cancel-on-touch-outside is never set here.
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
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

    //隐藏键盘
    private void HideSoftInput(IBinder token) {
        // A null token means no focused window to take input from, so nothing is hidden;
        // HIDE_NOT_ALWAYS is passed as the hide flag.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获得当前得到焦点的View，一般情况下就是EditText
        View v = this.getCurrentFocus();
        // The check runs only on ACTION_DOWN, once per press, and super is always called
        // afterwards, so the touch still reaches the view under it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isHideInput(v, event)) {
                HideSoftInput(v.getWindowToken());
                // Clearing focus after hiding the keyboard means the next press outside no longer
                // finds an EditText as the focused view.
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // 判断点击的地方是否隐藏键盘
    private boolean isHideInput(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the press is outside its bounds in
        // window coordinates. For example, a field at (100,200) sized 300×80 keeps the keyboard
        // for a press at (150,240) and hides it for (50,240). The comparisons are strict, so a
        // press exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的是输入框区域，保留点击输入框的事件
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
                return false;
            else
                return true;
        }
        return false;
    }
}
