/*
 * Shows one stored notice: it finds the MyNoticeEntity whose uuid matches the "id" extra, puts its
 * title in the header and renders its content as HTML in an X5WebView. A WebViewClient serves
 * requests for the android_asset pseudo-URL from the app's bundled assets, so styles linked that
 * way load offline.
 */
package gov.valletro.edulive.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.X5WebView;
import gov.valletro.edulive.data.model.MyNoticeEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.io.InputStream;

import org.litepal.LitePal;

import rx.functions.Action1;

public class NoticeDetailActivity extends AppCompatActivity {

    /**
     * Link tag that points at the pseudo-URL the WebViewClient maps onto the assets folder.
     */
    private static final String linkCss = "<link rel=\"stylesheet\" href=\"http://android_asset/style.css\" type=\"text/css\">";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Assumes the launching intent carries extras; NoticeListActivity always puts "id" in
        // them.
        String id = bundle.getString("id");

        // With an empty id no lookup happens and only the home button is wired.
        if (!"".equals(id)) {
            TextView headerTitle = this.findViewById(R.id.headerTitle);
            X5WebView x5WebView = this.findViewById(R.id.webView);

            // Takes the first matching row by createDate, so duplicate uuids resolve to the
            // earliest-sorted one.
            MyNoticeEntity org = LitePal.where("uuid=?", id)
                    .order("createDate")
                    .limit(1)
                    .findFirst(MyNoticeEntity.class);

            if (org != null) {
                headerTitle.setText(org.getTitle());

                x5WebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        if(url.contains("http://android_asset/")){
                            String filename = url.replaceFirst("http://android_asset/","");
                            try {
                                InputStream is  = getApplicationContext().getAssets().open(filename);
                                return new WebResourceResponse("text/css", "UTF-8", is);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return super.shouldInterceptRequest(view, url);
                    }
                });


                // The content is passed through CommonUtils.getHmtl before loading, with a null
                // base URL.
                x5WebView.loadDataWithBaseURL(null, CommonUtils.getHmtl(org.getContent()), "text/html", "UTF-8", null);
            }
        }

        ImageButton go_home = this.findViewById(R.id.go_home);
        RxView.clicks(go_home).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }
}
