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

import rx.Observable;

public interface ISource {

    /**
     * 该接口用于用户登录
     *
     * @param userid
     * @param pwd
     * @return
     */
    Observable<BaseResponse<LoginInfo>> login(String userid, String pwd);

    /**
     * 该接口用于刷新用户信息
     *
     * @param token
     * @param mapPart
     * @return
     */
    Observable<BaseResponse<LoginInfo>> UpdateUser(String token, Map<String, Object> mapPart);

    /**
     * 该接口用于刷新用户信息
     *
     * @param token
     * @return
     */
    Observable<BaseResponse<LoginInfo>> autologin(String token,String curtime);

    /**
     * 该接口用于获取学习积分信息
     *
     * @param token
     * @return
     */
    Observable<BaseResponse<LearnRank>> getLearnRank(String token, String TrainingId);

    /**
     * 该接口用于获取课程列表
     *
     * @param courseType
     * @return
     */
    Observable<BaseResponse<List<CourseEntity>>> getCourseEntity(String courseType, Integer page, String isPublic, String publish);

    /**
     * 该接口用于获取课程类别
     *
     * @return
     */
    Observable<BaseResponse<List<CourseTypeEntity>>> getCourseTypeEntity();

    /**
     * 该接口用于获取课程详情
     *
     * @param token
     * @return
     */
    Observable<BaseResponse<CourseDetail>> getCourseDetail(String token, String courseId,String trainingClassId);

    /**
     * 该接口用于获取考试试卷列表
     *
     * @param token
     * @param trainingId
     * @return
     */
    Observable<BaseResponse<TrainingClassExam>> exam(String token, String trainingId);


    /**
     * 该接口用于获取考试试卷
     *
     * @param token
     * @param paperId
     * @return
     */
    Observable<BaseResponse<TrainingClassExamDetail>> examDetail(String token, String paperId);

    /**
     * 该接口用于完成考试交卷
     *
     * @param token
     * @param paperId
     * @param answer
     * @return
     */
    Observable<BaseResponse<AjaxJson>> examSubmit(String token, String paperId, String answer);

    /**
     * 该接口用于获取考试剩余时间
     *
     * @param token
     * @param paperId
     * @return
     */
    Observable<BaseResponse<AjaxJson>> examLeftTime(String token, String paperId);

    /**
     * 该接口用于获取微课程列表
     *
     * @param token
     * @param trainingId
     * @return
     */
    Observable<BaseResponse<List<CourseEntity>>> getTrainingClass(String token, String trainingId);

    /**
     * 该接口用于完成浏览微课
     *
     * @param token
     * @param CoursewareId
     * @param trainingId
     * @return
     */
    Observable<BaseResponse<AjaxJson>> doAdduserCourseware(String token, String CoursewareId, String trainingId, Integer curLength);

    /**
     * 该接口用于提交用户观看时间信息
     *
     * @param token
     * @param pctime
     * @param progress
     * @param curLength
     * @param userCoursewareId
     * @return
     */
    Observable<BaseResponse<AjaxJson>> PostUCP(String token, String pctime, String progress, String curLength, String userCoursewareId);

    /**
     * 该接口用于绑定微课程
     *
     * @param token
     * @param trainingId
     * @param courseId
     * @param coursewareId
     * @return
     */
    Observable<BaseResponse<String>> addWebCourseAndCourseware(String token, String trainingId, String courseId, String coursewareId);

    /**
     * 该接口用于提交作业
     *
     * @param token
     * @param id
     * @param answer
     * @return
     */

    Observable<BaseResponse<AjaxJson>> examUPCSubmit(String token, String id, String answer);

    /**
     * 该接口用于加载收藏
     *
     * @param token
     * @return
     */
    Observable<BaseResponse<List<YFavoriteEntity>>> getfavorite(String token);

    /**
     * 该接口用于删除收藏
     *
     * @param token
     * @param favoriteId
     * @return
     */
    Observable<BaseResponse<List<YFavoriteEntity>>> delfavorite(String token, String favoriteId);

    /**
     * 该接口用于发送验证码
     *
     * @param phone
     * @return
     */
    Observable<BaseResponse<String>> SendSMS(String phone);

    /**
     * 该接口用于修改密码
     *
     * @param token
     * @param pwd
     * @param newpwd
     * @return
     */
    Observable<BaseResponse<AjaxJson>> SaveNewPWD(String token, String pwd, String newpwd);

    /**
     * 该接口用于重设密码
     *
     * @param phone
     * @param code
     * @param pwd
     * @param newpwd
     * @return
     */
    Observable<BaseResponse<AjaxJson>> ResetPWD(String phone, String code, String pwd, String newpwd);

    /**
     * 该接口用于在线测试（公共考试）
     *
     * @param token
     * @param Id
     * @param Deviceid
     * @return
     */
    Observable<BaseResponse<TrainingClassExam>> GuestPublicExam(String token, String Id, String Deviceid);

