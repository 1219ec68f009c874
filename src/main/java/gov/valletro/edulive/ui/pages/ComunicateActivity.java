/*
 * Runs a discussion board for one training: a pull-to-refresh, load-more list of messages and an
 * input box for posting a new one. onCreate reads the training id from the "id" extra and loads
 * page 1 through trainingPresenter. It also wires refresh, load-more and the send button to
 * Comunicatelist and ComunicateAdd. Results arrive through the BaseUIInterface callbacks:
 * onNetworkSuccess resets the input, then replaces or extends the list according to the shared
 * page counter, while the failure callbacks route to onRequestFailed. Touches outside the input
 * box and the back key hide the soft keyboard.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.CourseDetailAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.CourseMessageEntity;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.ui.training.trainingPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePalApplication;

import rx.functions.Action1;
import rx.functions.Func1;

public class ComunicateActivity extends AppCompatActivity implements BaseUIInterface {

    private ProgressDialog mProgressDialog;
    private ImageButton goHome;
    private TextView headerTitle;
    private XRecyclerView recyclerView;
    private List <DefaultData> mDatas;
    private CourseDetailAdapter adapter;
    private trainingPresenter web;
    private Button             edit_button;
    private EditText           edit_send;
    /**
     * Assigned only in dispatchTouchEvent after a tap outside the input box. Until then the other
     * keyboard-hiding calls skip it because it is still null.
     */
    private InputMethodManager inputMethodManager;
    private LinearLayout discuss_box;

    private String trainingId;
    /**
     * Page last requested. onCreate and onRefresh set it to 1 and onLoadMore adds 1;
     * onNetworkSuccess reads it to choose between replacing and appending.
     */
    private Integer page;

    /**
     * Called on each successful response to reset the input to one empty line, close the dialog
     * and hide the keyboard.
     */
    private void initDiscussEdit() {
        dismissLoadingDialog();
        edit_send.setLines(1);
        edit_send.setText("");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(discuss_box.getWindowToken(), 0);
        }
    }

    // 触摸点在 view 范围之外时返回 true
    public boolean isClickEt(View view,MotionEvent e) {
        boolean isInEt = false;
        // A null view gives false, so no keyboard hiding follows. The bounds are strict: for a
        // view at left 0 and width 100, a touch at x 0 or x 100 counts as outside.
        if(view != null){
            int location[] = {0,0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            String LocationText = String.valueOf(left)+"/"+String.valueOf(top);
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            if (e.getX() > left && e.getX() < right && e.getY() > top && e.getY() < bottom) {
                isInEt = false;
            }else {
                isInEt = true;
            }
        }
        return isInEt;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = discuss_box;
            boolean isClickEt = isClickEt(v,ev);
            if (isClickEt == true) {
                // The input manager is fetched here and kept in the field for the later hide calls
                // in initDiscussEdit, onKeyDown and onDestroy.
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(discuss_box.getWindowToken(), 0);
                }

            }
            // For a down event the keyboard check runs first and dispatch then continues normally,
            // so the tap still reaches the view under it.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions are dispatched the way the base Activity does it: the window first, then
        // onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back hides the keyboard, not auto-repeats. The event still goes
        // on to the default handling, which can close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(discuss_box.getWindowToken(), 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(discuss_box.getWindowToken(), 0);
        dismissLoadingDialog();
        web.unSubscriptionTasks();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comunicate);
        web = new trainingPresenter(this);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("交流园地");

        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager and adapter get the application context from LitePalApplication, not
        // the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
        recyclerView.setHasFixedSize(true);
        //禁止 recyclerview 嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new CourseDetailAdapter(LitePalApplication.getContext(), mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both loaders skip requests only when the id equals the empty string; each
                // response then lands in onNetworkSuccess, which reads page.
                if (!"".equals(trainingId)) {
                    page = 1;
                    web.Comunicatelist(trainingId,page);
                }
            }

            @Override
            public void onLoadMore() {
                if (!"".equals(trainingId)) {
                    // Example: after page 1 has loaded, load-more requests page 2 and its results
                    // are appended. A later refresh resets page to 1 and replaces the list on
                    // success.
                    page = page + 1;
                    web.Comunicatelist(trainingId,page);
                }
            }
        });

        edit_button = findViewById(R.id.edit_button);
        edit_send = findViewById(R.id.edit_send);
        edit_send.setLines(1);
        discuss_box = findViewById(R.id.discuss_box);

        edit_send.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                // Action 0 is key-down. On each press the box is set one line taller than the
                // text's current line count while that count is below 5: text on 2 lines gives
                // setLines(3). Returning false lets the key still reach the text field.
                if (event.getAction() == 0){
                    Integer lines = edit_send.getLineCount();
                    if (lines.intValue() < 5) {
                        lines = lines.intValue() + 1;
                        edit_send.setLines(lines);
                    }
                }
                return false;
            }
        });

        // throttleFirst lets through only the first click in each 2-second window. The filter then
        // drops input that is blank after trimming and shows a toast, so only non-blank text
        // reaches the subscriber.
        RxView.clicks(edit_button).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1 <Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                String sendText = edit_send.getText().toString().trim();
                if (sendText.length() == 0) {
                    ToastUtils.showShort("评论内容不能为空");
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Void>(){
            @Override
            public void call(Void aVoid) {
                if (!"".equals(trainingId)) {
                    // The dialog stays up until a callback closes it. On success, initDiscussEdit
                    // also clears the posted text.
                    showLoadingDialog().show();
                    String sendText = edit_send.getText().toString().trim();
                    web.ComunicateAdd(trainingId,sendText);
                }
            }
        });


        page = 1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            trainingId = CommonUtils.getString(bundle.getString("id"));
            // The first page loads only for a non-empty id; without extras no request is made.
            if (!CommonUtils.isEmpty(trainingId)) {
                showLoadingDialog().show();
                web.Comunicatelist(trainingId,page);
            }
        }
    }

    @Override
    public void onNetworkSuccess(Object data, String path) {
        initDiscussEdit();
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        dismissLoadingDialog();

        // On page 1 the old messages are cleared so a refresh replaces the list; later pages
        // append.
        if (page.intValue() == 1) {
            mDatas.clear();
        }
        List<CourseMessageEntity> courseMessages = (List<CourseMessageEntity>)data;
        for (CourseMessageEntity courseMessageEntity : courseMessages) {
            final DefaultData data3 = new DefaultData();
            // A status equal to the literal "待审核" appends that same label, in parentheses, after
            // the author's real name.
            String statusText = "待审核".equals(courseMessageEntity.getStatus())?"(待审核)":"";
            String title = courseMessageEntity.getUser().getRealName()+statusText;
            data3.setTitle(title);
            data3.setContent(courseMessageEntity.getContent());
            data3.setTip(courseMessageEntity.getCreateDate());
            // The author's face photo path goes through CommonUtils.getUrl before it becomes the
            // row image. The creation date fills the tip.
            String url = CommonUtils.getUrl(courseMessageEntity.getUser().getFacePhoto());

            data3.setNetworkImage(url);
            data3.setType(1);
            mDatas.add(data3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMessage) {
        onRequestFailed(errorMessage);
    }

    @Override
    public void onNetworkException() {
        onRequestFailed("网络异常，请稍后重试");
    }

    @Override
    public void onUnknownException(@NonNull String message) {
        onRequestFailed(message);
    }

    @Override
    public void onTokenExpirse() {
        // Token expiry passes null, so the spinners and dialog are reset without a toast.
        onRequestFailed(null);
    }

    @Override
    public void jsonDataException(String message) {
        onRequestFailed(message);
    }

    /**
     * Shared failure path: it ends both XRecyclerView spinners and the dialog, and shows the
     * message only when it is non-empty.
     */
    private void onRequestFailed(String message) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        dismissLoadingDialog();
        if (!CommonUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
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

    @Override
    public void onNetworkloading() {

    }

    @Override
    public Dialog showLoadingDialog() {
        // A dialog still on screen is dismissed before it is replaced. The new one cannot be
        // closed by a tap outside it while a request runs.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void showUnknownException(String s) {

    }
}
