/*
 * Forwards registration, login, captcha and school lookups to the source from
 * SourceFactory.create(), called anew by each method, and returns its Observable unchanged. No
 * fields are kept, so calls share no state here. The only work beyond pass-through is in the
 * map-taking thirdLogin overload, which turns the map into a JSON string first, so both thirdLogin
 * overloads reach the same source method.
 */
package gov.valletro.edulive.domain;

import com.google.gson.Gson;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class LoginManager {


    public Observable<BaseResponse<String>> register(String phone,String captcha,String password,String username,String userid,String nation,String politicalstatus,String cityid) {
        return SourceFactory.create().register(phone,captcha,password,username,userid,nation,politicalstatus,cityid);
    }
    public Observable<BaseResponse<LoginInfo>> autoLogin(String token, String username, String deviceid) {
        return SourceFactory.create().autoLogin(token,username,deviceid);
    }

    public Observable<BaseResponse<LoginInfo>> login(String username, String password, String captcha) {
        return SourceFactory.create().login(username, password, captcha);
    }
    public Observable<BaseResponse<LoginInfo>> checkStudentID(String userID, String universitie, String department, String studentNo,String startDate) {
        return SourceFactory.create().checkStudentID(userID, universitie, department, studentNo, startDate);
    }

    public Observable<BaseResponse<List<School>>> getSchoolInfor() {
        return SourceFactory.create().getSchoolInfo();
    }
    public Observable<BaseResponse<String>> loginByCaptcha(String username, String captcha, String password) {
        return SourceFactory.create().loginByCaptcha(username, captcha, password);
    }
    /**
     * Gson writes the map's entries as one JSON object string, so a map holding nickname "a" goes
     * out as {"nickname":"a"}, and a null map becomes the text "null". Callers that already hold a
     * JSON string use the String overload below.
     */
    public Observable<BaseResponse<LoginInfo>> thirdLogin(String openId, String platform, HashMap<String,Object> map) {

        Gson gson = new Gson();
        String result = gson.toJson(map);
        return SourceFactory.create().thirdLogin(openId, platform, result);
    }
    public Observable<BaseResponse<LoginInfo>> thirdLogin(String openId, String platform, String map) {
        return SourceFactory.create().thirdLogin(openId, platform, map);
    }

    public Observable<BaseResponse<String>> sendCaptcha(String phone) {
        return SourceFactory.create().sendCaptcha(phone);
    }

}
