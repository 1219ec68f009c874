/*
 * Shows the launch screen: a bundled drawable in one image view and, when the site config has an
 * app-start image path, that image in the top view. It also fires the presenter's auto-login and
 * posts a runnable that opens the main screen after 2000 ms. The timer does not wait for the login
 * to finish. onDestroy removes the pending runnable, so the jump cannot fire for an activity that
 * is already gone.
 */
package gov.valletro.edulive.presentation.ui.launcher;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.main.MainActivity;
import gov.valletro.edulive.util.LocalDataManager;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements SplashUIInterface {
    /**
     * Delay in milliseconds before the splash moves on to the main screen.
     */
    private static final int MAX_SHOW_TIME = 2000;
    private SimpleDraweeView draweeView;
    private SplashPresenter presenter;
    private SimpleDraweeView topImage;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity.
     */
    private Handler mHandler = new Handler() ;
    private final Runnable mRunnableOnTimeout = new Runnable() {
        @Override
        public void run() {
            startActivity(MainActivity.createIntent(SplashActivity.this));
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        draweeView = $(R.id.splash_image_view);
        topImage = $(R.id.splash_image_top);
    }

    @Override
    protected void init() {
        presenter = new SplashPresenter(this);
        // Fire-and-forget: navigation happens on the timer whatever the login outcome.
        presenter.autoLogin();
        setSwipeBackEnable(false);

        // The null check must come first because the site config may be absent; in that case the
        // top image stays empty.
        if(LocalDataManager.getInstance().getSiteCofig() != null) {
            String appImage = LocalDataManager.getInstance().getSiteCofig().getAppstart();
            if (appImage != null) {
                topImage.setImageURI(SourceFactory.wrapPathToUri(appImage));
            }
        }
        Uri uri = Uri.parse("res:///" + R.drawable.appstart);
        draweeView.setImageURI(uri);

        //延时2s 跳转到主页面
        mHandler.postDelayed(mRunnableOnTimeout , MAX_SHOW_TIME);

        super.requestImmersiveLayoutIfSupported(true);
    }

    @Override
    protected void onDestroy() {
        // Without this, the runnable could start the main screen after the splash was closed some
        // other way.
        mHandler.removeCallbacks(mRunnableOnTimeout);
        super.onDestroy();
    }
}
