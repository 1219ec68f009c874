/*
 * Shows a training class's course plan in an X5 web view. onCreate reads the "id" extra and, when
 * it is not the empty string, asks the WoPresenter for the class entity and installs a web client
 * that serves android_asset URLs from the app's packaged assets. The result arrives in
 * onNetworkSuccess, which wraps the plan text with CommonUtils.getHmtl and loads it as HTML. The
 * other interface callbacks do nothing.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.content.Intent;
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

public class CoursePlanActivity extends AppCompatActivity implements WoUIInterface {

    private X5WebView webView;
    private WoPresenter web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_plan);
        web = new WoPresenter(this);
        ImageButton goHome = findViewById( R.id.go_home );
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        String id = mBundle.getString("id");
        // Only the empty string skips loading. webView is assigned only in this branch, which is
        // also where the request is made, so onNetworkSuccess finds it set.
        if (!"".equals(id)){
            web.getTrainingClassEntity(id);
            webView = findViewById(R.id.webView);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Serve requests for android_asset URLs from the app's assets
                    if (url.contains("http://android_asset/")) {
                        String path = url.replaceFirst("http://android_asset/", "");
                        try {
                            InputStream ins = CoursePlanActivity.this.getApplicationContext().getAssets().open(path);
                            // Every asset served this way is labelled text/css with UTF-8
                            // encoding, whatever its file type.
                            return new WebResourceResponse("text/css", "UTF-8", ins);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                    return super.shouldInterceptRequest(view, url);
                }
            });
        }
    }

    @Override
    public void jsonDataException(String msg) {

    }

    @Override
    public void onLoginSuccess(LoginInfo data, String code) {

    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void onUnknownException(@NonNull String msg) {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onNetworkSuccess(Object data, String code) {
        TrainingClassEntity obj = (TrainingClassEntity)data;
        if(obj!=null){
            // A null entity leaves the page blank. Otherwise the plan text is wrapped by
            // CommonUtils.getHmtl and loaded as UTF-8 HTML with no base URL and no history URL.
            String cssHelper = CommonUtils.getHmtl(obj.getCoursePlan());
            webView.loadDataWithBaseURL(null,cssHelper,"text/html","UTF-8",null);
        }
    }

    @Override
    public void onError(String msg) {

    }
}
