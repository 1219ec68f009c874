/*
 * Hosts the main tabbed screen after login. init starts a one-shot location lookup. When the
 * messaging client has no current user, it also registers and logs in an account derived from the
 * stored user id. findViews adds five fragments to one container up front and switches between
 * them with hide and show in reaction to tab clicks, so hidden tabs keep their instances; a sixth
 * button opens a web page instead. On destroy or on a confirmed back press, the messaging user's
 * name and avatar path are cached before logging out.
 */
package gov.valletro.edulive.presentation.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jakewharton.rxbinding.view.RxView;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import gov.obdanor.location.service.LocationService;
import gov.valletro.edulive.EduApplication;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.chatting.utils.FileHelper;
import gov.valletro.edulive.presentation.ui.chatting.utils.SharePreferenceManager;
import gov.valletro.edulive.presentation.ui.main.home.IndexFragment;
import gov.valletro.edulive.presentation.ui.main.index.HotAnchorFragment;
import gov.valletro.edulive.presentation.ui.main.index.MicrVideoFragment;
import gov.valletro.edulive.presentation.ui.main.index.StudyDataFragment;
import gov.valletro.edulive.presentation.ui.main.me.MeFragment;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.utils.L;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

public class MainActivity extends BaseActivity {
    @IdRes
    private static final int FRAG_CONTAINER = R.id.main_container;

    private LinearLayout main_rl_room; // 直播间
    private LinearLayout rlIndex;
    private LinearLayout main_rl_mien;
    private LinearLayout rlMe; // me
    private LinearLayout rl_study;
    private LinearLayout rl_test;
    /**
     * Message code that myHandler answers by calling login, used to chain login after a
     * registration reply.
     */
    private static final int REGISTER = 200;
    private TextView tv_home;
    private TextView tv_me;
    private TextView tv_mien;
    private TextView tv_room;
    private TextView tv_study;


    /**
     * Tags under which each fragment is added to the fragment manager.
     */
    private static final String FRAG_TAG_INDEX = "fragIndex";
    private static final String FRAG_TAG_ME = "fragMe";
    private static final String FRAG_TAG_MEIN = "fragMein";
    private static final String FRAG_TAG_STUDY = "fragStudy";
    private static final String FRAG_TAG_VEDIO = "fragVedio";


    private HotAnchorFragment hotFragment;
    private IndexFragment indexFragment;
    private MicrVideoFragment videoFragment;
    private MeFragment meFragment;
    private StudyDataFragment studyFragment;


    private Context mContext;
    /**
     * Holds the activity only weakly, so a message still queued does not keep a destroyed activity
     * alive.
     */
    private final MyHandler myHandler = new MyHandler(this);
    /**
     * Set in requestLocationAndReport and reset to null by stopLocationService, which makes later
     * stops do nothing.
     */
    @Nullable
    private LocationService locationService;
    private ReportLocationListener mLocationListener = new ReportLocationListener();
    /**
     * The time stamp of the last back tap by user.
     */
    private long lastTimeTapBack = 0;
    private String ctiyBaiDu;
    private String provinceBaiDu;

