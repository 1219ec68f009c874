/*
 * Base fragment that initializes Fresco, inflates getLayoutId without attaching it to the
 * container, and hands the view to initViews. It shares BaseActivity's loading-dialog and error
 * routing, but drops toasts while detached. The class is Serializable so an instance can travel in
 * an Intent, which is why the dialog field is transient.
 */
package gov.valletro.edulive.presentation.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.util.LocalDataManager;

import rx.functions.Action1;

/**
 * 旧版界面的 Fragment 基类: 布局由 getLayoutId 给出, 创建后调用 initViews;
 * 可序列化, 以便 CommonActivity 通过 Intent 传递
 */
public abstract class BaseFragment extends Fragment implements BaseUIInterface, Serializable {

    /**
     * Transient so serialization skips the dialog, which cannot be serialized; it is null again
     * after deserialization.
     */
    private transient ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(inflater.getContext().getApplicationContext());
        }
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    protected <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }

    /** 点击 view 时执行 action (50 毫秒内的重复点击只算一次) */
    protected void subscribeClick(View view, Action1<Void> action) {
        // throttleFirst passes the first click and drops any others in the next 50 ms.
        RxView.clicks(view).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(action);
    }

    protected void showCustomProgressDialog() {
        // Unlike BaseActivity, no cancelable variant exists here; the dialog keeps
        // ProgressDialog's default cancel behavior.
        showLoadingDialog();
    }

    protected void dismissCustomProgressDialog() {
        dismissLoadingDialog();
    }

    protected boolean userLoginState() {
        // Reads util.LocalDataManager; a login without a token counts as logged out.
        return LocalDataManager.getInstance().getLoginInfo() != null
                && !TextUtils.isEmpty(LocalDataManager.getInstance().getLoginInfo().getToken());
    }

    public void toastShort(String msg) {
        // getActivity is null once the fragment is detached, so the toast is silently dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void toastShort(int resId) {
        // Unlike the String overload, getString throws IllegalStateException when the fragment is
        // not attached.
        toastShort(getString(resId));
    }

    @Override
    public Dialog showLoadingDialog() {
        dismissLoadingDialog();
        // Needs an attached activity to serve as the dialog's context.
        loadingDialog = new ProgressDialog(getActivity());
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
        dismissLoadingDialog();
        // A null or empty message only closes the dialog and shows no toast.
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
    public void onDestroyView() {
        // Closes the dialog together with the view so it does not outlive the fragment's layout.
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
