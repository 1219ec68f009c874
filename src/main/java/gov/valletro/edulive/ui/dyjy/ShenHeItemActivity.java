/*
 * Shows one training record by placing a ShenheItemFragment built from the "uuid" extra and the
 * optional "work" and "myphone" extras; missing optional extras become empty strings. The fragment
 * is added only when the activity is first created, and the soft keyboard is hidden when the
 * activity is destroyed.
 */
package gov.valletro.edulive.ui.dyjy;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.utils.CommonUtils;

public class ShenHeItemActivity extends AppCompatActivity {

    private TextView headerTitle;
    private String myPhone;
    private String mId, mWork;


    private ImageButton goHome;
    public void hintKeyBoard() {//隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //拿到InputMethodManager
        if (imm.isActive() && getCurrentFocus() != null) {//如果开启
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS); //关闭软键盘
            }
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the focused view can still supply
        // its window token.
        hintKeyBoard();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shen_he_item_activity);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(aVoid -> {
            finish();
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("培训记录");
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so it is not replaced again.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // Without a "uuid" extra no fragment is added, and only the header is shown.
            if (!CommonUtils.isEmpty(bundle) && bundle.containsKey("uuid")) {
                mId = CommonUtils.getString(bundle.getString("uuid"));
                mWork = bundle.containsKey("work") ? CommonUtils.getString(bundle.getString("work")) : "";
                myPhone = bundle.containsKey("myphone") ? CommonUtils.getString(bundle.getString("myphone")) : "";

                // commitNow applies the replacement at once rather than scheduling it.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, ShenheItemFragment.newInstance(mId, mWork, myPhone))
                        .commitNow();
            }
        }
    }
}