    private String mMyName;
    private String mMyPassword;
    private boolean registered = false;
    private boolean loggedIn = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void init() {
        mContext = this;
        setSwipeBackEnable(false);
        requestLocationAndReport();
        // Name and password are both "edu" plus the stored user id, so for user id 42 both become
        // edu42. Stored login info must exist at this point; the splash flow saves it before
        // opening this screen.
        mMyName = "edu" + LocalDataManager.getInstance().getLoginInfo().getUserId();
        mMyPassword = "edu" + LocalDataManager.getInstance().getLoginInfo().getUserId();

        // Only when the client has no current user: register is sent, and login is sent right away
        // too. A successful or "user exist" registration reply posts REGISTER, which calls login
        // once more.
        if (JMessageClient.getMyInfo() == null) {
            if (5 > 0) {
                register();
                registered = true;
            }
            registered = true;
            if (5 > 0) {
                login();
                loggedIn = true;
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_live;
    }

    @Override
    protected void findViews(Bundle savedInstance) {
        // Any saved state bundle is emptied before fresh fragments are created and added below.
        if (null != savedInstance) {
            savedInstance.clear();
        }
        tv_home = $(R.id.tv_home);
        tv_me = $(R.id.tv_me);
        tv_mien = $(R.id.tv_mien);
        tv_room = $(R.id.tv_room);
        tv_study = $(R.id.tv_study);
        rlIndex = $(R.id.main_rl_index);
        main_rl_mien = $(R.id.main_rl_mien);
        main_rl_room = $(R.id.main_rl_room);
        rlMe = $(R.id.main_rl_me);
        rl_test = $(R.id.main_rl_test);
        rl_study = $(R.id.main_rl_study);
        indexFragment = IndexFragment.newInstance();
        meFragment = MeFragment.newInstance();
        studyFragment = StudyDataFragment.newInstance();
        hotFragment = new HotAnchorFragment();
        videoFragment = new MicrVideoFragment();

        // One transaction adds all five fragments and hides four, leaving the index fragment
        // visible as the initial tab.
        getSupportFragmentManager().beginTransaction()
                .add(FRAG_CONTAINER, indexFragment, FRAG_TAG_INDEX)
                .add(FRAG_CONTAINER, meFragment, FRAG_TAG_ME)
                .add(FRAG_CONTAINER, studyFragment, FRAG_TAG_STUDY)
                .add(FRAG_CONTAINER, hotFragment, FRAG_TAG_MEIN)
                .add(FRAG_CONTAINER, videoFragment, FRAG_TAG_VEDIO)
                .hide(meFragment).hide(studyFragment).hide(hotFragment).hide(videoFragment)
                .commit();

        // Matches the visible fragment, so the index tab's filter ignores clicks until another tab
        // is chosen.
        rlIndex.setSelected(true);
        tv_home.setSelected(true);

        // Listen clicks event on Tab Index
        RxView.clicks(rlIndex).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return !rlIndex.isSelected();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                L.v(LOG_TAG, "Tab index : clicked!");
                resetTextBgColor();
                rlIndex.setSelected(true);
                // commitAllowingStateLoss lets a click commit even after state has been saved,
                // where commit would throw.
                getSupportFragmentManager().beginTransaction().
                        hide(meFragment)
                        .hide(studyFragment)
                        .show(indexFragment).
                        commitAllowingStateLoss();
            }
        });

