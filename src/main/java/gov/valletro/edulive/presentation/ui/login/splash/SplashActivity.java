/*
 * Shows the launch screen and decides where the user goes next. On first run it shows a one-page
 * image pager whose start button marks the run as done and opens login. Otherwise it shows a
 * static image and, after two seconds, checks for stored login info. With stored info the
 * presenter tries an auto-login and calls back startMainActivity or loginErrorMainActivity;
 * without it the login screen opens directly. The pending timeout is removed both when navigation
 * starts and in onDestroy, so it fires at most once and not after teardown.
 */
package gov.valletro.edulive.presentation.ui.login.splash;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.login.LoginActivity;
import gov.valletro.edulive.presentation.ui.main.MainActivity;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class SplashActivity extends BaseActivity implements SplashUiInterface {

    /**
     * Milliseconds, as postDelayed expects, so 2000 gives a two-second splash on the normal path.
     */
    private static final int MAX_SHOW_TIME = 2000;
    private final ArrayList<Integer> mImgIds = new ArrayList<>();

    private SplashPresenter presenter;

    private View rlFistTime;
    private View rlNormal;

    private ViewPager mViewPager;
    private CircleIndicator mPageIndicator;
    private SimpleDraweeView mSimpleDraweeView;

    /**
     * Posted only on the non-first-run path, and runs the same navigation as an explicit call.
     */
    private final Runnable mRunnableOnTimeout = new Runnable() {
        @Override
        public void run() {
            startLoginSelectActivity(false);
        }
    };

    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rlFistTime = $(R.id.splash_rl_first_time);

        rlNormal = $(R.id.splash_rl_normal);

        mViewPager = $(R.id.splash_view_pager);
        mPageIndicator = $(R.id.splash_circle_indicator);
        mSimpleDraweeView = $(R.id.splash_img_normal);
    }

    @Override
    protected void init() {
        setSwipeBackEnable(false);
        // 隐藏虚拟按键
        View view = this.getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        presenter = new SplashPresenter(this);
        mImgIds.add(R.drawable.img_splash_01);
        // A true flag keeps the user here until the start button is tapped, because no timeout is
        // posted on this path.
        if (presenter.isFirstRun()) {
            rlFistTime.setVisibility(View.VISIBLE);
            rlNormal.setVisibility(View.GONE);
            // With the single image added above, size is 1, so the indicator is hidden.
            if (mImgIds.size() < 2) {
                mPageIndicator.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(new SplashPagerAdapter(mImgIds, new SplashPagerAdapter.SplashBtnListener() {
                @Override
                public void onStartBtnClicked() {
                    presenter.performFirstStartNavigation(SplashActivity.this);
                }
            }));
            mPageIndicator.setViewPager(mViewPager);
        } else {
            rlNormal.setVisibility(View.VISIBLE);
            rlFistTime.setVisibility(View.GONE);
            Uri uri = Uri.parse("res:///" + R.drawable.appstart);
            mSimpleDraweeView.setImageURI(uri);
            // Stop splash after max show time.
            mHandler.postDelayed(mRunnableOnTimeout, MAX_SHOW_TIME);
        }
    }

    /**
     * 启动登录页面
     */
    @Override
    public void startLoginSelectActivity(final boolean relogin) {
        // Removing the timeout first keeps a later tick from starting navigation a second time.
        mHandler.removeCallbacks(mRunnableOnTimeout);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceid = tm.getDeviceId();
        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
        // Only presence is checked here; the presenter also requires a non-empty token before
        // calling the server.
        if (loginInfo != null) {
            presenter.autoLogin(deviceid);
        } else {
            startActivity(LoginActivity.createIntent(this));
            sendFinishBroadcast(LoginActivity.class.getSimpleName());
            finish();
        }
    }

    @Override
    public void startMainActivity(LoginInfo loginInfo) {
        if (loginInfo.getUserId() != null) {
            // A state of 0 adds a short setting_pwdmodify toast but still opens the main screen.
            if (loginInfo.getPwdmodifystate() == 0) {
                toastShort(getString(R.string.setting_pwdmodify));
            }
            startActivity(MainActivity.createIntent(this));
            finish();
        } else {
            loginErrorMainActivity();
        }
    }

    @Override
    public void loginErrorMainActivity() {
        startActivity(LoginActivity.createIntent(this));
        sendFinishBroadcast(LoginActivity.class.getSimpleName());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed again here so that a timeout still pending when the activity is destroyed does
        // not run.
        mHandler.removeCallbacks(mRunnableOnTimeout);
        presenter.unSubscriptionTasks();
    }
}
