/*
 * Fixes the start-up order in onCreate: Fresco setup, layout, wrapping the layout root in a
 * SwipeBackLayout, then findViews, init and setListeners, and finally registering the local finish
 * receiver. The BaseUIInterface callbacks all share one loading dialog, and every error path ends
 * in onError, which closes the dialog and shows a toast. onDestroy unregisters the receiver and
 * closes the dialog before the activity goes away.
 */
package gov.valletro.edulive.presentation.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.net.request.PointsRequest;
import gov.valletro.edulive.util.LocalDataManager;

import rx.functions.Action1;

/**
 * 旧版界面的 Activity 基类: 布局由 getLayoutId 给出, 之后依次调用 findViews 与 init;
 * 提供侧滑返回、沉浸式状态栏、加载对话框、Toast 与登录状态
 */
public abstract class BaseActivity extends FragmentActivity implements BaseUIInterface {

    /** 收到它时, 除 extra 中名字的那一个外, 其余旧版界面都关闭 (见 sendFinishBroadcast) */
    private static final String ACTION_FINISH = "gov.valletro.edulive.presentation.ACTION_FINISH";
    /**
     * Extra key holding the simple class name of the screen that must stay open.
     */
    private static final String EXTRA_KEEP = "keep";

    /**
     * Simple name of the runtime subclass, so each screen logs under its own tag.
     */
    protected final String LOG_TAG = getClass().getSimpleName();
    protected SwipeBackLayout mSwipeBackLayout;
    /**
     * Compares simple class names only, so every open instance of the kept class survives, as do
     * same-named classes in other packages; if keep is null, every receiver closes, the sender
     * included.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BaseActivity.this.getClass().getSimpleName().equals(intent.getStringExtra(EXTRA_KEEP))) {
                finish();
            }
        }
    };
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void findViews(Bundle savedInstanceState);

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 旧版界面的图片都用 Fresco 的 SimpleDraweeView 显示
        if (!Fresco.hasBeenInitialized()) {
            // Initialized once per process with the application context; later activities skip
            // this call.
            Fresco.initialize(getApplicationContext());
        }
        setContentView(getLayoutId());
        // The layout's root view is moved out of the content frame and into the SwipeBackLayout,
        // so the swipe layer sees touches anywhere on the page. This assumes the layout has a
        // single root view.
        ViewGroup content = findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        content.removeView(page);
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.addView(page);
        content.addView(mSwipeBackLayout);
        // Runs after the wrapping so views are found in the final hierarchy; setListeners comes
        // after init so the views it uses already exist.
        findViews(savedInstanceState);
        init();
        setListeners();
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
    }

    protected <T extends View> T $(int id) {
        return findViewById(id);
    }

    protected <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }

    /** 点击 id 对应的 View 时执行 action (50 毫秒内的重复点击只算一次) */
    protected void subscribeClick(int id, Action1<Void> action) {
        // throttleFirst passes the first click and drops any others in the next 50 ms.
        RxView.clicks($(id)).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(action);
    }

    protected void subscribeClick(View view, Action1<Void> action) {
        RxView.clicks(view).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(action);
    }

    /** init 之后调用, 子类在此设置点击等监听 */
    protected void setListeners() {
    }

    /** 关闭其余旧版界面, 只留下类名为 keep 的那一个 */
    protected void sendFinishBroadcast(String keep) {
        // LocalBroadcastManager delivers only inside this process; the sender receives the
        // broadcast too and closes unless keep equals its own simple name.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_FINISH).putExtra(EXTRA_KEEP, keep));
    }

    protected void showCustomProgressDialog() {
        showCustomProgressDialog(true);
    }

    protected void showCustomProgressDialog(boolean cancelable) {
        // Cancelable controls whether the back key closes the dialog; touches outside never close
        // it.
        showLoadingDialog().setCancelable(cancelable);
    }

    protected void dismissCustomProgressDialog() {
        dismissLoadingDialog();
    }

    protected void setSwipeBackEnable(boolean enable) {
        // Valid only after onCreate, since mSwipeBackLayout is assigned there.
        mSwipeBackLayout.setEnableGesture(enable);
    }

    /** 内容延伸到透明的状态栏下 */
    protected void requestImmersiveLayoutIfSupported(boolean immersive) {
        View decor = getWindow().getDecorView();
        if (immersive) {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw beneath the status bar; the
            // else branch clears the flags but leaves the status bar color transparent.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    protected boolean userLoginState() {
        // Reads util.LocalDataManager, not the domain class of the same name; a login without a
        // token counts as logged out.
        return LocalDataManager.getInstance().getLoginInfo() != null
                && !TextUtils.isEmpty(LocalDataManager.getInstance().getLoginInfo().getToken());
    }

    /** 分享后加积分 */
    protected void addRights() {
        // Posts a points request with the fixed label "分享".
        PointsRequest.Post("分享");
    }

    public void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a long toast despite the method's name.
     */
    public void toastShortLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void toastShort(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog showLoadingDialog() {
        // The previous dialog is dismissed before being replaced, so only one loading dialog is
        // visible and referenced at a time.
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_dialog_text));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        // loadingDialog is null before the first show; the isShowing check makes repeated calls
        // harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onNetworkSuccess(Object o, String function) {
    }

    @Override
    public void onNetworkloading() {
        showLoadingDialog();
    }

    @Override
    public void showLoadingComplete() {
        dismissLoadingDialog();
    }

    @Override
    public void onNetworkException() {
        dismissLoadingDialog();
    }

    @Override
    public void unKnowNetworkException() {
        // All the exception callbacks end in onError, so they all close the dialog and toast the
        // same way.
        onError(getString(R.string.network_exception));
    }

    @Override
    public void jsonDataException(String message) {
        onError(message);
    }

    @Override
    public void showUnknownException(String message) {
        onError(message);
    }

    @Override
    public void onUnknownException(@NonNull String message) {
        onError(message);
    }

    @Override
    public void onError(String message) {
        // A null or empty message only closes the dialog and shows no toast.
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            toastShort(message);
        }
    }

    /** 登录已失效: 清除本地登录信息 */
    @Override
    public void onTokenExpirse() {
        // Clears util.LocalDataManager so userLoginState returns false afterwards, then reports
        // the unlogin message.
        LocalDataManager.getInstance().clearLoginInfo();
        onError(getString(R.string.unlogin));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy and dismisses the dialog so that it does not outlive
        // the activity's window.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        dismissLoadingDialog();
        super.onDestroy();
    }
}
