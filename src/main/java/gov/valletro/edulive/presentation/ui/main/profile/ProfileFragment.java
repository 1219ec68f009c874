/*
 * Runs the profile tab: a header with the user's name, intro and avatar or a logged-out prompt,
 * plus quick-access and menu rows. initViews binds the header and seven rows, sets their icons and
 * labels, then calls init. init registers a receiver for the login-success broadcast and fills the
 * header once; the receiver refreshes the header on each broadcast, and onDestroy unregisters it.
 * Every row except help checks userLoginState and shows the unlogin toast when logged out. The
 * web-based rows build a URL from site config, the stored token and a random v value.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.login.LoginFragmentActivity;
import gov.valletro.edulive.presentation.ui.main.profile.setting.SettingActivity;
import gov.valletro.edulive.presentation.ui.widget.CommonActivity;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.util.LocalDataManager;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @name 个人中心
 */
public class ProfileFragment  extends BaseFragment {
    /**
     * Row that opens EditProfileActivity for a logged-in user.
     */
    private View  service;//个人信息
    /**
     * Row that opens the getStudyhistory web page for a logged-in user.
     */
    private View  settings;
    /**
     * Row that opens SettingActivity; it is the only row with no login check.
     */
    private View  help ;
    /**
     * Row bound to fragment_me_item_about that opens the getMytesturl web page for a logged-in
     * user.
     */
    private View  myTest ;
    private ImageView mImgProfile;
    private ImageView mImgSetting;
    private ImageView mImgService;
    private ImageView mImgStudy;
    private ImageView mImgCollection;
    private ImageView mImgCoin;
    private ImageView mImghistory;
    private TextView mMeHistoryTV;
    private TextView mMeCollectionTV;
    private TextView mMeCoinTV;
    private TextView mServiceTV;
    private TextView mSettingTV;
    private TextView mAboutTV;
    private TextView mHelpTV;
    private TextView mUserInfo;
    private TextView mUserName;
    private TextView mUserOrg;
    private LinearLayout mInfoPanel;
    private LinearLayout inforlayout;
    /**
     * Registered on the host activity in init and unregistered from it in onDestroy; the two calls
     * must stay paired.
     */
    private UserLoginReceiver recevier;
    private IntentFilter  intentFilter;

