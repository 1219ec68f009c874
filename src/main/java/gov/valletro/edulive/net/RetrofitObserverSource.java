package gov.valletro.edulive.net;

import gov.valletro.edulive.data.BaseResponse;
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
     * The Retrofit API is taken once from the shared builder when this is constructed. Every
     * method below forwards to it and returns its Observable without adding operators, so
     * scheduling and error handling are left to the subscriber.
     */
    private RetrofitApi api;
    public RetrofitObserverSource() {
        api = RetrofitBuilder.getInstance().getApi();
    }
    /**
     * ASSE, AddASSE and UpdateASSE take the same six string arguments in the same order, so a
     * swapped argument still compiles. Keep the order aligned with the API.
     */
    @Override
    public Observable<BaseResponse<AjaxJson>> ASSE(String token,String centerId,String assecoure,String ASSEResultA,String ASSEResultB,String ASSEResultC) {
        return api.ASSE(token, centerId,assecoure,ASSEResultA,ASSEResultB,ASSEResultC);
    }

    @Override
    public Observable<BaseResponse<AjaxJson>> AddASSE(String token,String cen,String assecuresn,String ASSEResultA,String ASSEResultB,String ASSEResultC) {
        return api.AddASSE(token, cen,assecuresn,ASSEResultA,ASSEResultB,ASSEResultC);
    }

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

    /**
     * Builds a device description as "Mobile:" followed by manufacturer, brand, model and Android
     * version joined by "/", for example "Mobile:M/B/X1/10". Each part goes through
     * CommonUtils.getString before it is appended.
     */
    @Override
    public Observable<BaseResponse<AjaxJson>> PostUCP(String phone, String phone1, String imsi, String imei, String code) {
        String agent = "Mobile:";
        try {
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceManufacturer()) +"/";
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceBrand())+"/" ;
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceModel())+"/" ;
            agent =agent+ CommonUtils.getString(DeviceIdUtils.getDeviceAndroidVersion());
        }catch (Exception e){
            // keep whatever part of the device string was built
        }
        // The agent string is sent as the second argument, between phone and phone1, which differs
        // from this method's own parameter order. If a lookup throws, the prefix built so far is
        // sent, for example "Mobile:M/".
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
     * The map is handed to the API unchanged, and this layer adds no fields.
     */
    @Override
    public Observable<BaseResponse<LoginInfo>> UpdateUser(String token, Map<String, Object> m) {
        return api.UpdateUser(token,m);
    }

    /**
     * The API method name starts with a capital letter, unlike this override, so search for both
     * spellings when renaming.
     */
    @Override
    public Observable<BaseResponse<String>> addWebCourseAndCourseware(String token,String id, String photo, String name_of_course) {
        return api.AddWebCourseAndCourseware(token, id, photo, name_of_course);
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> autologin(String token, String centerId) {
        return api.autologin(token,centerId);
    }

    /**
     * comunicateadd and comunicatelist send no token, like login, getCourseTypeEntity and
     * getMyNoticeEntity.
     */
    @Override
    public Observable<BaseResponse<List<CourseMessageEntity>>> comunicateadd(String communicate_to_center_public_id, String comunicate_area, String comunicate_text) {
        return api.comunicateadd(communicate_to_center_public_id, comunicate_area, comunicate_text);
    }

    /**
     * page is a boxed Integer and is passed on unchanged, null included.
     */
    @Override
    public Observable<BaseResponse<List<CourseMessageEntity>>> comunicatelist(String communicate_to_center_public_id, String comunicate_area, Integer page) {
        return api.comunicatelist(communicate_to_center_public_id, comunicate_area, page);
    }

    @Override
    public Observable<BaseResponse<List<YFavoriteEntity>>> delfavorite(String token, String uuid) {
        return api.delfavorite(token, uuid);
    }

    /**
     * courseware_public_id is an Integer, while the other ids here are strings.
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
     * Forwards to examSubmitAanswer. The interface name and the API name differ, so search for
     * both when renaming.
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

    /**
     * currentTrainingPublicId is sent twice, as the first and the last argument of the API call.
     * Both positions must receive it.
     */
    @Override
    public Observable<BaseResponse<CourseDetail>> getCourseDetail(String token, String centerId, String currentTrainingPublicId) {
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
     * Returns TrainingIndex, the same model as getTrainingIndex, but it is keyed by centerId
     * instead of topicId.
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
     * page is a primitive int here, so unlike the Integer pages elsewhere it can never be null.
     */
    @Override
    public Observable<BaseResponse<List<CMSDataBean>>> loadCMSList(String dyjy_message_center_id, int page, String type) {
        return api.loadCMSList(dyjy_message_center_id, page, type);
    }

    /**
     * login sends no token and returns the same LoginInfo model as autologin and UpdateUser.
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
}
