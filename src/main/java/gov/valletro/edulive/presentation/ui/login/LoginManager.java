/*
 * Thin gateway to the network layer for login, registration, SMS, password reset, account binding
 * and ID checks. Each method builds a source with SourceFactory.create() on every call and returns
 * that source's Observable as it is. It keeps no state of its own.
 */
package gov.valletro.edulive.presentation.ui.login;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.net.SourceFactory;

import java.util.List;

import rx.Observable;

public class LoginManager {

    /**
     * Arguments are passed through in the same order they are received. Subscribing, threading and
     * error handling are left to the caller.
     */
    public Observable<BaseResponse<LoginInfo>> login(String username, String pwd){
        return SourceFactory.create().accountLogin(username, pwd);
    }

    public Observable<BaseResponse<LoginInfo>> autologin(String username, String token){
        return SourceFactory.create().accountAutologin(username, token);
    }
    public Observable<BaseResponse<String>> sendSms(String username){
        return SourceFactory.create().sendSms(username);
    }
    public Observable<BaseResponse<LoginInfo>> resetPwd(String mobile,String pwd,String vcode){
        return SourceFactory.create().resetPwd(mobile,pwd,vcode);
    }
    public Observable<BaseResponse<LoginInfo>> mobileLogin(String mobile,String vcode){
        return SourceFactory.create().mobileLogin(mobile,vcode);
    }
    public Observable<BaseResponse<LoginInfo>> register(String mobile,String vcode,String sfzh,String pwd){
        return SourceFactory.create().register(mobile,vcode,sfzh,pwd);
    }

    public Observable<BaseResponse<LoginInfo>> bindInfor(String mobile,String vcode,String sfzh,String unionid, String iconurl){
        return SourceFactory.create().bindInfor(mobile,vcode,sfzh,unionid,iconurl);
    }
    /**
     * Unlike the other login calls, this response carries a list of LoginInfo for the given
     * unionid instead of a single one.
     */
    public Observable<BaseResponse<List<LoginInfo>>> wxLogin(String unionid){
        return SourceFactory.create().wxLogin(unionid);
    }
    public Observable<BaseResponse<String>> idIsExist(String sfz){
        return SourceFactory.create().idIsExist(sfz);
    }
}
