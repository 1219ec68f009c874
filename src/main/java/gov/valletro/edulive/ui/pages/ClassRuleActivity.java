/*
 * Displays the rules of one training class as HTML inside an X5 web view. onCreate shows a loading
 * dialog and reads the "id" extra. When the id is non-empty, it asks WoPresenter for the class
 * entity and installs a web view client that serves app asset files; with no id it simply closes
 * the dialog. onNetworkSuccess renders the class rule text, and it and the failure callbacks close
 * the dialog.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.X5WebView;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.TrainingClassEntity;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;

import java.io.InputStream;

import rx.functions.Action1;

public class ClassRuleActivity extends AppCompatActivity implements WoUIInterface  {

    private ProgressDialog     mProgressDialog;
    private WoPresenter web;
    /**
     * Assigned only when an id is present. That is also the only path that issues the request
     * whose success handler loads into this view.
     */
    private X5WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_rule);
        web = new WoPresenter(this);
        // The dialog is shown before the id is checked. It is dismissed when the request ends or no id is given.
        showLoadingDialog().show();
        ImageButton goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        String trainingId = "";
        if (!CommonUtils.isEmpty(bundle)) {
            trainingId = bundle.containsKey("id")?bundle.getString("id"):"";
        }
        if (!"".equals(trainingId)) {
            web.getTrainingClassEntity(trainingId);
            webView = (X5WebView) findViewById(R.id.webView);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                    if(url.contains("http://android_asset/")){
                        String assetUrl = url.replaceFirst("http://android_asset/","");

                        try {
                            // Every asset served this way is labeled text/css with UTF-8 encoding,
                            // whatever the file actually holds.
                            InputStream inputStream = getApplicationContext().getAssets().open(assetUrl);
                            //指定mime-type,编码格式
                            return new WebResourceResponse("text/css","UTF-8",inputStream);
                        } catch (Exception e) {
                            // If the asset cannot be opened, the request falls back to the default
                            // handling of the original URL.
                            e.printStackTrace();
                            //抛出异常，按原URL加载。
                            return super.shouldInterceptRequest(webView,url);
                        }
                    }
                    return super.shouldInterceptRequest(webView,url);
                }
            });
        } else {
            dismissLoadingDialog();
        }


    }

    @Override
    public void onLoginSuccess(LoginInfo loginResponse, String path) {

    }

    @Override
    public void unKnowNetworkException() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String errorMessage) {
        dismissLoadingDialog();
    }

    @Override
    public void onNetworkSuccess(Object data, String path) {
        TrainingClassEntity trainingClassEntity = (TrainingClassEntity) data;
        if (trainingClassEntity != null) {
            // The rule text passes through CommonUtils.getHmtl and is loaded with no base URL. A
            // null entity loads nothing, but the dialog is still closed below.
            String body = CommonUtils.getHmtl(trainingClassEntity.getClassRule());
            webView.loadDataWithBaseURL(null,body,"text/html","UTF-8",null);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onNetworkException() {
        dismissLoadingDialog();
    }

    @Override
    public void onUnknownException(@NonNull String message) {
        dismissLoadingDialog();
    }

    @Override
    public void onTokenExpirse() {
        dismissLoadingDialog();
    }

    @Override
    public void jsonDataException(String message) {
        dismissLoadingDialog();
    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void showUnknownException(String s) {

    }

    @Override
    public Dialog showLoadingDialog() {

        // A dialog still showing is dismissed first, so only the newest one remains. This dialog
        // uses the default theme rather than a custom style.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        return mProgressDialog;
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
