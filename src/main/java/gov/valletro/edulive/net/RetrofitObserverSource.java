/*
 * Implements ISource as a thin adapter over one RetrofitApi object taken from RetrofitBuilder, so
 * callers reach the server endpoints as RxJava Observables of BaseResponse without touching
 * Retrofit. Nearly every method hands its arguments straight to the api method of the same name
 * and returns that Observable unchanged, adding no caching, threading or error handling of its
 * own. The exceptions are few. PostUCP builds a device description string before calling,
 * getCourseDetail sends one identifier twice, and two methods forward to an api method with a
 * different name. Apart from the api reference nothing is stored, so the methods can be called in
 * any order, and SourceFactory hands out one shared instance.
 */
package gov.valletro.edulive.net;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.CollectionBean;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.bean.model.MovieBean;
import gov.valletro.edulive.data.bean.model.SpecialCategroy;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.model.VideoState;
import gov.valletro.edulive.data.bean.model.VideoTag;
import gov.valletro.edulive.data.bean.model.VideoType;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.model.CourseDetail;
import gov.valletro.edulive.data.model.CourseEntity;
import gov.valletro.edulive.data.model.CourseMessageEntity;
import gov.valletro.edulive.data.model.CourseQuestionsPage;
import gov.valletro.edulive.data.model.CourseTypeEntity;
import gov.valletro.edulive.data.model.FaceEntity;
import gov.valletro.edulive.data.model.LearnRank;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.MyNoticeEntity;
import gov.valletro.edulive.data.model.SpecialBean;
import gov.valletro.edulive.data.model.TSUser;
import gov.valletro.edulive.data.model.TeachingClassResultInvastigateEntity;
import gov.valletro.edulive.data.model.TrainingClassEntity;
import gov.valletro.edulive.data.model.TrainingClassExam;
import gov.valletro.edulive.data.model.TrainingClassExamDetail;
import gov.valletro.edulive.data.model.TrainingClassUserEntity;
import gov.valletro.edulive.data.model.TrainingIndex;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.data.model.YFavoriteEntity;
import gov.valletro.edulive.data.model.ZhuanTiEntity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Retrofit的代理接口适配
 */

public class RetrofitObserverSource implements ISource {

