/*
 * Runs the broadcaster's side of a live room. When the view is built it configures and starts a
 * shared push session that streams from a texture view, and fetches the user's balance over HTTP,
 * relaying it through a main-thread Handler. When that request finishes, the handler's second
 * message sizes a swipe area and attaches a horizontal swipe that slides a panel in or out. Push
 * status callbacks send the stream ID to the presenter; on disconnect they start a once-a-second
 * timer that leaves the room after 30 ticks unless a reconnect cancels it. The push session is
 * paused, resumed and destroyed with the fragment's lifecycle.
 */
package gov.valletro.edulive.presentation.ui.room.publish;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.push.core.DWPushConfig;
import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.core.listener.DWOnPushStatusListener;
import com.bokecc.sdk.mobile.push.view.DWTextureView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import gov.valletro.edulive.EduApplication;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.GetFriendBean;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.me.UserInfo;
import gov.valletro.edulive.data.bean.room.CreateRoomBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.main.currency.CurrencyActivity;
import gov.valletro.edulive.presentation.ui.room.RoomActivity;
import gov.valletro.edulive.presentation.ui.room.RoomFragment;
import gov.valletro.edulive.presentation.ui.widget.getfriendview.GetFriendLayout;
import gov.valletro.edulive.utils.L;
import gov.valletro.edulive.util.TimingLogger;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishFragment extends RoomFragment implements PublishFragmentUiInterface, BeautifulFaceInterface {

    /**
     * Bundle keys shared by createArgs, which writes them, and initViews, which reads them back;
     * changing a string on one side only makes initViews get null or 0 for that entry.
     */
    private static final String ARG_PUSH_ADDRESS = "addr";
    private static final String ARG_PUSH_AHCHOR = "anchor";
    private static final String ARG_ROOM_ID = "roomidcon";
    private static final String CREATE_ROOM_BEAN = "createRoomBean";

    private Subscription countdownSubscription;

    private TextView tvPublishCountDown;

    /**
     * Tag passed to the request queue with the balance request; onSucceed ignores any response
     * whose what differs. Nothing in this class assigns it, so it holds the int default 0.
     */
    private int PAGER_JSON;
    private CreateRoomBean createRoomBean;
    /**
     * True while moveLayout has been slid out to the right by a swipe. Only the swipe listener
     * flips it, so the same direction never animates twice in a row.
     */
    private boolean isHideMove;
    private View moveInculde;
    private String myPlayPath;
    private PopupWindow popupWindowCamera;
    private FrameLayout roomWindowA;
    private ImageButton roomWindowKickA;
    /**
     * X and Y of the last ACTION_DOWN in moveInculde's coordinates; both are -1 until the first
     * touch arrives.
     */
    private float touchMoveX = -1.0F;
    private float touchMoveY = -1.0F;

    /**
     * The bundle is expected to come from createArgs. The activity is kept in mActivity, a plain
     * field the framework does not restore when it recreates a fragment from its arguments.
     */
    public static PublishFragment newInstance(@NonNull Bundle bundle, Activity activity) {
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(bundle);
        fragment.mActivity = activity;
        return fragment;
    }

    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    protected static final int MSG_START_STREAMING = 0;
    protected static final int MSG_STOP_STREAMING = 0x1;
    protected static final int MSG_STOP_STREAMING_BAD = 0x2;
    protected static final int PUBLISH_BAD = 0x03;
    public static final int RTC_ROLE_ANCHOR = 1;
    public static final int RTC_ROLE_VICE_ANCHOR = 2;

    /**
     * Static, so every instance shares it. showRank clears it before opening the ranking screen,
     * and nothing in this class sets it back to true.
     */
    public static boolean isCameraManagerPause = true;

    /**
     * pushAddress must be non-null. createRoomBean is stored as a Parcelable and later supplies
     * the row id that onConfigMessage sends with the stream ID.
     */
    public static Bundle createArgs(@NonNull String pushAddress, int publishType, String roomid, CreateRoomBean createRoomBean) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PUSH_ADDRESS, pushAddress);
        bundle.putInt(ARG_PUSH_AHCHOR, publishType);
        bundle.putString(ARG_ROOM_ID, roomid);
        bundle.putParcelable(CREATE_ROOM_BEAN, createRoomBean);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_room_publish;
    }


    /**
     * Queues an asynchronous GET with token and user_id parameters, tagged with PAGER_JSON. The
     * result goes to ViewPagerOnResponse, which hands the data to the handler rather than touching
     * views itself.
     */
    public void getViewPagerJson(String user_id, String user_token) {
        Request<JSONObject> putPraiseRequest = NoHttp.createJsonObjectRequest("http://203.0.113.10:9900/OpenAPI/V1/Anchor/getAnchorBean", RequestMethod.GET);
        putPraiseRequest.add("token", user_token);
        putPraiseRequest.add("user_id", user_id);
        EduApplication.getRequestQueue().add(PAGER_JSON, putPraiseRequest, ViewPagerOnResponse);
    }

    private OnResponseListener<JSONObject> ViewPagerOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            // The what check keeps this listener from acting on other requests that might share
            // it; only a response tagged PAGER_JSON is read.
            if (what == PAGER_JSON) {
                JSONObject result = response.get();
                try {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // Copies the top-level data field as a string. If the field is missing,
                    // getString throws JSONException, message 1 is never sent, and the balance
                    // label keeps its old text.
                    data.putString("douzi", result.getString("data"));
                    msg.what = 1;
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Headers headers = response.getHeaders();
                headers.getResponseCode();
                response.getNetworkMillis();
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }

        @Override
        public void onFinish(int what) {
            // Swipe setup is posted from onFinish rather than onSucceed, so it does not depend on
            // the balance being parsed.
            handler.sendEmptyMessage(2);
        }
    };

    // what 1: show the balance; what 2: size the swipe area and attach the swipe gesture
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvGold.setText(msg.getData().getString("douzi"));
            } else if (msg.what == 2) {
                // Width matches the parent. Height is the surface view height minus the danmaku
                // view height, for example 1920 - 400 = 1520 px, and the area is centred in its
                // parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams.height = getSurfaceViewHeight() - mDanmakuView.getHeight();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                moveInculde.setLayoutParams(layoutParams);
                // A gesture counts only if the finger ends more than 80 px from where it went
                // down. A leftward swipe (down at 500, up at 400) slides the panel back from its
                // width to X 0. A rightward swipe (down at 100, up at 200) slides it from 0 out to
                // its width. A 60 px move does nothing.
                moveInculde.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchMoveX = event.getX();
                            touchMoveY = event.getY();
                        } else {
                            // A cancelled gesture is judged by the same rule as ACTION_UP, so a
                            // swipe that a parent intercepts still toggles the panel.
                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                if (touchMoveX > event.getX() + 80 && isHideMove) {
                                    ObjectAnimator.ofFloat(moveLayout, "X", moveLayout.getWidth(), 0)
                                            .setDuration(1000).start();
                                    isHideMove = false;
                                } else if (touchMoveX < event.getX() - 80 && !isHideMove) {
                                    ObjectAnimator.ofFloat(moveLayout, "X", 0, moveLayout.getWidth())
                                            .setDuration(1000).start();
                                    isHideMove = true;
                                }
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (touchMoveX > event.getX() + 80 && isHideMove) {
                                    ObjectAnimator.ofFloat(moveLayout, "X", moveLayout.getWidth(), 0)
                                            .setDuration(1000).start();
                                    isHideMove = false;
                                } else if (touchMoveX < event.getX() - 80 && !isHideMove) {
                                    ObjectAnimator.ofFloat(moveLayout, "X", 0, moveLayout.getWidth())
                                            .setDuration(1000).start();
                                    isHideMove = true;
                                }
                            }
                        }
                        // Returning true consumes every event, including ACTION_DOWN. That keeps
                        // later events of the gesture coming to this listener and keeps touches
                        // from reaching views under moveInculde.
                        return true;
                    }
                });
            }
        }
    };

    private View mRoomOwner;

    private boolean isBackCramer;

    private Switcher mSwitcher = new Switcher();
    private boolean mIsTorchOn = false;
    private boolean mBeautiful = true;
    protected boolean mIsReady = false;
    private boolean mOrientationChanged = false;
    private boolean isEncOrientationPort = true;// true为竖屏，false为横屏
    private boolean isOren = false;//  旋转角度是否改变

    private GetFriendLayout getFriendLayout;
    private BeautifulFaceDialog beautifulFaceDialog;

    //publish streaming state
    private boolean mIsActivityPaused = true;


    private boolean mIsPublishStreamStarted = false;              // 推流状态
    private boolean mIsConferenceStarted = false;                 // 连麦状态(自动推流在其value中)
    private boolean mIsInReadyState = false;                      // 参会者状态

    /**
     * Built by settingPushConfig; pushStart passes the same object to both prepare and start.
     */
    private DWPushConfig pushConfig;
    /**
     * Fallback fps and bitrate, used when the stored login info reports 0 for either.
     */
    private int mFpsCurrentValue = 24;
    private int mBitrateCurrentValue = 450;
    /**
     * Index 0 selects the first builder value in settingPushConfig (orientation 1, camera type 1,
     * resolution 1), and any other index selects 0, 0 and 2. This class never changes these
     * indices, so the config always uses the index-0 values.
     */
    private int mOrientationIndex = 0;
    private int mCameraTypeIndex = 0;
    private int mResolutionIndex = 0;
    private int mRecommendIndex = 0;
    private DWTextureView mTextureView;

    private String streamJsonStrFromServer;
    private int publishType;    // 是否是主播

    private class Switcher implements Runnable {
        @Override
        public void run() {

            if (isBackCramer) {
                isBackCramer = false;
            } else {
                isBackCramer = true;
            }
        }
    }

    private GLSurfaceView mCameraPreviewFrameView;

    private Activity mActivity;

    private String publishRoomId;

    private PublishFragmentPresenter presenter;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // 渲染view
        mTextureView = $(view, R.id.id_push_gl_surface);
        // pushStart needs mTextureView, assigned just above. It runs before presenter, user_id,
        // user_token and createRoomBean are assigned further down; its status callbacks read those
        // fields only when they fire.
        pushStart();

        tvUserCountType.setText(LocalDataManager.getInstance().getLoginInfo().getNickname());

        timingLogger.reset("timing", "PublishFragment.initViews");
        presenter = new PublishFragmentPresenter(this);

        if (toptabstart != null) {
            toptabstart.setVisibility(View.GONE);
        }

        mRoomOwner = $(view, R.id.room_owner);
        // throttleFirst drops further clicks within 50 ms of the first, so a quick double tap
        // opens one dialog. That dialog is built from the stored login info, not from a server
        // call.
        RxView.clicks(mRoomOwner).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(LocalDataManager.getInstance().getLoginInfo().getUserId());
                userInfo.setNickname(LocalDataManager.getInstance().getLoginInfo().getNickname());
                userInfo.setAvatar(LocalDataManager.getInstance().getLoginInfo().getAvatar());
                userInfo.setLevel(LocalDataManager.getInstance().getLoginInfo().getLevel());
                userInfo.setSnap(LocalDataManager.getInstance().getLoginInfo().getSnap());
                userInfo.setCity(LocalDataManager.getInstance().getLoginInfo().getCity());
                showUserInfoDialog(userInfo);
            }
        });
        SimpleDraweeView draweeAnchor = $(view, R.id.img_user_avatar);
        String myAvatar = LocalDataManager.getInstance().getLoginInfo().getAvatar();
        // The avatar is set only when the stored path is non-empty; otherwise the view is left
        // unchanged.
        if (!TextUtils.isEmpty(myAvatar)) {
            draweeAnchor.setImageURI(SourceFactory.wrapPathToUri(myAvatar));
        }
        tvOnlineCount.setText(String.valueOf(0));

        user_id = LocalDataManager.getInstance().getLoginInfo().getUserId();
        user_token = LocalDataManager.getInstance().getLoginInfo().getToken();
        getViewPagerJson(user_id, user_token);

        tvPublishCountDown = $(view, R.id.room_live_publish_tv_countdown);

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        lp.height = getSurfaceViewHeight();
        timingLogger.addSplit("init presenter, drawee & SurfaceView");

        initOperationBars(view);
        timingLogger.addSplit("initOperationBars");

        timingLogger.addSplit("initPreview");
        timingLogger.dumpToLog();

        //点击积分进入排行榜
        if (mRankLay != null) {
            RxView.clicks(mRankLay).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showRank();
                }
            });
        }
        streamJsonStrFromServer = getArguments().getString(ARG_PUSH_ADDRESS);
        publishType = getArguments().getInt(ARG_PUSH_AHCHOR);
        // Falls back to the stored current room number when the bundle has no room id or holds
        // null for it.
        publishRoomId = getArguments().getString(ARG_ROOM_ID, LocalDataManager.getInstance().getLoginInfo().getCurrentRoomNum());
        createRoomBean = getArguments().getParcelable(CREATE_ROOM_BEAN);

        initCapStreaming(view, publishType);

        // Handler message 2 uses this view, and that message arrives only after the asynchronous
        // balance request finishes.
        moveInculde = $(view, R.id.room_move_view);// 滑动界面
    }

    private void initCapStreaming(View view, int publishType) {

    }

    @Override
    public void getRoomToken(String roomToken) {

    }


    @Override
    public void showRecoveryPrivateMsg(int code) {

    }

    @Override
    public void upDataLoginBalance(String coinbalance) {
        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
        // Long.valueOf throws NumberFormatException for an empty or non-numeric balance. On
        // success the stored login info is rewritten with the new total.
        loginInfo.setTotalBalance(Long.valueOf(coinbalance));
        LocalDataManager.getInstance().saveLoginInfo(loginInfo);
    }

    /**
     * 排行榜
     */
    private void showRank() {
        isCameraManagerPause = false;
        // The ranking screen opens only when login info exists, passing the user id and "0" as
        // they stand.
        if (LocalDataManager.getInstance().getLoginInfo() != null) {
            String userId = LocalDataManager.getInstance().getLoginInfo().getUserId();
            startActivity(CurrencyActivity.createIntent(getActivity(), userId, "0"));
        }
    }

    @Override
    protected int getRoomType() {
        return 2;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected String getWsRoomId() {
        return LocalDataManager.getInstance().getLoginInfo().getCurrentRoomNum();
    }

    @Override
    protected void updateBalance(String coinbalance) {
        // Same update as upDataLoginBalance, reached through the base class instead of the UI
        // interface.
        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
        loginInfo.setTotalBalance(Long.valueOf(coinbalance));
        LocalDataManager.getInstance().saveLoginInfo(loginInfo);
    }

    @Override
    protected void roomStartConference() {
    }
    @Override
    protected void roomStartConference(String start_at, String server, String token,final int type) {
    }

    @Override
    protected void roomCloseConference() {
    }

    @Override
    protected void roomCloseA() {

    }

    @Override
    protected void sendDanmu(String roomid, String content) {
        presenter.sendFlyDanMuMsg(roomid, content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown subscription and the disconnect timer are stopped so neither fires after
        // the view is gone. timer is nulled so onReconnect's null check treats it as cancelled.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Destroys the shared session obtained from getInstance, not a per-fragment copy.
        mPushSession.onDestory();
    }

    private boolean isStart = false;
    public String user_id = null;
    public String user_token = null;
    private boolean canReverseCamera = true;

    private void initOperationBars(@NonNull View view) {

        final ImageButton imgbtnCamera = $(view, R.id.room_imgbtn_flash);
        RxView.clicks(imgbtnCamera).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The popup and its click subscriptions are built once, on the first tap, and then
                // reused. Later taps show it only if it is not already showing, so subscriptions
                // are not stacked.
                if (popupWindowCamera == null) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.popup_room_camera, null);
                    // The flash toggle is delivered on an io thread. The beauty subscription below
                    // observes on the main thread because it shows a dialog.
                    RxView.clicks($(v, R.id.popup_menu_flash)).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.io())
                            .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            mPushSession.toggleFlashlight();
                        }
                    });
                    RxView.clicks($(v, R.id.popup_menu_beautiful)).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The dialog is created lazily and kept. This fragment is registered
                            // as its callback, so slider changes arrive in modifyBeautifulValue.
                            if (beautifulFaceDialog == null) {
                                beautifulFaceDialog = new BeautifulFaceDialog();
                                beautifulFaceDialog.setBeautifulFaceInterface(PublishFragment.this);
                            }
                            beautifulFaceDialog.show(getActivity().getFragmentManager(), getString(R.string.live_menu_beautiful));

                        }
                    });
                    // Only this subscription has an error handler, so a failure from switchCamera
                    // is logged instead of being raised as an unhandled RxJava error.
                    RxView.clicks($(v, R.id.popup_menu_reverse_camera)).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            mPushSession.switchCamera();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            L.e(LOG_TAG, "Reverse camera error!", throwable);
                        }
                    });
                    // Passing true makes the popup focusable, so it takes key and touch focus
                    // while shown.
                    popupWindowCamera = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                }
                if (!popupWindowCamera.isShowing()) {
                    showPopupWindowAboveButton(popupWindowCamera, imgbtnCamera);
                }
            }
        });
    }

    private void changeCamera() throws IOException {

    }

    public void prepareExit() {
        timingLogger.reset("timing", "PublishFragment.onDestroyView");
        // The filter passes only while isStart is true, and then the session is also stopped on an
        // io thread. The last line of the method stops it synchronously on the calling thread in
        // every case.
        Observable.just(isStart).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return isStart;
            }
        }) .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        TimingLogger timingLogger = new TimingLogger("timing", "SmartPublisherClose");
                        // close smart publisher
                        mPushSession.stop();
                        timingLogger.addSplit("StopPublish");
                        timingLogger.dumpToLog();
                    }
                });
        timingLogger.addSplit("stop native publish");
        timingLogger.addSplit("release camera");
        timingLogger.dumpToLog();
        mPushSession.stop();
    }

    @Override
    protected boolean shouldSendHeartRequest() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        // Forwards resume and pause to the shared push session so capture follows the fragment's
        // lifecycle.
        mPushSession.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPushSession.onPause();
    }


    @Override
    public void showFriendList(final List<GetFriendBean> friendBeanList) {
        if (getFriendLayout != null) {
            getFriendLayout.setFriendList(friendBeanList);
        }
    }

    /**
     * Tick count of the disconnect timer. It is incremented on the timer thread and reset on the
     * main thread and in onDisconnected; volatile makes each write visible across those threads,
     * though timerCount++ itself is not atomic.
     */
    volatile int timerCount = 0;

    @Override
    public void modifyBeautifulValue(float modifyBeautifulValue, float brightness, float streaminess) {

        // Each float is multiplied by 100 and truncated toward zero, so 0.456 becomes 45.
        // setBeautifulLevel receives brightness first, then the beauty value, then streaminess, an
        // order that differs from this method's parameters.
        mPushSession.setBeautifulLevel((int)(brightness * 100),(int)(modifyBeautifulValue * 100),(int)(streaminess * 100));
    }

    @Override
    public void modifyBeautifulStart(boolean begin) {

    }

    Timer timer;

    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available; with no active network this
        // returns false.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Shared singleton, so prepare, start, stop, onPause, onResume and onDestory here all act on
     * that one instance.
     */
    private DWPushSession mPushSession = DWPushSession.getInstance();

    private void settingPushConfig() {
        LoginInfo loginInfo = LocalDataManager.getInstance()
                .getLoginInfo();
        // A stored value of 0 means unset and keeps the current field value: 24 fps and 450
        // bitrate on the first call. A stored fps of 30 gives 30.
        mFpsCurrentValue = loginInfo.getFps() == 0 ? mFpsCurrentValue : loginInfo.getFps();
        mBitrateCurrentValue = loginInfo.getBitrate() == 0 ? mBitrateCurrentValue : loginInfo.getBitrate();

        pushConfig = new DWPushConfig.DWPushConfigBuilder()
                //帧率
                .fps(mFpsCurrentValue)
                //码率
                .bitrate(mBitrateCurrentValue)
                // 方向
                .orientation(mOrientationIndex == 0 ? 1 : 0)
                // 摄像头
                .cameraType(mCameraTypeIndex == 0 ? 1 : 0)
                // 分辨率
                .videoResolution(mResolutionIndex == 0 ? 1 : 2)
                // 推流节点
                .rtmpNodeIndex(mRecommendIndex)
                .build();
    }

    private void pushStart() {
        settingPushConfig();
        // Starting beauty levels, which modifyBeautifulValue later replaces when the dialog
        // reports slider changes.
        mPushSession.setBeautifulLevel(5, 8, 3);
        mPushSession.setVolume(2);
        // 添加渲染控件
        mPushSession.setTextureView(mTextureView);
        // 准备
        mPushSession.prepare(pushConfig);

        //推流
        mPushSession.start(pushConfig, new DWOnPushStatusListener() {

            @Override
            public void onConfigMessage(String streamID) {
                // Sends the session's stream ID to the presenter together with the user's token
                // and id and the room bean's row id.
                presenter.sendLiveID(user_token, user_id, streamID, createRoomBean.getRowid());
            }

            @Override
            public void onSuccessed() {

            }

            @Override
            public void onFailed(String result) {
                Toast.makeText(getActivity(), getString(R.string.text_push_status_reconnect) + result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDisconnected() {
                // Replaces any running timer, resets the count and ticks every 1000 ms starting at
                // once. After 30 ticks (about 30 s) with no onReconnect, the loading dialog is
                // closed, the timer is cancelled and the activity is asked to leave the room.
                toastShort(getString(R.string.text_push_status_disconnect));
                if (timer != null) {
                    timer.cancel();
                }
                timerCount = 0;
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerCount++;
                        if (timerCount == 30) {
                            // Reset before posting to the UI thread, so a tick that fires before
                            // the cancel takes effect does not enter this branch again.
                            timerCount = 0;
                            final Activity activity = getActivity();
                            // getActivity() returns null once the fragment is detached. This tick
                            // then returns and the timer keeps running, so the count starts over
                            // from 0.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    ((RoomActivity) activity).exitLiveRoom(true);
                                }
                            });
                        }

                    }
                }, 0, 1000);
                // Shown after the timer is scheduled; both onReconnect and the 30-tick exit
                // dismiss it.
                showLoadingDialog(getActivity().getString(R.string.jmui_sdk_87x_871310));
            }

            @Override
            public void onReconnect() {
                // Acts only when a disconnect timer exists and has ticked at least once. With a
                // delay of 0 the first tick comes almost immediately, so a reconnect right after a
                // disconnect is normally caught.
                if (timer != null && timerCount != 0) {
                    // Cancels and clears the timer on the UI thread, the same thread the 30-tick
                    // exit path uses to cancel it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timerCount = 0;
                        }
                    });
                }
            }

            @Override
            public void onClosed(int type) {
                // Only type 1 shows the closed toast; the other types are ignored.
                if (type == 1) {
                    toastShort(getString(R.string.text_push_status_close));
                }
            }
        });
    }


}
