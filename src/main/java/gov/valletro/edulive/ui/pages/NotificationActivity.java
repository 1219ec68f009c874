/*
 * Screen opened from a push notification: it chooses a target activity from the "type" extra,
 * forwards all extras to it, starts it and finishes itself at once. "GuestZhuanTiActivity" opens
 * that class. A type containing the app's package is loaded by class name, falling back to
 * MainActivity if the class is missing. Any other type, or no type at all, opens MainActivity.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import gov.valletro.edulive.R;
import gov.valletro.edulive.ui.MainActivity;

import org.litepal.LitePalApplication;

public class NotificationActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    /**
     * Replaces any showing dialog with a new styled one that is returned unshown.
     */
    private Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Shown and then dismissed within the same onCreate, before the screen is handed off.
        this.showLoadingDialog().show();

        //收到推送，弹出后直接运行到推送指定界面，处理参数的传递
        Intent intent = new Intent();
        //判断正在运行的类名字，在启动新的类
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null && bundle.containsKey("type")){
            String type=bundle.getString("type");
            if(type.equals("GuestZhuanTiActivity")){
                intent.setClass(LitePalApplication.getContext(), GuestZhuanTiActivity.class);
            }else if(type.contains("gov.valletro.edulive")){
                Class<?> cls = null;
                try {
                    // The type must be a fully qualified class name, such as
                    // "gov.valletro.edulive.ui.MainActivity".
                    cls= Class.forName(type);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    cls = MainActivity.class;
                }
                if (cls!=null){
                    intent.setClass(LitePalApplication.getContext(), cls);
                }
            }else{
                intent.setClass(LitePalApplication.getContext(), MainActivity.class);
            }
        }else{
            intent.setClass(LitePalApplication.getContext(), MainActivity.class);
        }
        if (bundle != null) {
            // Every extra, "type" included, is passed on to the target.
            intent.putExtras(bundle);
        }
        this.dismissLoadingDialog();
        //关闭窗口
        this.startActivityForResult(intent, 1);
        // Finishing right after the start removes this screen from the back stack, so Back from
        // the target does not return here.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any remaining dialog so none outlives the activity's window.
        this.dismissLoadingDialog();
    }
}