    /**
     * Every method delegates through this one reference. It is assigned only in the constructor,
     * so each Observable returned comes from the api that RetrofitBuilder.getInstance().getApi()
     * gave when this object was built.
     */
    private RetrofitApi api;
    public RetrofitObserverSource() {
        api = RetrofitBuilder.getInstance().getApi();
    }
    /**
     * ASSE, AddASSE and UpdateASSE share one shape: a token, a center id, one more identifier and
     * three result strings A, B and C. All pass through in the same order and differ only in which
     * api endpoint they reach.
     */
    @Override
    public Observable<BaseResponse<AjaxJson>> ASSE(String token,String centerId,String assecoure,String ASSEResultA,String ASSEResultB,String ASSEResultC) {
        return api.ASSE(token, centerId,assecoure,ASSEResultA,ASSEResultB,ASSEResultC);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> AddASSE(String token,String cen,String assecuresn,String ASSEResultA,String ASSEResultB,String ASSEResultC) {
        return api.AddASSE(token, cen,assecuresn,ASSEResultA,ASSEResultB,ASSEResultC);
    }

    /**
     * Arguments are forwarded by position, and most of them here are Strings. A swapped pair still
     * compiles, so the order in each call must be kept in step with the RetrofitApi declaration by
     * hand.
     */
    @Override
    public Observable<BaseResponse<List<CourseMessageEntity>>> AddCourseMessage(String id, String text, String t,String replayId) {
        return api.AddCourseMessage(id, text, t,replayId);
    }

    @Override
    public Observable<BaseResponse<String>> AddUserCourse(String token,String classid, String courseid) {
        return api.AddUserCourse(token, classid, courseid);
    }

    @Override
    public Observable<BaseResponse<TrainingClassExam>> GuestPublicExam(String token,String centerId, String id) {
        return api.GuestPublicExam(token, centerId, id);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> PostUCP(String phone, String phone1, String imsi, String imei, String code) {
        // The agent is "Mobile:" followed by manufacturer, brand, model and Android version joined
        // with "/". If those lookups give Maker, Brand, Model and 10, the result is
        // Mobile:Maker/Brand/Model/10.
        String agent = "Mobile:";
        // Each reassignment happens only after its whole right side has been evaluated. A throw in
        // the model lookup, for example, leaves agent as Mobile:Maker/Brand/ rather than a
        // half-built segment.
        try {
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceManufacturer()) +"/";
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceBrand())+"/" ;
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceModel())+"/" ;
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceAndroidVersion());
        }catch (Exception e){
            // keep whatever part of the device string was built
        }
        // The built agent goes in as the second api argument, between phone and phone1. The api
        // call therefore has one more parameter than this method.
        return api.PostUCP(phone, agent,phone1, imsi, imei, code);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> ResetPWD(String phone, String code, String times,String pwd) {
        return api.ResetPWD(phone, code, times,pwd);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> SaveNewPWD(String token, String phone, String pwd) {
        return api.SaveNewPWD(token, phone, pwd);
    }

    @Override
    public Observable<BaseResponse<String>> SendSMS(String phone) {
        return api.SendSMS(phone);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> UpdateASSE(String token,String cen,String assecuresn,String ASSEResultA,String ASSEResultB,String ASSEResultC) {
        return api.UpdateASSE(token, cen,assecuresn,ASSEResultA,ASSEResultB,ASSEResultC);
    }

    /**
     * The map goes to the api as given; no keys are added, removed or converted here.
     */
    @Override
    public Observable<BaseResponse<LoginInfo>> UpdateUser(String token, Map<String, Object> m) {
        return api.UpdateUser(token,m);
    }

    /**
     * This method starts with a lowercase letter but calls the api's AddWebCourseAndCourseware, so
     * the two names must be kept linked if either changes.
     */
    @Override
    public Observable<BaseResponse<String>> addWebCourseAndCourseware(String token,String id, String photo, String name_of_course) {
        return api.AddWebCourseAndCourseware(token, id, photo, name_of_course);
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> autologin(String token, String centerId) {
        return api.autologin(token,centerId);
    }

    @Override
    public Observable<BaseResponse<List<CourseMessageEntity>>> comunicateadd(String communicate_to_center_public_id, String comunicate_area, String comunicate_text) {
        return api.comunicateadd(communicate_to_center_public_id, comunicate_area, comunicate_text);
    }

    /**
     * page is an Integer and goes through as is, null included; nothing here checks its range.
     */
    @Override
    public Observable<BaseResponse<List<CourseMessageEntity>>> comunicatelist(String communicate_to_center_public_id, String comunicate_area, Integer page) {
        return api.comunicatelist(communicate_to_center_public_id, comunicate_area, page);
    }

    /**
     * Yields a list of YFavoriteEntity, the same type getfavorite returns, rather than the plain
     * String that savefavorite gives.
     */
    @Override
    public Observable<BaseResponse<List<YFavoriteEntity>>> delfavorite(String token, String uuid) {
        return api.delfavorite(token, uuid);
    }

    /**
     * courseware_public_id is an Integer while the user and course ids are Strings, so this one id
     * is not text on the Java side.
     */
    @Override
    public Observable<BaseResponse<AjaxJson>> doAdduserCourseware(String token, String user_public_id, String course_public_id, Integer courseware_public_id) {
        return api.doAdduserCourseware(token, user_public_id, course_public_id, courseware_public_id);
    }

    @Override
    public Observable<BaseResponse<TrainingClassExam>> exam(String token, String currentTrainingPublicId) {
        return api.exam(token, currentTrainingPublicId);
    }

    @Override
    public Observable<BaseResponse<TrainingClassExamDetail>> examDetail(String token, String examPublicId) {
        return api.examDetail(token, examPublicId);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> examLeftTime(String token, String examPublicId) {
        return api.examLeftTime(token, examPublicId);
    }

    /**
     * Forwards to the api's examSubmitAanswer. examUPCSubmit below takes the same three arguments
     * but reaches a separate api method.
     */
    @Override
    public Observable<BaseResponse<AjaxJson>> examSubmit(String token, String centerId, String examData) {
        return api.examSubmitAanswer(token,centerId, examData);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> examUPCSubmit(String token, String centerId, String examData) {
        return api.examUPCSubmit( token, centerId,  examData);
    }

    @Override
    public Observable<BaseResponse<List<CMSCategroy>>> getCMSCategroy(String dyjy_message_center_id) {
        return api.getCMSCategroy(dyjy_message_center_id);
    }

    @Override
    public Observable<BaseResponse<List<Banner>>> getCMSHomeBanner(String token, String dyjy_message_center_id) {
        return api.getCMSHomeBanner(token, dyjy_message_center_id);
    }

    @Override
    public Observable<BaseResponse<List<TSUser>>> getClassMateList(String token, String trainingClassId) {
        return api.getClassMateList(token,  trainingClassId);
    }

    @Override
    public Observable<BaseResponse<CourseDetail>> getCourseDetail(String token, String centerId, String currentTrainingPublicId) {
        // currentTrainingPublicId is passed twice, as the first and the last api argument, with
        // token and centerId in between. The api method thus takes four values for this
        // three-argument call.
        return api.getCourseDetail(currentTrainingPublicId,token, centerId, currentTrainingPublicId);
    }

    @Override
    public Observable<BaseResponse<List<CourseEntity>>> getCourseEntity(String token, Integer page, String centerId, String name) {
        return api.getCourseEntity(token, page, centerId, name);
    }

    @Override
    public Observable<BaseResponse<List<CourseQuestionsPage>>> getCourseQuestions(String token,String pid) {
        return api.getCourseQuestions(token, pid);
    }

    @Override
    public Observable<BaseResponse<List<CourseTypeEntity>>> getCourseTypeEntity() {
        return api.getCourseTypeEntity();
    }

    @Override
    public Observable<BaseResponse<List<FaceEntity>>> getFaceAdd(String token, String img) {
        return api.getFaceAdd(token, img);
    }

    @Override
    public Observable<BaseResponse<List<FaceEntity>>> getFaceList(String token) {
        return api.getFaceList(token);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> getFaceMatch(String token, String tableNum, String img) {
        return api.getFaceMatch(token, tableNum, img);
    }

    @Override
    public Observable<BaseResponse<LearnRank>> getLearnRank(String token, String centerId) {
        return api.getLearnRank(token, centerId);
    }

    @Override
    public Observable<BaseResponse<List<MyNoticeEntity>>> getMyNoticeEntity() {
        return api.getMyNoticeEntity();
    }

    @Override
    public Observable<BaseResponse<List<CourseEntity>>> getTrainingClass(String token,String centerId) {
        return api.getTrainingClass(token,centerId);
    }

    @Override
    public Observable<BaseResponse<TrainingClassEntity>> getTrainingClassEntity(String token, String currentTrainingPublicId) {
        return api.getTrainingClassEntity(token, currentTrainingPublicId);
    }

    @Override
    public Observable<BaseResponse<TrainingIndex>> getTrainingIndex(String token, String topicId) {
        return api.getTrainingIndex(token, topicId);
    }

    /**
     * Returns the same TrainingIndex type as getTrainingIndex, but takes a center id where that
     * method takes a topic id.
     */
    @Override
    public Observable<BaseResponse<TrainingIndex>> getTrainingRank(String token, String centerId) {
        return api.getTrainingRank(token, centerId);
    }

    @Override
    public Observable<BaseResponse<List<CourseEntity>>> getUserCourseEntity(String token,Integer page) {
        return api.getUserCourseEntity(token,page);
    }

    @Override
    public Observable<BaseResponse<List<TrainingClassUserEntity>>> getUserTrainingList(String token,Integer page) {
        return api.getUserTrainingList(token,page);
    }

    @Override
    public Observable<BaseResponse<List<ZhuanTiEntity>>> getZhuanTi(String token) {
        return api.getZhuanTi(token);
    }

    @Override
    public Observable<BaseResponse<List<YFavoriteEntity>>> getfavorite(String token) {
        return api.getfavorite(token);
    }

    /**
     * page is a primitive int here, unlike the Integer pages of getCourseEntity and
     * comunicatelist, so null cannot reach this api call.
     */
    @Override
    public Observable<BaseResponse<List<CMSDataBean>>> loadCMSList(String dyjy_message_center_id, int page, String type) {
        return api.loadCMSList(dyjy_message_center_id, page, type);
    }

    /**
     * login, autologin and UpdateUser yield the LoginInfo from the data.model package.
     * editProfile, resetPwd, mobileLogin, register, bindInfor, wxLogin, accountLogin and
     * accountAutologin yield the bean.model LoginInfo instead; the two are distinct types and
     * cannot be assigned to each other.
     */
    @Override
    public Observable<BaseResponse<LoginInfo>> login(String username, String password) {
        return api.login(username, password);
    }

    @Override
    public Observable<BaseResponse<String>> savefavorite(String token, String url, String type, String des_id, String dyjy_message_center_id, String title) {
        return api.savefavorite(token, url, type, des_id,dyjy_message_center_id,title);
    }

    @Override
    public Observable<BaseResponse<List<CMSDataBean>>> searchCMSList(String dyjy_message_center_id, int page, String text) {
        return api.searchCMSList(dyjy_message_center_id, page, text);
    }

    @Override
    public Observable<BaseResponse<List<SpecialBean>>> specialList2(String token) {
        return api.specialList2(token);
    }

    @Override
    public Observable<BaseResponse<TeachingClassResultInvastigateEntity>> tcrielist(String token, String centerId) {
        return api.tcrielist(token, centerId);
    }

    @Override
    public Observable<BaseResponse<TeachingClassResultInvastigateEntity>> tcriepost(String token, String cen,String tcrieStage) {
        return api.tcriepost(token, cen, tcrieStage);
    }

    @Override
    public Observable<BaseResponse<List<MenuItems>>> getCMSHomeMenu(String token, String category) {
        return api.getCMSHomeMenu(token, category);
    }

    @Override
    public Observable<BaseResponse<String>> notice() {
        return api.notice();
    }

    @Override
    public Observable<BaseResponse<String>> getNewsContent(String userid, String token, String sourceid) {
        return api.getNewsContent(userid, token, sourceid);
    }

    /**
     * Here the token comes last, as it does in getSearchList, relationCourseList, myStudyList,
     * specialList and loadSpecialList, while many other methods take it first.
     */
    @Override
    public Observable<BaseResponse<List<VideoBean>>> loadVideoList(String type, int pageIndex, String token) {
        return api.loadVideoList(type, pageIndex, token);
    }

    @Override
    public Observable<BaseResponse<List<Banner>>> getVideoHomeBanner(String token) {
        return api.getVideoHomeBanner(token);
    }

    @Override
    public Observable<BaseResponse<List<MenuItems>>> getVideoHomeMenu(String token, String type) {
        return api.getVideoHomeMenu(token, type);
    }

    @Override
    public Observable<BaseResponse<List<VideoBean>>> getSearchList(String category, int pageIndex, String token) {
        return api.getSearchList(category, pageIndex, token);
    }

    @Override
    public Observable<BaseResponse<List<VideoBean>>> relationCourseList(String type, int pageIndex, String token) {
        return api.relationCourseList(type, pageIndex, token);
    }

    @Override
    public Observable<BaseResponse<List<VideoBean>>> myStudyList(String uid, int pageIndex, String token) {
        return api.myStudyList(uid, pageIndex, token);
    }

    @Override
    public Observable<BaseResponse<String>> synchrTime(String token, String videoid) {
        return api.synchrTime(token, videoid);
    }

    @Override
    public Observable<BaseResponse<String>> saveVideoStar(String userid, String token, String sourceid, String stars) {
        return api.saveVideoStar(userid, token, sourceid, stars);
    }

    @Override
    public Observable<BaseResponse<VideoState>> hasVideoState(String userid, String token, String sourceid) {
        return api.hasVideoState(userid, token, sourceid);
    }

    @Override
    public Observable<BaseResponse<List<VideoType>>> getVideoType(String token) {
        return api.getVideoType(token);
    }

    @Override
    public Observable<BaseResponse<List<VideoTag>>> getVideoTag(String token, String tag) {
        return api.getVideoTag(token, tag);
    }

    @Override
    public Observable<BaseResponse<VideoBean>> getVideoByID(String token, String userid, String videoid) {
        return api.getVideoByID(token, userid, videoid);
    }

    /**
     * Sends only the version string, with no token, unlike most calls in this class.
     */
    @Override
    public Observable<BaseResponse<UpDataBean>> upNewAppVersion(String version) {
        return api.upNewAppVersion(version);
    }

    @Override
    public Observable<BaseResponse<MovieBean>> getMovieHomeInfor(String token) {
        return api.getMovieHomeInfor(token);
    }

    @Override
    public Observable<BaseResponse<List<Movie>>> getMovieRelation(String token, String videoid) {
        return api.getMovieRelation(token, videoid);
    }

    @Override
    public Observable<BaseResponse<String>> setMovieViewCount(String token, String videoid) {
        return api.setMovieViewCount(token, videoid);
    }

    @Override
    public Observable<BaseResponse<List<Movie>>> getMovieList(String token, int videotype, int pageIndex) {
        return api.getMovieList(token, videotype, pageIndex);
    }

    @Override
    public Observable<BaseResponse<List<SpecialBean>>> specialList(int pageIndex, String token) {
        return api.specialList(pageIndex, token);
    }

    @Override
    public Observable<BaseResponse<List<SpecialCategroy>>> specialCategroy(String token, String specialid) {
        return api.specialCategroy(token, specialid);
    }

    @Override
    public Observable<BaseResponse<List<CMSDataBean>>> loadSpecialList(String category, int pageIndex, String token) {
        return api.loadSpecialList(category, pageIndex, token);
    }

    @Override
    public Observable<BaseResponse<String>> saveVideo(String userid, String token, String sourceid, String title, String img, String type) {
        return api.saveVideo(userid, token, sourceid, title, img, type);
    }

    /**
     * userid comes before token here, as in saveVideo and getNewsContent.
     */
    @Override
    public Observable<BaseResponse<String>> hasCollection(String userid, String token, String sourceid) {
        return api.hasCollection(userid, token, sourceid);
    }

    /**
     * The page index comes first, then token, then userid; this order is shared by no other
     * collection call here.
     */
    @Override
    public Observable<BaseResponse<List<CollectionBean>>> getCollectionList(int pageIndex, String token, String userid) {
        return api.getCollectionList(pageIndex, token, userid);
    }

    /**
     * token comes before userid here, the reverse of hasCollection. Both are Strings, so a swap
     * would compile without error.
     */
    @Override
    public Observable<BaseResponse<String>> removeCollection(String token, String userid, String sourceid) {
        return api.removeCollection(token, userid, sourceid);
    }

    @Override
    public Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> editProfile(String token, String key, String value) {
        return api.editProfile(token, key, value);
    }

    /**
     * This method is separate from SendSMS. Both take one phone string, but they forward to
     * different api methods, sendSms and SendSMS.
     */
    @Override
    public Observable<BaseResponse<String>> sendSms(String mobile) {
        return api.sendSms(mobile);
    }

    /**
     * Unlike ResetPWD, which takes phone, code, times and pwd, this takes mobile, pwd and vcode in
     * that order.
     */
    @Override
    public Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> resetPwd(String mobile, String pwd, String vcode) {
        return api.resetPwd(mobile, pwd, vcode);
    }

    @Override
    public Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> mobileLogin(String mobile, String vcode) {
        return api.mobileLogin(mobile, vcode);
    }

    @Override
    public Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> register(String mobile, String vcode, String sfzh, String pwd) {
        return api.register(mobile, vcode, sfzh, pwd);
    }

    @Override
    public Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> bindInfor(String mobile, String vcode, String sfzh, String unionid, String iconurl) {
        return api.bindInfor(mobile, vcode, sfzh, unionid, iconurl);
    }

    /**
     * Returns a List of LoginInfo for one unionid, not a single LoginInfo like the other login
     * calls.
     */
    @Override
    public Observable<BaseResponse<List<gov.valletro.edulive.data.bean.model.LoginInfo>>> wxLogin(String unionid) {
        return api.wxLogin(unionid);
    }

    @Override
    public Observable<BaseResponse<String>> idIsExist(String sfz) {
        return api.idIsExist(sfz);
    }

    @Override
    public Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> accountLogin(String username, String pwd) {
        return api.accountLogin(username, pwd);
    }

    /**
     * Takes username before token, while autologin takes token first and then a center id.
     */
    @Override
    public Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> accountAutologin(String username, String token) {
        return api.accountAutologin(username, token);
    }
}
