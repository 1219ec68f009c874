package gov.valletro.edulive.controls;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;

/**
 * Base of the activities that answer BaseUIInterface. The callbacks do nothing unless a screen
 * overrides them; the loading dialog is a ProgressDialog kept here so that dismissLoadingDialog
 * knows which one to close.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements BaseUIInterface {
    private ProgressDialog mProgressDialog;

    @Override
    public void onNetworkSuccess(Object o, String function) {
    }

    @Override
    public void onNetworkException() {
    }

    @Override
    public void jsonDataException(String message) {
    }

    @Override
    public void showUnknownException(String message) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void unKnowNetworkException() {
    }

    @Override
    public void onNetworkloading() {
    }

    @Override
    public void showLoadingComplete() {
    }

    @Override
    public void onTokenExpirse() {
    }

    @Override
    public void onUnknownException(@NonNull String message) {
    }

    /**
     * A dialog already showing is closed first. The new one is returned unshown, so the caller
     * calls show().
     */
    @Override
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
