/*
 * Splash screen that shows a start image and a "skip" countdown before opening MainActivity.
 * MainActivity opens when the countdown ends, when the label is tapped, or at once when the app
 * was launched by a URI with a query; that query is passed on in the "Scheme" extra. The Timer is
 * shared state: goPage and onDestroy both cancel it so the countdown stops once the screen is
 * leaving. A duplicate launcher start, on a task that is already running, finishes this screen
 * before any view is built.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

public class WelcomeActivity extends Activity {

    /**
     * Milliseconds left in the countdown. Each timer tick subtracts 1000.
     */
    private long time = 3 * 1000;
    private TextView goMain;
    private ImageView imageView;
    private String query;
    private Timer playtimer;
    private final AtomicBoolean pageOpened = new AtomicBoolean(false);

    /**
     * The argument is an empty string for a normal start and the URI query for a deep link.
     * Cancelling the timer here stops a later tick from calling goPage a second time.
     */
    private void goPage(String schemebodyString) {
        if (!pageOpened.compareAndSet(false, true)) {
            return;
        }
        Intent intent=new Intent(WelcomeActivity.this, MainActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("Scheme",schemebodyString);
        intent.putExtras(bundle);
        startActivity(intent);
        if (playtimer != null) {
            playtimer.cancel();
        }
        finish();
    }

    /**
     * The context must be an Activity because of the cast. Between Honeycomb and KitKat (both
     * excluded) it passes View.GONE as the visibility flags. From KitKat on it uses sticky
     * immersive mode to hide the navigation and status bars.
     */
    public static void hideNavKey(Context mContext) {
        int currentSdkVersion = Build.VERSION.SDK_INT ;
        if (currentSdkVersion > Build.VERSION_CODES.HONEYCOMB && currentSdkVersion < Build.VERSION_CODES.KITKAT) {
            View v = ( (Activity) mContext).getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (currentSdkVersion >= Build.VERSION_CODES.KITKAT) {
            View decorView = ((Activity) mContext).getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void startMainActivity() {
        playtimer = new Timer();
        playtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks run every second, starting one second in. Trace: 3000 becomes 2000 and
                // shows 2, then 1000 shows 1, then 0 shows nothing. The fourth tick, at about four
                // seconds, finds 0 and calls goPage.
                if (time <= 0) {
                    goPage("");
                }
                time -= 1000;
                if (time > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setText must run on the UI thread, and Timer tasks run on the
                            // timer's own thread. The label reads time when the Runnable executes.
                            goMain.setText("跳过 " + String.valueOf(time / 1000));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Finishing here, when the activity is not the task root and the intent is a launcher
        // MAIN, keeps a second splash screen off an app task that is already running.
        if (!isTaskRoot()) {// 判断当前activity是不是所在任务栈的根
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_welcome);
        hideNavKey(this);
        query = "";
        Intent intent = this.getIntent();
        String intentString = intent.getScheme();
        String schemebodyString = intent.getDataString();
        Uri schemebody = intent.getData();
        if (schemebody != null) {
            // 完整的url信息
            String urlsting = schemebody.toString();
            // scheme部分
            String scheme = schemebody.getScheme();
            // host部分
            String host = schemebody.getHost();
            int port = schemebody.getPort();
            String path = schemebody.getPath();
            String pathString = schemebody.getEncodedPath();
            query = schemebody.getQuery();
            String uselessString = "";
            uselessString = schemebody.getQueryParameter("tool_id");
            if (!CommonUtils.isEmpty(query)) {
                goPage(query);
            }
        }

        goMain = findViewById(R.id.goMain);
        // Tapping the label skips what is left of the countdown.
        RxView.clicks(goMain)
                .filter(it -> true)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goPage("");
                    }
                });
        imageView = findViewById(R.id.pic);


        // Glide loads the start image from the network. If the load fails, it shows the bundled
        // appstart drawable instead.
        Glide.with(this.getBaseContext())
                .load("https://edu-portal.example/app/appstart.png")
                .error(R.drawable.appstart)
                .into(imageView);

        startMainActivity();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further ticks once the activity is gone.
        super.onDestroy();
        if (playtimer != null) {
            playtimer.cancel();
        }
    }
}
