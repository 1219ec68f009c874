/*
 * Turns a platform login into a call to the live-stream server. Both entry points reduce to an
 * open id, a platform type string and the profile map, then share login. That method sends them
 * through LoginManager.thirdLogin on the io scheduler and handles the result on the main thread.
 * On success, the LoginInfo is saved in LocalDataManager before the view is told.
 */
package gov.valletro.edulive.presentation.ui.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.ThirdLoginPlatform;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.domain.LoginManager;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 第三方登录 (微信、QQ、LINE): 以平台上的用户 id 与用户资料登录直播服务器,
 * 成功后保存登录信息, 以 startActivityAndFinishOthers 告知界面 (成功为空串)。
 */
public class ThirdLoginPresenter extends BasePresenter<LoginUiInterface> {
    private final LoginManager loginManager = new LoginManager();

    public ThirdLoginPresenter(LoginUiInterface view) {
        super(view);
    }

    public void thirdLogin(Platform platform, HashMap<String, Object> res) {
        // Wechat and QQ map to fixed constants; any other platform sends its own ShareSDK name, as
        // returned by getName().
        String type = platform instanceof Wechat ? ThirdLoginPlatform.PLATFORM_WECHAT
                : platform instanceof QQ ? ThirdLoginPlatform.PLATFORM_QQ : platform.getName();
        // The open id is the user id held in the platform's PlatformDb.
        login(platform.getDb().getUserId(), type, res);
    }

    public void thirdLoginByLine(String mid, HashMap<String, Object> res) {
        // LINE is not handled as a ShareSDK Platform here, so the caller supplies the id directly.
        login(mid, ThirdLoginPlatform.PLATFORM_LINE, res);
    }

    private void login(String openId, String platform, HashMap<String, Object> res) {
        // The res profile map is passed to the request unchanged.
        Subscription subscription = loginManager.thirdLogin(openId, platform, res)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> response) {
                        // Saved first, so the info is stored before the view reacts.
                        LocalDataManager.getInstance().saveLoginInfo(response.getData());
                        getUIInterface().startActivityAndFinishOthers("");
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<LoginInfo> response) {
                        // Nothing is saved on a data failure; the view receives the server
                        // message.
                        getUIInterface().startActivityAndFinishOthers(response.getMsg());
                    }
                });
        addSubscription(subscription);
    }
}
