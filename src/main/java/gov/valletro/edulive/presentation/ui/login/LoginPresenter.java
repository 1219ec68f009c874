/*
 * Every public method hands a manager request and a BaseObserver to the private subscribe helper.
 * That helper runs the request on the io scheduler, delivers on the main thread and registers the
 * subscription with addSubscription. Two managers with the same simple name serve the two login
 * flows. The four account requests that return a single LoginInfo all go through accountLogin,
 * which saves the info and then calls loginSuccess.
 */
package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录、注册、验证码。直播版的登录 (domain.LoginManager) 成功后保存到 domain.LocalDataManager,
 * 以 startActivityAndFinishOthers 告知界面 (成功为空串, 失败为服务器消息);
 * 账号版 (LoginManager, 各登录 Fragment) 成功后保存到 util.LocalDataManager, 以 loginSuccess 等告知。
 */
public class LoginPresenter extends BasePresenter<LoginUiInterface> {
    /**
     * Fully qualified because LoginManager in this package has the same simple name; this instance
     * serves the live-stream methods.
     */
    private final gov.valletro.edulive.domain.LoginManager liveManager = new gov.valletro.edulive.domain.LoginManager();
    /**
     * Resolves to the LoginManager in this login package, used by the account methods.
     */
    private final LoginManager accountManager = new LoginManager();

    public LoginPresenter(LoginUiInterface view) {
        super(view);
    }

    /** 直播版: 手机号 + 密码 (MD5) + 验证码 */
    public void login(String phone, String password, String captcha) {
        subscribe(liveManager.login(phone, password, captcha), new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> response) {
                // Saved before the view is told, so the info is already stored when
                // startActivityAndFinishOthers runs.
                gov.valletro.edulive.domain.LocalDataManager.getInstance().saveLoginInfo(response.getData());
                getUIInterface().startActivityAndFinishOthers("");
            }

            @Override
            protected void onDataFailure(BaseResponse<LoginInfo> response) {
                // Nothing is saved on a data failure; the view receives the server message instead
                // of an empty string.
                getUIInterface().startActivityAndFinishOthers(response.getMsg());
            }
        });
    }

    /** 直播版: 凭验证码设置新密码 */
    public void loginByCaptcha(String phone, String captcha, String password) {
        subscribe(liveManager.loginByCaptcha(phone, captcha, password), new BaseObserver<BaseResponse<String>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // Nothing is stored on success; the view is only told with an empty string.
                getUIInterface().startActivityAndFinishOthers("");
            }

            @Override
            protected void onDataFailure(BaseResponse<String> response) {
                getUIInterface().startActivityAndFinishOthers(response.getMsg());
            }
        });
    }

    public void sendCaptcha(String phone) {
        // The empty onSuccess means a sent code changes nothing on screen; failures get
        // BaseObserver's default handling.
        subscribe(liveManager.sendCaptcha(phone), new BaseObserver<BaseResponse<String>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<String> response) {
            }
        });
    }

    public void getSchoolInfor() {
        subscribe(liveManager.getSchoolInfor(), new BaseObserver<BaseResponse<List<School>>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<List<School>> response) {
                // The whole response is passed to the view, not only its data.
                getUIInterface().schoolInfor(response);
            }
        });
    }

    /** 补全学籍信息, 成功后更新保存的登录信息 */
    public void checkStudentNO(String userId, String school, String major, String studentNo, String startDate) {
        subscribe(liveManager.checkStudentID(userId, school, major, studentNo, startDate), new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> response) {
                // A null data field keeps whatever login info was saved before.
                if (response.getData() != null) {
                    gov.valletro.edulive.domain.LocalDataManager.getInstance().saveLoginInfo(response.getData());
                }
                // Passes the userId argument, not an empty string, to the view.
                getUIInterface().startActivityAndFinishOthers(userId);
            }
        });
    }

    /** 账号版: 账号 + 密码 (MD5) */
    public void login(String username, String password) {
        // Account-flow overload with two arguments; accountLogin does the saving and reporting.
        accountLogin(accountManager.login(username, password));
    }

    public void register(String mobile, String vcode, String sfzh, String password) {
        // Registration ends exactly like a login: the returned LoginInfo is saved and reported
        // through loginSuccess.
        accountLogin(accountManager.register(mobile, vcode, sfzh, password));
    }

    public void resetPwd(String mobile, String password, String vcode) {
        accountLogin(accountManager.resetPwd(mobile, password, vcode));
    }

    /** 微信登录后绑定手机号与身份证号 */
    public void bindInfor(String mobile, String vcode, String sfzh, String unionid, String iconurl) {
        // Binding also returns a LoginInfo, which is saved and reported like a login.
        accountLogin(accountManager.bindInfor(mobile, vcode, sfzh, unionid, iconurl));
    }

    /** 微信 unionid 对应的账号; 没有时 wxLoginSuccess(null) */
    public void wxLogin(String unionid) {
        subscribe(accountManager.wxLogin(unionid),
                new BaseObserver<BaseResponse<List<gov.valletro.edulive.data.bean.model.LoginInfo>>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<List<gov.valletro.edulive.data.bean.model.LoginInfo>> response) {
                List<gov.valletro.edulive.data.bean.model.LoginInfo> list = response.getData();
                // Only the first account is used. A null or empty list gives null, so nothing is
                // saved and wxLoginSuccess(null) is called; a list of two uses the first entry.
                gov.valletro.edulive.data.bean.model.LoginInfo info = list == null || list.isEmpty() ? null : list.get(0);
                if (info != null) {
                    gov.valletro.edulive.util.LocalDataManager.getInstance().saveLoginInfo(info);
                }
                getUIInterface().wxLoginSuccess(info);
            }
        });
    }

    public void sendSms(String mobile) {
        // Success needs no view update; failures get BaseObserver's default handling.
        subscribe(accountManager.sendSms(mobile), new BaseObserver<BaseResponse<String>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<String> response) {
            }
        });
    }

    /** 身份证号是否已注册; 结果文字交给 idIsExistSuccess */
    public void idISExist(String sfz) {
        subscribe(accountManager.idIsExist(sfz), new BaseObserver<BaseResponse<String>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // Only the data string reaches the view, and its meaning is left to the view.
                getUIInterface().idIsExistSuccess(response.getData());
            }
        });
    }

    /**
     * Shared ending for login, register, resetPwd and bindInfor: saves the model LoginInfo in util
     * LocalDataManager, then reports it.
     */
    private void accountLogin(Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> request) {
        subscribe(request, new BaseObserver<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>>(getUIInterface()) {
            @Override
            public void onSuccess(BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo> response) {
                gov.valletro.edulive.util.LocalDataManager.getInstance().saveLoginInfo(response.getData());
                getUIInterface().loginSuccess(response.getData());
            }
        });
    }

    /**
     * The bound on T lets any BaseResponse type pair with a matching BaseObserver, so every
     * request here uses one threading and registration path.
     */
    private <T extends BaseResponse<?>> void subscribe(Observable<T> request, BaseObserver<T> observer) {
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }
}