    /**
     * 该接口用于获取班级信息
     *
     * @param token
     * @param id
     * @return
     */
    Observable<BaseResponse<TrainingClassEntity>> getTrainingClassEntity(String token, String id);

    /**
     * 该接口用于历史记录列表
     *
     * @param token
     * @return
     */
    Observable<BaseResponse<List<CourseEntity>>> getUserCourseEntity(String token, Integer page);

    /**
     * 该接口用于维度调查(班级)
     *
     * @param token
     * @param trainingId
     * @return
     */
    Observable<BaseResponse<TeachingClassResultInvastigateEntity>> tcrielist(String token, String trainingId);

    /**
     * 该接口用于维度调查提交(班级)
     *
     * @param token
     * @param trainingId
     * @param json
     * @return
     */
    Observable<BaseResponse<TeachingClassResultInvastigateEntity>> tcriepost(String token, String trainingId, String json);

    /**
     * 该接口用于课外必修课-人脸采集
     *
     * @param token
     * @param Base64String
     * @return
     */
    Observable<BaseResponse<List<FaceEntity>>> getFaceAdd(String token, String Base64String);

    /**
     * 该接口用于获取人脸列表
     *
     * @param token
     * @return
     */
    Observable<BaseResponse<List<FaceEntity>>> getFaceList(String token);

    /**
     * 该接口用于课外必修课-人脸采集(匹配)
     *
     * @param token
     * @param Base64String
     * @Param did
     * @return
     */
    Observable<BaseResponse<AjaxJson>> getFaceMatch(String token, String Base64String, String did);

    /**
     * 该接口用于我的学习专题列表
     *
     * @return
     */
    Observable<BaseResponse<List<ZhuanTiEntity>>> getZhuanTi(String token);

    /**
     * 该接口用于我的学习警示灯
     *
     * @param token
     * @param page
     * @return
     */
    Observable<BaseResponse<List<TrainingClassUserEntity>>> getUserTrainingList(String token, Integer page);

    /**
     * 该接口用于我的学习-班级首页
     *
     * @param token
     * @param Id
     * @return
     */
    Observable<BaseResponse<TrainingIndex>> getTrainingIndex(String token, String Id);

    /**
     * 加分
     *
     * @param token
     * @param Id
     * @return
     */
    Observable<BaseResponse<TrainingIndex>> getTrainingRank(String token, String Id);

    /**
     * 获取评论列表
     *
     * @param token
     * @param CourseId
     * @return
     */
    Observable<BaseResponse<List<CourseQuestionsPage>>> getCourseQuestions(String token, String CourseId);

    /**
     * 该接口用于取课堂讨论区评论
     *
     * @param token
     * @param page
     * @Param TrainingId
     * @return
     */
    Observable<BaseResponse<List<CourseMessageEntity>>> comunicatelist(String token, String TrainingId, Integer page);

    /**
     * 该接口用于保存收藏
     *
     * @param token
     * @param tittle
     * @param mtype
     * @param describes
     * @param ModuleId
     * @param content
     * @return
     */
    Observable<BaseResponse<String>> savefavorite(String token, String tittle, String mtype, String describes, String ModuleId, String content);

    /**
     * 参人评价取动画
     *
     * @param token
     * @param content
     * @param type
     * @Param TrainingId
     * @return
     */
    Observable<BaseResponse<AjaxJson>> ASSE(String token, String TrainingId, String id, String content, String type, String smileId);

    /**
     * 参人评价更新动画
     *
     * @param token
     * @param content
     * @param type
     * @Param trainingClassId
     * @param id
     * @return
     */
    Observable<BaseResponse<AjaxJson>> UpdateASSE(String token, String trainingClassId, String id, String content, String type, String smileId);

    /**
     * 参人评价添加动画
     *
     * @param token
     * @param content
     * @param type
     * @Param trainingClassId
     * @param id
     * @return
     */
    Observable<BaseResponse<AjaxJson>> AddASSE(String token, String trainingClassId, String id, String content, String type, String smileId);

    /**
     * 该接口用于获取我的通知信息信息（学员）
     *
     * @return
     */
    Observable<BaseResponse<List<MyNoticeEntity>>> getMyNoticeEntity();

    /**
     * 该接口用于取学员同班同学
     *
     * @param token
     * @param id
     * @return
     */
    Observable<BaseResponse<List<TSUser>>> getClassMateList(String token, String id);

    /**
     * 该接口用于课堂讨论区发表评论
     *
     * @param token
     * @param courseId
     * @param TrainingId
     * @Param content
     * @return
     */
    Observable<BaseResponse<List<CourseMessageEntity>>> AddCourseMessage(String token, String courseId, String TrainingId, String content);

