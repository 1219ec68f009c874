/*
 * Declares the app's HTTP endpoints as Retrofit method signatures, each delivering its result
 * through an RxJava 1 Observable that wraps a BaseResponse envelope. There are two path families,
 * /rest/api and /xjdyjy/api. Depending on the method, the session token travels in an X-AUTH-TOKEN
 * header, as a query value or as a form field named token. Because every path starts with a slash,
 * Retrofit resolves it against the host of the base URL and drops any path segment the base URL
 * carries. Methods with @Field send an urlencoded body; methods with only @Query, including some
 * POSTs, put every value in the URL.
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

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitApi {

    /**
     * 该接口用于用户登录
     *
     * @param loginName
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/login?pwdType=code")
    Observable<BaseResponse<LoginInfo>> login(@Field("userid") String loginName, @Field("pwd") String pwd);

    /**
     * 该接口用于刷新用户信息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/autologin")
    Observable<BaseResponse<LoginInfo>> autologin(@Header("X-AUTH-TOKEN") String token, @Field("user") String curuser);
    /**
     * 该接口用于获取学习积分信息
     *
     * @param token
     * @return
     */
    @GET("/rest/api/learnrank")
    Observable<BaseResponse<LearnRank>> getLearnRank(@Header("X-AUTH-TOKEN") String token, @Query("TrainingId") String TrainingId);

    /**
     * 该接口用于获取课程列表
     *
     * @param courseType
     * @return
     */
    @GET("/rest/api/courselist")
    Observable<BaseResponse<List<CourseEntity>>> getCourseEntity(@Query("courseType") String courseType, @Query("page") Integer page, @Query("isPublic") String isPublic, @Query("publish") String publish);

    /**
     * 该接口用于获取课程类别
     *
     * @return
     */
    @GET("/rest/api/coursecategories")
    Observable<BaseResponse<List<CourseTypeEntity>>> getCourseTypeEntity();

    /**
     * 该接口用于获取课程详情
     *
     * @param token
     * @param id    课程Id
     * @return
     */
    @GET("/rest/api/coursedetail")
    Observable<BaseResponse<CourseDetail>> getCourseDetail(@Header("X-AUTH-TOKEN") String token, @Query("id") String id, @Query("TrainingId") String TrainingId, @Query("token") String newtoken);

    /**
     * 该接口用于获取考试试卷列表
     *
     * @param token
     * @param trainingId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/exam")
    Observable<BaseResponse<TrainingClassExam>> exam(@Header("X-AUTH-TOKEN") String token, @Field("trainingId") String trainingId);

    /**
     * 该接口用于获取考试试卷
     *
     * @param token
     * @param paperId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/examdetail")
    Observable<BaseResponse<TrainingClassExamDetail>> examDetail(@Header("X-AUTH-TOKEN") String token, @Field("paperId") String paperId);

    /**
     * 该接口用于完成考试交卷
     *
     * @param token
     * @param paperId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/examsubmit")
    Observable<BaseResponse<AjaxJson>> examSubmit(@Header("X-AUTH-TOKEN") String token, @Field("paperId") String paperId);

    /**
     * 该接口用于完成考试交卷
     *
     * @param token
     * @param paperId
     * @param answer
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/examsubmit")
    Observable<BaseResponse<AjaxJson>> examSubmitAanswer(@Header("X-AUTH-TOKEN") String token, @Field("paperId") String paperId, @Field("answer") String answer);

    /**
     * 该接口用于获取考试剩余时间
     *
     * @param token
     * @param paperId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/examLeftTime")
    Observable<BaseResponse<AjaxJson>> examLeftTime(@Header("X-AUTH-TOKEN") String token, @Field("paperId") String paperId);

    /**
     * 该接口用于获取微课程列表
     *
     * @param token
     * @param trainingId
     * @return
     */
    @GET("/rest/api/trainingclass")
    Observable<BaseResponse<List<CourseEntity>>> getTrainingClass(@Header("X-AUTH-TOKEN") String token, @Query("TrainingId") String trainingId);


    /**
     * 该接口用于完成浏览微课
     *
     * @param token
     * @param CoursewareId
     * @param trainingId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/doAdduserCourseware")
    Observable<BaseResponse<AjaxJson>> doAdduserCourseware(@Header("X-AUTH-TOKEN") String token, @Field("CoursewareId") String CoursewareId, @Field("trainingId") String trainingId, @Field("curLength") Integer curLength);

    /**
     * 该接口用于提交用户观看时间信息
     *
     * @param token
     * @param phoneinfo
     * @param pctime
     * @param progress
     * @param curLength
     * @param userCoursewareId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/PostUCP")
    Observable<BaseResponse<AjaxJson>> PostUCP(@Header("X-AUTH-TOKEN") String token, @Header("PHONE_INFO") String phoneinfo, @Field("pctime") String pctime, @Field("progress") String progress, @Field("curLength") String curLength, @Field("userCoursewareId") String userCoursewareId);

    /**
     * 该接口用于绑定微课程
     *
     * @param token
     * @param trainingId
     * @param CoursewareId
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/addWebCourseAndCourseware")
    Observable<BaseResponse<String>> AddWebCourseAndCourseware(@Header("X-AUTH-TOKEN") String token, @Field("trainingId") String trainingId, @Field("courseId") String CoursewareId, @Field("coursewareId") String id);

    /**
     * 该接口用于提交作业
     *
     * @param token
     * @param id
     * @param userAnswer
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/examupcsubmit")
    Observable<BaseResponse<AjaxJson>> examUPCSubmit(@Header("X-AUTH-TOKEN") String token, @Field("Id") String id, @Field("userAnswer") String userAnswer);

    /**
     * 该接口用于加载收藏
     *
     * @param token
     * @return
     */
    @GET("/rest/api/getfavorite")
    Observable<BaseResponse<List<YFavoriteEntity>>> getfavorite(@Header("X-AUTH-TOKEN") String token);

    /**
     * 该接口用于删除收藏
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/delfavorite")
    Observable<BaseResponse<List<YFavoriteEntity>>> delfavorite(@Header("X-AUTH-TOKEN") String token, @Field("favoriteId") String id);

    /**
     * 该接口用于发送验证码
     *
     * @param phone
     * @return
     */
    @GET("/rest/api/sendSMS")
    Observable<BaseResponse<String>> SendSMS(@Query("phone") String phone);

    /**
     * 该接口用于修改密码
     *
     * @param token
     * @param pwd
     * @param newpwd
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/savenewpwd")
    Observable<BaseResponse<AjaxJson>> SaveNewPWD(@Header("X-AUTH-TOKEN") String token, @Field("pwd") String pwd, @Field("newpwd") String newpwd);


    /**
     * 该接口用于在线测试（公共考试）
     *
     * @param token
     * @param Id
     * @param Deviceid
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/getPublicExam")
    Observable<BaseResponse<TrainingClassExam>> GuestPublicExam(@Header("X-AUTH-TOKEN") String token, @Field("paperId") String Id, @Field("DeviceId") String Deviceid);


    /**
     * 该接口用于获取班级信息
     *
     * @param token
     * @param Id
     * @return
     */
    @GET("/rest/api/trainingclassentity")
    Observable<BaseResponse<TrainingClassEntity>> getTrainingClassEntity(@Header("X-AUTH-TOKEN") String token, @Query("id") String Id);


    /**
     * 该接口用于重设密码
     *
     * @param phone
     * @param code
     * @param pwd
     * @param newpwd
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/getGuestResetPWD")
    Observable<BaseResponse<AjaxJson>> ResetPWD(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd, @Field("newpwd") String newpwd);


    /**
     * 该接口用于历史记录列表
     *
     * @param token
     * @param Id
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/usercourselist")
    Observable<BaseResponse<List<CourseEntity>>> getUserCourseEntity(@Header("X-AUTH-TOKEN") String token, @Field("page") Integer Id);


    /**
     * 该接口用于维度调查(班级)
     *
     * @param token
     * @param trainingId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/tcrielist")
    Observable<BaseResponse<TeachingClassResultInvastigateEntity>> tcrielist(@Header("X-AUTH-TOKEN") String token, @Field("trainingId") String trainingId);

    /**
     * 该接口用于维度调查提交(班级)
     *
     * @param token
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/tcriepost")
    Observable<BaseResponse<TeachingClassResultInvastigateEntity>> tcriepost(@Header("X-AUTH-TOKEN") String token, @Field("trainingId") String trainingId, @Field("json") String json);

    /**
     * 该接口用于课外必修课-人脸采集
     *
     * @param token
     * @param Base64String
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/addface")
    Observable<BaseResponse<List<FaceEntity>>> getFaceAdd(@Header("X-AUTH-TOKEN") String token, @Field("faceBase64") String Base64String);

    /**
     * 该接口用于获取人脸列表
     *
     * @param token
     * @return
     */
    @GET("/rest/api/facelist")
    Observable<BaseResponse<List<FaceEntity>>> getFaceList(@Header("X-AUTH-TOKEN") String token);

    /**
     * 该接口用于课外必修课-人脸采集(匹配)
     *
     * @param token
     * @param Base64String
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/matchface")
    Observable<BaseResponse<AjaxJson>> getFaceMatch(@Header("X-AUTH-TOKEN") String token, @Field("faceBase64") String Base64String, @Field("objectId") String did);

    /**
     * 该接口用于我的学习专题列表
     *
     * @return
     */
    @GET("/rest/api/getzhuanti")
    Observable<BaseResponse<List<ZhuanTiEntity>>> getZhuanTi(@Query("token") String token);


    /**
     * 该接口用于我的学习警示灯
     *
     * @param token
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/traininglist")
    Observable<BaseResponse<List<TrainingClassUserEntity>>> getUserTrainingList(@Header("X-AUTH-TOKEN") String token, @Field("page") Integer page);

    /**
     * 该接口用于我的学习-班级首页
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/trainingindex")
    Observable<BaseResponse<TrainingIndex>> getTrainingIndex(@Header("X-AUTH-TOKEN") String token, @Field("id") String id);

    /**
     * 加排行
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/trainingRank")
    Observable<BaseResponse<TrainingIndex>> getTrainingRank(@Header("X-AUTH-TOKEN") String token, @Field("id") String id);

    /**
     * 获取评论列表
     *
     * @param token
     * @param CourseId
     * @return
     */
    @GET("/rest/api/coursequestions")
    Observable<BaseResponse<List<CourseQuestionsPage>>> getCourseQuestions(@Header("X-AUTH-TOKEN") String token, @Query("courseId") String CourseId);


    /**
     * 该接口用于取课堂讨论区评论
     *
     * @param token
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/comunicatelist")
    Observable<BaseResponse<List<CourseMessageEntity>>> comunicatelist(@Header("X-AUTH-TOKEN") String token, @Field("trainingId") String TrainingId, @Field("page") Integer page);

    /**
     * 该接口用于保存收藏
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/savefavorite")
    Observable<BaseResponse<String>> savefavorite(@Header("X-AUTH-TOKEN") String token, @Field("title") String tittle, @Field("type") String mtype, @Field("describes") String describes, @Field("binding") String ModuleId, @Field("content") String content);

    /**
     * 参人评价取动画
     *
     * @param token
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/ASSE")
    Observable<BaseResponse<AjaxJson>> ASSE(@Header("X-AUTH-TOKEN") String token, @Field("trainingClassId") String trainingClassId, @Field("id") String id, @Field("speachText") String content, @Field("speachContent") String type, @Field("publish") String smileId);

    /**
     * 参人评价更新动画
     *
     * @param token
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/UpdateASSE")
    Observable<BaseResponse<AjaxJson>> UpdateASSE(@Header("X-AUTH-TOKEN") String token, @Field("trainingClassId") String trainingClassId, @Field("id") String id, @Field("speachText") String content, @Field("speachContent") String type, @Field("publish") String smileId);


    /**
     * 参人评价添加动画
     *
     * @param token
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/AddASSE")
    Observable<BaseResponse<AjaxJson>> AddASSE(@Header("X-AUTH-TOKEN") String token, @Field("trainingClassId") String trainingClassId, @Field("id") String id, @Field("speachText") String content, @Field("speachContent") String type, @Field("publish") String smileId);


    /**
     * 该接口用于获取我的通知信息信息（学员）
     *
     * @return
     */
    @GET("/rest/api/noticelist")
    Observable<BaseResponse<List<MyNoticeEntity>>> getMyNoticeEntity();

    /**
     * 该接口用于取学员同班同学
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/matelist")
    Observable<BaseResponse<List<TSUser>>> getClassMateList(@Header("X-AUTH-TOKEN") String token, @Field("id") String id);


    /**
     * 该接口用于课堂讨论区发表评论
     *
     * @param token
     * @param courseId
     * @param TrainingId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/addcoursemessage")
    Observable<BaseResponse<List<CourseMessageEntity>>> AddCourseMessage(@Header("X-AUTH-TOKEN") String token, @Field("courseId") String courseId, @Field("TrainingId") String TrainingId, @Field("content") String content);

    /**
     * 该接口用于添加用户课程
     *
     * @param token
     * @param trainingId
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/addusercourse")
    Observable<BaseResponse<String>> AddUserCourse(@Header("X-AUTH-TOKEN") String token, @Field("courseId") String trainingId, @Field("classId") String id);

    /**
     * 该接口用于课堂讨论区发表评论
     *
     * @param token
     * @param TrainingId
     * @return
     */
    @FormUrlEncoded
    @POST("/rest/api/comunicateadd")
    Observable<BaseResponse<List<CourseMessageEntity>>> comunicateadd(@Header("X-AUTH-TOKEN") String token, @Field("trainingId") String TrainingId, @Field("content") String content);


    /**
     * 该接口用于用户信息保存
     *
     * @param token
     * @param parts
     * @return
     */
    @Multipart
    @POST("/rest/api/updateuser")
    Observable<BaseResponse<LoginInfo>> UpdateUser(@Header("X-AUTH-TOKEN") String token, @PartMap Map<String, Object> parts);

    //*********************************CMS接口*******************************************************//

    /*
    * 获取轮播图，传递栏目category
    * */
    @POST("/rest/api/cms/getcmsbanner")
    Observable<BaseResponse<List<Banner>>> getCMSHomeBanner(@Query("token") String token, @Query("category") String category);

    /*
    * 获取CMS栏目信息接口
    * */
    @GET("/rest/api/cms/getcmscategory")
    Observable<BaseResponse<List<CMSCategroy>>> getCMSCategroy(@Query("token") String token);

    @POST("/rest/api/cms/loadcmsinfo")
    Observable<BaseResponse<List<CMSDataBean>>> loadCMSList(@Query("category") String category, @Query("pageIndex") int pageIndex, @Query("token") String token);


    /**
     * The search text is sent under the query key "key", and Retrofit URL-encodes it, so spaces
     * and non-ASCII characters in a term are escaped. Like loadCMSList, this POST carries its data
     * in the URL and has no form body.
     */
    @POST("/rest/api/cms/searchcmsinfo")
    Observable<BaseResponse<List<CMSDataBean>>> searchCMSList(@Query("key") String key, @Query("pageIndex") int pageIndex, @Query("token") String token);

    /**
     * This plain GET has the token as its only parameter and no page index. The whole list
     * therefore comes back in one response, unlike specialList, which is paged.
     */
    @GET("/rest/api/cms/spciallist2")
    Observable<BaseResponse<List<SpecialBean>>> specialList2(@Query("token") String token);

    //*********************************旧版 (CMS/视频) 接口, 路径前缀 /xjdyjy/api*********************//

    @GET("/xjdyjy/api/cms/menu")
    Observable<BaseResponse<List<MenuItems>>> getCMSHomeMenu(@Query("token") String token, @Query("category") String category);

    /**
     * No token or other parameter is sent, so every call builds the same request URL.
     */
    @GET("/xjdyjy/api/cms/notice")
    Observable<BaseResponse<String>> notice();

    /**
     * The response payload is a single String inside BaseResponse. The user, session and item
     * identifiers each go into the query and are omitted when null.
     */
    @GET("/xjdyjy/api/cms/newscontent")
    Observable<BaseResponse<String>> getNewsContent(@Query("userid") String userid, @Query("token") String token, @Query("sourceid") String sourceid);

    /**
     * Paged video listing: pageIndex is always present because it is an int, while a null type is
     * dropped from the URL.
     */
    @GET("/xjdyjy/api/video/list")
    Observable<BaseResponse<List<VideoBean>>> loadVideoList(@Query("type") String type, @Query("pageIndex") int pageIndex, @Query("token") String token);

    /**
     * Returns the same Banner model as getCMSHomeBanner, but from the /xjdyjy path and without a
     * category parameter.
     */
    @GET("/xjdyjy/api/video/banner")
    Observable<BaseResponse<List<Banner>>> getVideoHomeBanner(@Query("token") String token);

    /**
     * Mirrors getCMSHomeMenu and returns the same MenuItems type, but the filter is sent under the
     * query key "type" rather than "category".
     */
    @GET("/xjdyjy/api/video/menu")
    Observable<BaseResponse<List<MenuItems>>> getVideoHomeMenu(@Query("token") String token, @Query("type") String type);

    /**
     * The search term is sent under the query key "category", and results come back as VideoBean
     * rather than the CMSDataBean used by searchCMSList.
     */
    @GET("/xjdyjy/api/video/search")
    Observable<BaseResponse<List<VideoBean>>> getSearchList(@Query("category") String category, @Query("pageIndex") int pageIndex, @Query("token") String token);

    /**
     * Uses the same query shape as loadVideoList (type, pageIndex, token) but a different path, so
     * the two can be swapped at a call site without any compile error.
     */
    @GET("/xjdyjy/api/video/relation")
    Observable<BaseResponse<List<VideoBean>>> relationCourseList(@Query("type") String type, @Query("pageIndex") int pageIndex, @Query("token") String token);

    /**
     * The user is identified by the query key "uid" here, whereas most other /xjdyjy calls send it
     * as "userid".
     */
    @GET("/xjdyjy/api/video/mystudy")
    Observable<BaseResponse<List<VideoBean>>> myStudyList(@Query("uid") String uid, @Query("pageIndex") int pageIndex, @Query("token") String token);

    @FormUrlEncoded
    @POST("/xjdyjy/api/video/synchrotime")
    Observable<BaseResponse<String>> synchrTime(@Field("token") String token, @Field("videoid") String videoid);

    /**
     * stars is a String, so the server receives exactly the text the caller formats, for example
     * "4". No numeric conversion happens on this side.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/video/savestar")
    Observable<BaseResponse<String>> saveVideoStar(@Field("userid") String userid, @Field("token") String token, @Field("sourceid") String sourceid, @Field("stars") String stars);

    /**
     * Takes the same three identifiers as getNewsContent, in the same order, but returns a
     * structured VideoState object rather than a String.
     */
    @GET("/xjdyjy/api/video/state")
    Observable<BaseResponse<VideoState>> hasVideoState(@Query("userid") String userid, @Query("token") String token, @Query("sourceid") String sourceid);

    /**
     * The only input is the token, and the result is the full list of video types.
     */
    @GET("/xjdyjy/api/video/types")
    Observable<BaseResponse<List<VideoType>>> getVideoType(@Query("token") String token);

    /**
     * The tag filter goes into the query and is left out of the URL when null.
     */
    @GET("/xjdyjy/api/video/tags")
    Observable<BaseResponse<List<VideoTag>>> getVideoTag(@Query("token") String token, @Query("tag") String tag);

    /**
     * The argument order here is token, userid, videoid, while hasVideoState takes userid, token,
     * sourceid. All the parameters are Strings, so a swapped call still compiles and simply sends
     * the wrong values.
     */
    @GET("/xjdyjy/api/video/detail")
    Observable<BaseResponse<VideoBean>> getVideoByID(@Query("token") String token, @Query("userid") String userid, @Query("videoid") String videoid);

    /**
     * No token is sent; the version string goes into the query exactly as given. The answer is
     * parsed into UpDataBean.
     */
    @GET("/xjdyjy/api/video/appversion")
    Observable<BaseResponse<UpDataBean>> upNewAppVersion(@Query("version") String version);

    /**
     * Returns one MovieBean object rather than a list, so a single request carries the whole home
     * payload.
     */
    @GET("/xjdyjy/api/movie/home")
    Observable<BaseResponse<MovieBean>> getMovieHomeInfor(@Query("token") String token);

    /**
     * Related movies are looked up by videoid, and the result uses the Movie type rather than
     * VideoBean.
     */
    @GET("/xjdyjy/api/movie/relation")
    Observable<BaseResponse<List<Movie>>> getMovieRelation(@Query("token") String token, @Query("videoid") String videoid);

    /**
     * A form POST whose two values, token and videoid, are both sent in the body. The returned
     * String is the only acknowledgement of the call.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/movie/viewcount")
    Observable<BaseResponse<String>> setMovieViewCount(@Field("token") String token, @Field("videoid") String videoid);

    /**
     * videotype and pageIndex are both primitive ints, so both are always sent; a value of 0 still
     * appears as videotype=0.
     */
    @GET("/xjdyjy/api/movie/list")
    Observable<BaseResponse<List<Movie>>> getMovieList(@Query("token") String token, @Query("videotype") int videotype, @Query("pageIndex") int pageIndex);

    /**
     * pageIndex comes first in this signature, ahead of the token, whereas specialList2 on
     * /rest/api takes only a token and is not paged.
     */
    @GET("/xjdyjy/api/special/list")
    Observable<BaseResponse<List<SpecialBean>>> specialList(@Query("pageIndex") int pageIndex, @Query("token") String token);

    /**
     * Lists the categories of one item, identified by specialid, and returns SpecialCategroy
     * entries.
     */
    @GET("/xjdyjy/api/special/category")
    Observable<BaseResponse<List<SpecialCategroy>>> specialCategroy(@Query("token") String token, @Query("specialid") String specialid);

    /**
     * Has the same parameters and result type as loadCMSList, but it is a GET on the /xjdyjy path.
     * Its values are therefore query parameters of a GET rather than of a POST.
     */
    @GET("/xjdyjy/api/special/cmslist")
    Observable<BaseResponse<List<CMSDataBean>>> loadSpecialList(@Query("category") String category, @Query("pageIndex") int pageIndex, @Query("token") String token);

    /**
     * Six form fields make up the body, and Retrofit omits any that are null, so the server may
     * receive fewer keys than the signature lists.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/collection/save")
    Observable<BaseResponse<String>> saveVideo(@Field("userid") String userid, @Field("token") String token, @Field("sourceid") String sourceid, @Field("title") String title, @Field("img") String img, @Field("type") String type);

    /**
     * Takes the same three identifiers as hasVideoState, but the answer comes back as a bare
     * String.
     */
    @GET("/xjdyjy/api/user/collection/has")
    Observable<BaseResponse<String>> hasCollection(@Query("userid") String userid, @Query("token") String token, @Query("sourceid") String sourceid);

    /**
     * pageIndex comes first and userid last, which differs from the order used in most other
     * collection calls.
     */
    @GET("/xjdyjy/api/user/collection/list")
    Observable<BaseResponse<List<CollectionBean>>> getCollectionList(@Query("pageIndex") int pageIndex, @Query("token") String token, @Query("userid") String userid);

    /**
     * Takes token before userid, the reverse of hasCollection and saveVideo; callers must follow
     * this positional order.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/collection/remove")
    Observable<BaseResponse<String>> removeCollection(@Field("token") String token, @Field("userid") String userid, @Field("sourceid") String sourceid);

    /**
     * Sends one key/value pair per call, so editing several profile fields takes several requests.
     * The result type is written in full because a different LoginInfo class with the same simple
     * name is imported for the /rest/api login calls.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/edit")
    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> editProfile(@Field("token") String token, @Field("key") String key, @Field("value") String value);

    /**
     * Uses a different path and query key ("mobile") from SendSMS on /rest/api, which sends
     * "phone". The two calls are not interchangeable.
     */
    @GET("/xjdyjy/api/user/sendsms")
    Observable<BaseResponse<String>> sendSms(@Query("mobile") String mobile);

    /**
     * Parameters are in the order mobile, pwd, vcode, but register takes vcode before pwd. Because
     * all are Strings, a mix-up still compiles.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/resetpwd")
    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> resetPwd(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("vcode") String vcode);

    /**
     * Logs in with a phone number and a code only; no password or token is sent.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/mobilelogin")
    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> mobileLogin(@Field("mobile") String mobile, @Field("vcode") String vcode);

    /**
     * All four values go into the form body, and any null value is dropped from it.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/register")
    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> register(@Field("mobile") String mobile, @Field("vcode") String vcode, @Field("sfzh") String sfzh, @Field("pwd") String pwd);

    /**
     * Sends five form fields that link an account to the given unionid and icon URL, and returns
     * the same LoginInfo model as the other /xjdyjy login calls.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/bind")
    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> bindInfor(@Field("mobile") String mobile, @Field("vcode") String vcode, @Field("sfzh") String sfzh, @Field("unionid") String unionid, @Field("iconurl") String iconurl);

    /**
     * Unlike the other login calls, this one returns a List of LoginInfo rather than a single
     * object, so callers must handle an empty or multi-element list.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/wxlogin")
    Observable<BaseResponse<List<gov.valletro.edulive.data.bean.model.LoginInfo>>> wxLogin(@Field("unionid") String unionid);

    /**
     * The identifier is sent in the query under the key "sfz", and the result is a bare String.
     */
    @GET("/xjdyjy/api/user/idisexist")
    Observable<BaseResponse<String>> idIsExist(@Query("sfz") String sfz);

    /**
     * Form POST with username and pwd in the body; the returned LoginInfo is the /xjdyjy model
     * rather than the one from the /rest/api login.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/login")
    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> accountLogin(@Field("username") String username, @Field("pwd") String pwd);

    /**
     * Both the username and the stored token go into the form body. This differs from autologin on
     * /rest/api, which sends its token in the X-AUTH-TOKEN header.
     */
    @FormUrlEncoded
    @POST("/xjdyjy/api/user/autologin")
    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> accountAutologin(@Field("username") String username, @Field("token") String token);
}