        // This tab reveals videoFragment, the one added under FRAG_TAG_VEDIO.
        RxView.clicks(main_rl_mien).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return !main_rl_mien.isSelected();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                L.v(LOG_TAG, "Tab index : clicked!");
                resetTextBgColor();
                main_rl_mien.setSelected(true);
                getSupportFragmentManager().beginTransaction()
                        .hide(meFragment)
                        .hide(indexFragment)
                        .hide(hotFragment)
                        .show(videoFragment)
                        .commitAllowingStateLoss();
            }
        });

        // This tab reveals hotFragment, the one added under FRAG_TAG_MEIN.
        RxView.clicks(main_rl_room).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return !main_rl_room.isSelected();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                L.v(LOG_TAG, "Tab index : clicked!");
                resetTextBgColor();
                main_rl_room.setSelected(true);
                getSupportFragmentManager().beginTransaction()
                        .hide(meFragment)
                        .hide(indexFragment)
                        .hide(videoFragment)
                        .show(hotFragment)
                        .commitAllowingStateLoss();
            }
        });

        // Listen clicks event on Tab Me
        RxView.clicks(rlMe).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return !rlMe.isSelected();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                L.v(LOG_TAG, "Tab me : clicked!");
                resetTextBgColor();
                rlIndex.setSelected(false);
                rlMe.setSelected(true);
                // Only this tab also marks its label as selected; the others leave their labels
                // cleared.
                tv_me.setSelected(true);
                getSupportFragmentManager().beginTransaction()
                        .hide(indexFragment)
                        .hide(studyFragment)
                        .show(meFragment)
                        .commitAllowingStateLoss();
            }
        });
        RxView.clicks(rl_study).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return !rl_study.isSelected();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                L.v(LOG_TAG, "Tab me : clicked!");
                resetTextBgColor();
                rlIndex.setSelected(false);
                rlMe.setSelected(false);
                rl_study.setSelected(true);
                getSupportFragmentManager().beginTransaction()
                        .hide(indexFragment)
                        .hide(meFragment)
                        .show(studyFragment)
                        .commitAllowingStateLoss();
            }
        });
        // Not a tab: the selection state stays as it is, and a web view opens instead.
        subscribeClick(rl_test, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String baseUrl = "http://203.0.113.10:9900/edu/testindex.html?v=1.2&testid=1";
                String paramsUrl = "&uid=" + LocalDataManager.getInstance().getLoginInfo().getUserId();
                // The base string already holds a query, so the user id joins with "&": for user
                // id 42 the suffix is &uid=42. A "?" is used only when no query is present.
                if (!baseUrl.contains("?")) {
                    paramsUrl = "?uid=" + LocalDataManager.getInstance().getLoginInfo().getUserId();
                }
                // The full URL goes through SourceFactory.wrapPath before it is handed to the web
                // view activity.
                startActivity(SimpleWebViewActivity.createIntent(MainActivity.this, SourceFactory.wrapPath(baseUrl + paramsUrl)));
            }
        });
    }

    private void requestLocationAndReport() {
        // Uses the application's shared location service. The listener is registered before start
        // so the first result is not missed.
        locationService = ((EduApplication) getApplication()).locationService;
        locationService.registerListener(mLocationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private void stopLocationService() {
        // Clears both references after stopping, so a second call, such as from onDestroy after
        // the listener already stopped the service, does nothing.
        if (locationService != null) {
            locationService.unregisterListener(mLocationListener);
            locationService.stop();
            locationService = null;
            mLocationListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps event callbacks from reaching this activity during teardown.
        JMessageClient.unRegisterEventReceiver(this);
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (null != myInfo) {
            // The avatar is the client's own file when that is a regular file, otherwise the path
            // FileHelper builds from the user name. Name and path are cached before logout so they
            // remain after the session ends.
            File avatarFile = myInfo.getAvatarFile();
            if (avatarFile != null && avatarFile.isFile()) {
            } else {
                String path = FileHelper.getUserAvatarPath(myInfo.getUserName());
                avatarFile = new File(path);
                if (avatarFile.exists()) ;
            }
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
            JMessageClient.logout();
        }
        super.onDestroy();
        stopLocationService();
    }

    @Override
    public void onBackPressed() {
        // Exit needs two taps at most 2000 ms apart. With lastTimeTapBack at 0, the first tap
        // shows the toast. A tap at 10000 followed by one at 11500 (gap 1500) exits, while one at
        // 12500 (gap 2500) shows the toast again and restarts the window.
        long tapTime = System.currentTimeMillis();
        if (tapTime - lastTimeTapBack > 2000) {
            toastShort(R.string.main_tap_to_exit);
            lastTimeTapBack = tapTime;
        } else {


            // Same caching and logout as onDestroy, done here before finish on a deliberate exit.
            UserInfo myInfo = JMessageClient.getMyInfo();
            if (null != myInfo) {
                File avatarFile = myInfo.getAvatarFile();
                if (avatarFile != null && avatarFile.isFile()) {
                } else {
                    String path = FileHelper.getUserAvatarPath(myInfo.getUserName());
                    avatarFile = new File(path);
                    if (avatarFile.exists()) ;
                }
                SharePreferenceManager.setCachedUsername(myInfo.getUserName());
                SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                JMessageClient.logout();
            }
            finish();
        }
    }

    public void publishauthority(String user_token, String user_id) {

    }

    public void showFinishConfirmDialog() {
        // Both buttons just dismiss the dialog; commit also checks that the dialog is still
        // showing.
        MessageDialog confirmDialog = new MessageDialog(this);
        confirmDialog.setContent(R.string.mian_sign_tip);
        confirmDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {

            @Override
            public void onCancelClick(MessageDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * 执行登录
     */
    public void login() {
        // Asynchronous; only a status of 0 sets loggedIn, and other results are ignored.
        JMessageClient.login(mMyName, mMyPassword, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    loggedIn = true;
                }
            }
        });
    }

    public void register() {
        // Status 0 and the description "user exist" are both treated as registered. Each posts
        // REGISTER, so login follows on the thread myHandler was created on.
        JMessageClient.register(mMyName, mMyPassword, new BasicCallback() {

            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    registered = true;
                    myHandler.sendEmptyMessage(REGISTER);
                } else if (desc.equals("user exist")) {
                    registered = true;
                    myHandler.sendEmptyMessage(REGISTER);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears selection on all five tabs and their labels; rl_test is not touched.
     */
    private void resetTextBgColor() {
        main_rl_room.setSelected(false);
        rlIndex.setSelected(false);
        main_rl_mien.setSelected(false);
        rlMe.setSelected(false);
        rl_study.setSelected(false);
        tv_home.setSelected(false);
        tv_me.setSelected(false);
        tv_mien.setSelected(false);
        tv_room.setSelected(false);
        tv_study.setSelected(false);
    }

    /**
     * On success with request code PAGER_JSON, posts message 1 to handler, which shows the confirm
     * dialog; the other callbacks do nothing.
     */
    private OnResponseListener<JSONObject> ViewPagerOnResponse = new OnResponseListener<JSONObject>() {
        // 开始请求, 可以显示dialog
        public void onStart(int what) {
        }

        // 成功回调
        public void onSucceed(int what, Response<JSONObject> response) {
            // PAGER_JSON is read when the callback runs, not when this field is built, so its
            // later declaration still yields 1.
            if (what == PAGER_JSON) {
                JSONObject jsonObject = response.get();
                handler.sendEmptyMessage(1);
                Headers headers = response.getHeaders();
                int responseCode = headers.getResponseCode();  // 服务器响应码
                long netMillis = response.getNetworkMillis(); // 请求花费的时间
            }
        }

        // 失败回调
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                             long networkMillis) {
        }

        // 结束回调
        public void onFinish(int what) {
        }
    };

    /**
     * Created on the activity's thread, so messages run there: 1 opens the confirm dialog, 2 and 3
     * show fixed toast texts, and other codes are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showFinishConfirmDialog();
                    break;
                case 2:
                    toastShort("直播时间为： 02:00 - 06:00");
                    break;
                case 3:
                    toastShort("其他错误");
                    break;
            }
        }
    };

    private int PAGER_JSON = 1;

    /**
     * Routes REGISTER to login; messages that arrive after the activity has been collected are
     * dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MainActivity> mActivity;

        public MyHandler(MainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case REGISTER:
                        activity.login();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Accepts a non-null location whose type is not 167. It stores city and province on this
     * activity and on the application, logs the coordinates, then stops the service, so only one
     * location is reported.
     */
    private class ReportLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && bdLocation.getLocType() != 167) {
                double lng = bdLocation.getLongitude();
                double lat = bdLocation.getLatitude();
                ctiyBaiDu = bdLocation.getCity();
                provinceBaiDu = bdLocation.getProvince();
                ((EduApplication) getApplication()).setCity(ctiyBaiDu);
                ((EduApplication) getApplication()).setProvince(provinceBaiDu);
                L.i(LOG_TAG, "Reporting location:lat=%s, lng=%s", lat, lng);
                stopLocationService();
            }
        }
    }
}