    /**
     * 该接口用于添加用户课程
     *
     * @param token
     * @param trainingId
     * @param id
     * @return
     */
    Observable<BaseResponse<String>> AddUserCourse(String token, String trainingId, String id);

    /**
     * 该接口用于班级讨论区发表评论
     *
     * @param token
     * @param TrainingId
     * @param content
     * @return
     */
    Observable<BaseResponse<List<CourseMessageEntity>>> comunicateadd(String token, String TrainingId, String content);

    //*********************************CMS接口*******************************************************//
    /**
     * 该接口用于获取轮播图
     *
     * @param category
     * @param token
     * @return
     */
    Observable<BaseResponse<List<Banner>>> getCMSHomeBanner(String category, String token);

    /*
    * 获取CMS栏目信息接口
    * @param token
    * @return
    * */
    Observable<BaseResponse<List<CMSCategroy>>> getCMSCategroy(String token);
    /**
     * 根据栏目信息加载数据
     *
     * @param category
     * @param pageIndex
     * @param token
     * @return
     */
    Observable<BaseResponse<List<CMSDataBean>>> loadCMSList(String category, int pageIndex, String token);

    /**
     * @param searchString
     * @param pageIndex
     * @param token
     * @return
     */
    Observable<BaseResponse<List<CMSDataBean>>> searchCMSList(String searchString, int pageIndex, String token);

    /**
     * 获取专题
     *
     * @param token
     * @return
     */
    Observable<BaseResponse<List<SpecialBean>>> specialList2(String token);

    //*********************************旧版 (CMS/视频) 接口, 路径前缀 /xjdyjy/api*********************//

    Observable<BaseResponse<List<MenuItems>>> getCMSHomeMenu(String token, String category);

    Observable<BaseResponse<String>> notice();

    Observable<BaseResponse<String>> getNewsContent(String userid, String token, String sourceid);

    Observable<BaseResponse<List<VideoBean>>> loadVideoList(String type, int pageIndex, String token);

    Observable<BaseResponse<List<Banner>>> getVideoHomeBanner(String token);

    Observable<BaseResponse<List<MenuItems>>> getVideoHomeMenu(String token, String type);

    Observable<BaseResponse<List<VideoBean>>> getSearchList(String category, int pageIndex, String token);

    Observable<BaseResponse<List<VideoBean>>> relationCourseList(String type, int pageIndex, String token);

    Observable<BaseResponse<List<VideoBean>>> myStudyList(String uid, int pageIndex, String token);

    Observable<BaseResponse<String>> synchrTime(String token, String videoid);

    Observable<BaseResponse<String>> saveVideoStar(String userid, String token, String sourceid, String stars);

    Observable<BaseResponse<VideoState>> hasVideoState(String userid, String token, String sourceid);

    Observable<BaseResponse<List<VideoType>>> getVideoType(String token);

    Observable<BaseResponse<List<VideoTag>>> getVideoTag(String token, String tag);

    Observable<BaseResponse<VideoBean>> getVideoByID(String token, String userid, String videoid);

    Observable<BaseResponse<UpDataBean>> upNewAppVersion(String version);

    Observable<BaseResponse<MovieBean>> getMovieHomeInfor(String token);

    Observable<BaseResponse<List<Movie>>> getMovieRelation(String token, String videoid);

    Observable<BaseResponse<String>> setMovieViewCount(String token, String videoid);

    Observable<BaseResponse<List<Movie>>> getMovieList(String token, int videotype, int pageIndex);

    Observable<BaseResponse<List<SpecialBean>>> specialList(int pageIndex, String token);

    Observable<BaseResponse<List<SpecialCategroy>>> specialCategroy(String token, String specialid);

    Observable<BaseResponse<List<CMSDataBean>>> loadSpecialList(String category, int pageIndex, String token);

    Observable<BaseResponse<String>> saveVideo(String userid, String token, String sourceid, String title, String img, String type);

    Observable<BaseResponse<String>> hasCollection(String userid, String token, String sourceid);

    Observable<BaseResponse<List<CollectionBean>>> getCollectionList(int pageIndex, String token, String userid);

    Observable<BaseResponse<String>> removeCollection(String token, String userid, String sourceid);

    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> editProfile(String token, String key, String value);

    Observable<BaseResponse<String>> sendSms(String mobile);

    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> resetPwd(String mobile, String pwd, String vcode);

    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> mobileLogin(String mobile, String vcode);

    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> register(String mobile, String vcode, String sfzh, String pwd);

    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> bindInfor(String mobile, String vcode, String sfzh, String unionid, String iconurl);

    Observable<BaseResponse<List<gov.valletro.edulive.data.bean.model.LoginInfo>>> wxLogin(String unionid);

    Observable<BaseResponse<String>> idIsExist(String sfz);

    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> accountLogin(String username, String pwd);

    Observable<BaseResponse<gov.valletro.edulive.data.bean.model.LoginInfo>> accountAutologin(String username, String token);
}
