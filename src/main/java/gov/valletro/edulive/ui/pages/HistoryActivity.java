/*
 * Shows a browsing-history screen with only a header and a back button. onCreate sets the header
 * text and makes the back button set result code 1 and finish, so a caller that started it for a
 * result receives that code.
 */
package gov.valletro.edulive.ui.pages;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;

import rx.functions.Action1;

public class HistoryActivity extends AppCompatActivity {
    private ImageButton goHome;
    private ImageButton headImgbut;
    private TextView headerTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        goHome = findViewById(R.id.go_home);
        //设置返回按钮
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Result code 1 with no data; callers that reload on code 1 will refresh
                        // when this screen closes.
                        setResult(1,null);
                        finish();
                    }
                });
        headerTitle=findViewById(R.id.headerTitle);

        headerTitle.setText("浏览历史");

    }
}