    private View meHistory;
    private View meCollection;
    private View meCoin;
    private SimpleDraweeView userICON;
    private LoginInfo info;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }
    /**
     * Must run after the header views are bound, because setUserInfoState writes to them at once.
     */
    private  void init(){

        recevier=new UserLoginReceiver();
        intentFilter=new IntentFilter();
        // After a login broadcast with this action, the header updates without recreating the
        // fragment.
        intentFilter.addAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
        getActivity().registerReceiver(recevier,intentFilter);
        //初始化
        setUserInfoState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_profile;
    }

    @Override
    protected void initViews(View view) {
        inforlayout = $(view,R.id.inforPanel);
        mUserInfo = $(view,R.id.userInfor);
        mUserName = $(view,R.id.userName);
        mUserOrg = $(view,R.id.userOrg);
        mInfoPanel = $(view,R.id.userInforPanel);//登陆后的panel
        meHistory =$(view,R.id.me_item_history);//历史记录
        meCollection =$(view,R.id.me_item_collection);//收藏
        meCoin=$(view,R.id.me_item_coin);
        // The three quick-access rows share one item layout, so each label and icon is found
        // inside its own row by the same ids item_me_txt and item_me_img.
        mMeHistoryTV = $(meHistory,R.id.item_me_txt);
        mMeCollectionTV = $(meCollection,R.id.item_me_txt);
        mMeCoinTV = $(meCoin,R.id.item_me_txt);
        mImghistory=$(meHistory,R.id.item_me_img);
        mImgCollection=$(meCollection,R.id.item_me_img);
        mImgCoin=$(meCoin,R.id.item_me_img);
        mImghistory.setImageResource(R.drawable.icon_history_icon);
        mImgCollection.setImageResource(R.drawable.icon_collection);
        mImgCoin.setImageResource(R.drawable.icon_coin);
        mMeHistoryTV.setText(getResources().getString(R.string.history));
        mMeCollectionTV.setText(getResources().getString(R.string.collection));
        mMeCoinTV.setText(getResources().getString(R.string.coin));
        userICON  = $(view,R.id.img_register);
        service  = $(view,R.id.fragment_me_item_service);
        settings  = $(view,R.id.fragment_me_item_settings);
        myTest  = $(view,R.id.fragment_me_item_about);
        help =$(view,R.id.fragment_me_item_help);
        // The four menu rows share another layout, with the icon under item_me_img_navi and the
        // label under item_me_txt.
        mImgProfile=$(service,R.id.item_me_img_navi);
        mImgSetting=$(settings,R.id.item_me_img_navi);
        mImgStudy=$(myTest,R.id.item_me_img_navi);
        mImgService=$(help,R.id.item_me_img_navi);
        mServiceTV =$(service,R.id.item_me_txt);
        mSettingTV =$(settings,R.id.item_me_txt);
        mAboutTV =$(myTest,R.id.item_me_txt);
        mHelpTV =$(help,R.id.item_me_txt);
        mImgProfile.setImageResource(R.drawable.icon_profile);
        mImgSetting.setImageResource(R.drawable.icon_test);
        mImgStudy.setImageResource(R.drawable.icon_study);
        mImgService.setImageResource(R.drawable.icon_about);
        mServiceTV.setText(getResources().getString(R.string.profile_menu1));
        mSettingTV.setText(getResources().getString(R.string.profile_menu2));
        mAboutTV.setText(getResources().getString(R.string.profile_menu3));
        mHelpTV.setText(getResources().getString(R.string.profile_menu4));
        // Called only after every header and row view above has been found.
        init();
        // The filter returns true for every click, so all clicks reach subscribe; the other rows
        // use the same pattern.
        RxView.clicks(inforlayout).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Logged out opens the login screen; logged in opens profile editing.
                if(!userLoginState()) {
                    startActivity(LoginFragmentActivity.createIntent(getActivity()));
                }else{
                    startActivity(EditProfileActivity.createIntent(getActivity()));
                }
            }
        });
        RxView.clicks(meHistory).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!userLoginState()) {
                    toastShort(R.string.unlogin);
                }else{
                    // Hosts MyHistoryFragment inside CommonActivity, using the history string as
                    // its title.
                    startActivity(CommonActivity.createIntent(getActivity(), getString(R.string.history), MyHistoryFragment.newInstance()));
                }
            }
        });
        RxView.clicks(meCollection).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!userLoginState()) {
                    toastShort(R.string.unlogin);
                }else{
                    // UserCollectionFragment gets an empty Bundle.
                    Bundle bundle=new Bundle();
                    startActivity(CommonActivity.createIntent(getActivity(), getString(R.string.collection), UserCollectionFragment.newInstance(bundle)));
                }
            }
        });
        //我的积分
        RxView.clicks(meCoin).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!userLoginState()) {
                    toastShort(R.string.unlogin);
                }else{
                    // Builds the coin page URL as base?token=T&v=R, with R a fresh Math.random
                    // value on each tap; the login info is reread from LocalDataManager here.
                    String App_Coin_URL = LocalDataManager.getInstance().getSiteCofig().getMycoin();
                    LoginInfo  info =    LocalDataManager.getInstance().getLoginInfo();
                    startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_Coin_URL+"?token="+info.getToken()+"&v="+ Math.random())));
                }
            }
        });

        //个人信息
        RxView.clicks(service).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!userLoginState()) {
                    toastShort(R.string.unlogin);
                }else{
                    startActivity(EditProfileActivity.createIntent(getActivity()));
                }
            }
        });
        RxView.clicks(settings).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!userLoginState()) {
                    toastShort(R.string.unlogin);
                }else{
                    // Same URL pattern as the coin row, using the study-history base URL from site
                    // config.
                    String App_Mystudy_Url = LocalDataManager.getInstance().getSiteCofig().getStudyhistory();
                    LoginInfo  info =  LocalDataManager.getInstance().getLoginInfo();
                    startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_Mystudy_Url+"?token="+info.getToken()+"&v="+ Math.random())));
                }
            }
        });
        //帮助中心
        RxView.clicks(help).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens settings directly, whether or not anyone is logged in.
                startActivity(SettingActivity.createIntent(getActivity()));
            }
        });
        RxView.clicks(myTest).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!userLoginState()) {
                    toastShort(R.string.unlogin);
                }else{
                    // Same URL pattern, using the test page base URL from site config.
                    String App_Mytest_Url = LocalDataManager.getInstance().getSiteCofig().getMytesturl();
                    LoginInfo  info =  LocalDataManager.getInstance().getLoginInfo();
                    startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_Mytest_Url+"?token="+info.getToken()+"&v="+ Math.random())));
                }
            }
        });
    }
    /**
     * Ignores the intent's contents and rereads the stored login info through setUserInfoState.
     */
    private class UserLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setUserInfoState();
        }
    }

    /**
     * Removes the receiver registered in init; this needs the fragment still attached to its
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(recevier);
    }
    /***
     * 设置用户信息
     */
    private void setUserInfoState() {
        // Logged in: hides the prompt, shows the name and intro panel and loads the avatar from
        // the icon URL. Logged out: clears the avatar and both texts so nothing from a previous
        // user remains.
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();//获取登录用户所有身份信息
        if (info != null) {
            mUserInfo.setVisibility(View.GONE);
            mUserName.setText(info.getNickname());
            mUserOrg.setText(info.getIntro());
            mInfoPanel.setVisibility(View.VISIBLE);
            userICON.setImageURI(info.getIconurl());
        } else {
            // Uri.EMPTY clears any avatar the view was already showing.
            userICON.setImageURI(Uri.EMPTY);
            mUserInfo.setVisibility(View.VISIBLE);
            mUserName.setText("");
            mUserOrg.setText("");
            mInfoPanel.setVisibility(View.GONE);
        }
    }
}
