package gov.valletro.edulive.data.repository;

import gov.valletro.edulive.data.bean.AnchoBean;
import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.CertificateBean;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.CurrencyRankItem;
import gov.valletro.edulive.data.bean.GetFriendBean;
import gov.valletro.edulive.data.bean.GroupBean;
import gov.valletro.edulive.data.bean.HotAnchorPageBean;
import gov.valletro.edulive.data.bean.HotAnchorSummary;
import gov.valletro.edulive.data.bean.IncomeBean;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.MemberListBean;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.bean.model.MovieBean;
import gov.valletro.edulive.data.bean.PageBean;
import gov.valletro.edulive.data.bean.PartyMemberBean;
import gov.valletro.edulive.data.bean.PointsBean;
import gov.valletro.edulive.data.bean.PushStreamInfo;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.data.bean.StudyDurationBean;
import gov.valletro.edulive.data.bean.ThemBean;
import gov.valletro.edulive.data.bean.ThinkingBean;
import gov.valletro.edulive.data.bean.ThirdLoginPlatform;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.data.bean.gift.Gift;
import gov.valletro.edulive.data.bean.me.PlayBackInfo;
import gov.valletro.edulive.data.bean.me.UserInfo;
import gov.valletro.edulive.data.bean.room.ConferenceRoom;
import gov.valletro.edulive.data.bean.room.CreateRoomBean;
import gov.valletro.edulive.data.bean.room.HitList;
import gov.valletro.edulive.data.bean.room.LiveRoomEndInfo;
import gov.valletro.edulive.data.bean.room.PrivateLimitBean;
import gov.valletro.edulive.data.bean.room.RoomAdminInfo;
import gov.valletro.edulive.data.bean.transaction.PresentRecordItem;
import gov.valletro.edulive.data.bean.transaction.RechargeInfo;
import gov.valletro.edulive.data.bean.transaction.WithDrawRespose;

import java.util.List;

import rx.Observable;

/**
 * Data-access contract for the app. Every call returns an RxJava 1 Observable of BaseResponse, so
 * callers get both the payload and the response wrapper through one subscription. Most identifiers
 * here (account, room, user, page) are plain Strings. The compiler therefore cannot catch two
 * arguments passed in the wrong order, and callers must follow the declared parameter order
 * exactly. Two names are overloaded, getThemBean and loadHotAnchors, and the overloads are told
 * apart only by their parameter lists. Adding another overload with the same parameter types would
 * not compile, and changing a parameter type can silently redirect existing calls to the other
 * overload.
 */
public interface ISource {

    /**
     * Password login. It takes username, password and device id in that order and yields LoginInfo
     * in the response. All three are Strings, so a swapped username and password still compiles.
     */
    Observable<BaseResponse<LoginInfo>> login(String username, String password, String deviceId);

    Observable<BaseResponse<LoginInfo>> thirdLogin(String token, @ThirdLoginPlatform String platform, String deviceId);

    /**
     * Unlike login, autoLogin and checkStudentID, this call yields a plain String payload rather
     * than LoginInfo. Code that switches between login styles cannot treat the result as a
     * LoginInfo. The second argument is named password even though the method name refers to a
     * captcha; pass whatever value the caller's flow expects in that slot.
     */
    Observable<BaseResponse<String>> loginByCaptcha(String phone, String password, String deviceId);

    /**
     * Login without a password, using a previously obtained account id and token plus the device
     * id. The result type is the same LoginInfo as the password login, so one handler can serve
     * both paths.
     */
    Observable<BaseResponse<LoginInfo>> autoLogin(String accId, String token, String deviceId);

    /**
     * Only a phone number is sent, and the payload is a plain String. The code received by the
     * user is supplied later as the captcha argument of register.
     */
    Observable<BaseResponse<String>> sendCaptcha(String phone);

    /**
     * Student verification also yields LoginInfo, so a successful check can be handled like a
     * login. The school id is a String, matching the identifiers elsewhere, and is passed fourth,
     * before the device id.
     */
    Observable<BaseResponse<LoginInfo>> checkStudentID(String phone, String name, String studentId, String schoolId, String deviceId);

    /**
     * Eight String parameters, including sex and age, are passed as text. The order is phone,
     * captcha, password, name, sex, age, pathId, deviceId. Because every slot is a String, a
     * misordered call compiles and fails only at runtime. Unlike the login calls, the payload is a
     * String, not LoginInfo.
     */
    Observable<BaseResponse<String>> register(String phone, String captcha, String password, String name, String sex, String age,
                                        String pathId, String deviceId);

    /**
     * Overload without paging arguments. The overload below takes page number and size; both
     * return the same ThemBean wrapper. Removing either overload changes which one existing calls
     * bind to, or breaks them.
     */
    Observable<BaseResponse<ThemBean>> getThemBean();

    /**
     * Takes no account or user argument, unlike most calls in this interface, so the caller's
     * identity is not passed explicitly here.
     */
    Observable<BaseResponse<IncomeBean>> getIncomeBean();

    /**
     * Paged overload. Page number and page size are Strings here, while other paged calls such as
     * getVideoList take ints. Callers must convert, for example the int 2 becomes "2".
     */
    Observable<BaseResponse<ThemBean>> getThemBean(String pageNum, String pageSize);

    /**
     *  上传图片
     * @param UserId 用户ID
     * @param MediaFileList 图片路径数组
     */
    Observable<BaseResponse<String>> uploadMyPicture(String accId, String TrackId, String UserId, String MediaFileName,
                                                     String[] MediaFileList);
    /**
     * 同步用户时间
     * @param accid
     * @param date
     * @return
     */
    Observable<BaseResponse<String>> synchrTime(String accid, String date);

    /**
     * 学生名册列表
     * @param tel
     * @return
     */
    Observable<BaseResponse<List<MemberListBean>>> getMemberListByTel(String tel, String studentName);
    /**
     * 添加学生
     * @param code
     * @param name
     * @return
     */
    Observable<BaseResponse<String>> addPartyMember(String tel, String code, String name, String accId);

    /**
     * 删除学生
     * @param accId
     * @param memberId
     * @return
     */
    Observable<BaseResponse<String>> removePartyMember(String accId, String partyId, String memberId);
    /**
     * 该团体的成员列表
     * @param accId
     * @param partyId
     * @return
     */
    Observable<BaseResponse<List<PartyMemberBean>>> getMyPartyMember(String accId, String partyId);
    /**
     * 我所有的视频
     * @param accId
     * @param UserId
     * @return
     */
    Observable<BaseResponse<List<VideoBean>>> getMyVideoList(String accId, String UserId);
    /**
     * 完成视频上传操作
     * @param accid
     * @param videoId
     * @param videoTitle
     * @param category
     * @param imgurl
     * @param videourl
     * @return
     */
    Observable<BaseResponse<String>> finishVideoUpload(String accid, String videoId, String videoTitle, String category, String imgurl, String videourl);

    /**
     *  删除我的视频
     * @param accid
     * @param videoId
     * @return
     */
    Observable<BaseResponse<String>> deleteVideo(String accid, String videoId);

    /**
     *  撤销视频
     * @param accid
     * @param videoId
     * @param deleteType
     * @return
     */
    Observable<BaseResponse<String>> cancelVideo(String accid, String videoId, int deleteType);
    /***
     * 获取全部分称
     * @param accId
     * @return
     */
    Observable<BaseResponse<List<VideoCategory>>> getVideoCategory(String accId);
    /**
     * 获取全部标签
     * @param accid
     */
    Observable<BaseResponse<List<VideoCategory>>> getVideoTag(String accid);
    /**
     * 文章列表
     * @param accid
     */
    Observable<BaseResponse<List<ArticleBean>>> getArticleList(String accid, int pageIndex);
    /**
     * 课件列表列表
     * @param accId
     */
    Observable<BaseResponse<List<VideoBean>>> getCourseBanner(String accId);
    /**
     * 直播研修--001课堂列表列表
     * @param accId
     */
    Observable<BaseResponse<List<VideoBean>>> getLastVideoList(String accId, int pageNum, String categoryId);

    /**
     * 直播研修--001课堂列表列表
     * @param accId
     * @param pageNum
     * @param categoryId
     * @return
     */
    Observable<BaseResponse<List<VideoBean>>> getCommCourseVideoList(String accId, int pageNum, String categoryId);
    /**
     * 课堂风采
     * @param accId
     * @param rdPageIndex
     */
    Observable<BaseResponse<List<VideoBean>>> getStyleVideoList(String accId, int categoryId, String page, int rdPageIndex);
    /**
     * 获取红包
     * @param accid
     * @param traceId
     * @param tokenId
     * @param amount
     * @return
     */
    Observable<BaseResponse<String>> getRoomToken(String accid, String traceId, String tokenId, long amount);
    /**
     * 视频日志
     * @param accid
     * @param videoId
     * @return
     */
    Observable<BaseResponse<List<String>>> getMyVideoLog(String accid, String videoId);
    /**
     * 关注
     * @param accId
     * @param userId
     * @param starId
     * @return
     */
    Observable<BaseResponse<String>> starUser(String accId, String userId, String starId);
    /**
     * 取消关注
     * @param accId
     * @param userId
     * @param starId
     * @return
     */
    Observable<BaseResponse<String>> unStarUser(String accId, String userId, String starId);

    /**
     * 推流
     * @param liveId 直播间ID
     * @return
     */
    Observable<BaseResponse<PushStreamInfo>> generatePushStreaming(String liveId);
    /**
     * 设置直播间状态
     * @param liveId
     * @param state 直播状态
     * @return
     */
    Observable<BaseResponse<Object>> setLiveStatus(String liveId,String state);


   /**
    * 根据分类ID获取视频列表
    * @param categoryId 分类ID
    * @param pageNum 页码
    * @return
    */
    Observable<BaseResponse<List<VideoBean>>> getVideoList(String categoryId, int pageNum, int pageSize);

    /**
     * 为直播间设置管理员
     * @param accId 操作user的accId
     * @param userId 待设置用户的ID
     * @param isAdmin 状态（1-是 0-否）
     */
    Observable<BaseResponse<String>> setMemberIsAdmin(String accId, String userId, String roomId, int isAdmin);

    /**
     * 获取直播间管理员列表
     * @param liveId String 房间号
     * @return
     */
    Observable<BaseResponse<List<RoomAdminInfo>>> getAdmin(String liveId, String userId);

    /**
     * 获取学校信息
     * @return
     */
    Observable<BaseResponse<List<School>>> getSchoolInfo();
    /**
     * 修改简介
     *
     * @param BriefIntro 修改简介
     * @return
     */
    Observable<BaseResponse<String>> editProfile(String BriefIntro);
    /**
     * 修改职务
     *
     * @param accId
     * @param Occupation 职务
     * @return
     */
    Observable<BaseResponse<String>> editJob(String accId, String Occupation);
    /**
     * 推荐模板数据
     * @param  pageNum
     * @return
     */
    Observable<BaseResponse<MovieBean>> getMovieHomeInfor(String pageNum);
    /**
     * 设置用户生日
     * @param accId
     * @param birthday
     * @return
     */
    Observable<BaseResponse<String>> setBirthday(String accId, String birthday);

    /**
     * 上传地址
     * @return
     */
    Observable<BaseResponse<String>> upLoadMyAddress(String Address);

    /**
     * 上传推荐人
     * @param recommendation  推荐人accid
     * @return
     */
    Observable<BaseResponse<String>> upLoadMyRecommen(String recommendation);

    /**
     * 文化擂台创建房间
     * @param accid
     * @param title 标题
     * @param cover 封面地址
     * @param notice 公告
     * @param pwd 密码
     * @param pType 公开模式
     * @param categories 类别
     * @param size
     * @return
     */
    Observable<BaseResponse<CreateRoomBean>> postCreatRoom(String accid, String title, String cover, String notice,
                                                           String pwd, char pType, String categories, int size);

    /**
     * 获取直播间详情信息
     * @param liveId
     * @return
     */
    Observable<BaseResponse<LiveRoomEndInfo>> getLiveRoomInfo(String liveId);

    /**
     * 上传头像
     * @param Avatar
     * @return
     */
    Observable<BaseResponse<String>> uploadAvatar(String Avatar);

    /**
     * 获取个人课程观看历史
     * @param accid
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<List<VideoBean>>> getMyCourseList(String accid, int pageNum);

    /**
     * 获取推荐视频列表
     * @param accid
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<List<VideoBean>>> getRecommendVideoList(String accid, int pageNum);
    /**
     * 获取积分列表--排行榜（上下级）；我的积分
     * @param accid
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<List<PointsBean>>> getPointsList(String accid, int pageNum);
    /**
     * 获取积分列表--排行榜（上下级）；我的积分
     * @param accid
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<List<PointsBean>>> queryPointssRank(String accid, int pageNum);
    /**
     * 获取积分列表--排行榜（上下级）；我的积分
     * @param accid
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<List<PointsBean>>> queryBranchRank(String accid, int pageNum);

    /**
     * 获取课时列表
     * @param accId
     * @param userId
     * @return
     */
    Observable<BaseResponse<List<StudyDurationBean>>> getMemberStudyList(String accId, String userId);
    /**
     *  领取证书
     * @param userId
     * @return
     */
    Observable<BaseResponse<List<CertificateBean>>> getCertificateList(String userId);
    /**
     *  排行榜-贝币榜-列表
     * @param accId
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<PageBean<CurrencyRankItem>>> getCurrencyRankList(String accId, int pageNum);
    /**
     * 获取可用礼物列表
     * @return
     */
    Observable<BaseResponse<List<Gift>>> getAvailableGifts();

    /**
     * 发送礼物
     * @param targetId 目标AccID
     * @param giftId 礼物ID
     * @param cnt 个数
     * @return
     */
    Observable<BaseResponse<Object>> sendGift(String targetId, String giftId, int cnt);

    /**
     * 关注主播
     * @param anchorId 主播ID
     * @return
     */
    Observable<BaseResponse<Object>> followAnchor(String anchorId);

    /**
     * 取消关注
     * @param anchorId
     * @return
     */
    Observable<BaseResponse<Object>> unfollowAnchor(String anchorId);

    /**
     * 发送弹幕消息
     * @param roomId 房间号
     * @param msg 消息
     * @return
     */
    Observable<BaseResponse<Object>> sendDanmuMsg(String roomId, String msg);

    /**
     * 获取我的直播视频
     * @param uid 用户ID
     * @return 视频列表
     */
    Observable<BaseResponse<List<PlayBackInfo>>> getPlayBack(String roomId,String uid);

    /**
     * 获取回放地址
     * @param recordId 录制记录ID
     * @return
     */
    Observable<BaseResponse<String>> getPlaybackUrl(String recordId);

    /**
     * Three String arguments in the order room id, record id, user id. getPlaybackUrl, by
     * contrast, takes the record id alone. Since all three are Strings, swapping the room id and
     * the user id compiles without complaint.
     */
    Observable<BaseResponse<String>> getPlayBackListUrl(String roomId,String recourdId,String uid);
    /**
     * 点赞
     * @param roomId 直播间ID
     */
    Observable<BaseResponse<Object>> setHit(String roomId,String userId);

    /**
     * 取消点赞
     * @param roomId 直播间ID
     * @param userId 点出点赞的用户ID
     */
    Observable<BaseResponse<Object>> removeHit(String roomId,String userId);

    /*
        点赞用户列表
     */
    Observable<BaseResponse<List<HitList>>> getHitList(String roomId);

    /**
     * 获取用户信息
     * @param userId 用户ID
     * @return 用户信息
     */
    Observable<BaseResponse<UserInfo>> getUserInfo(Integer userId);
    /**
     * 提现
     * @param accId
     * @return
     */
    Observable<BaseResponse<WithDrawRespose>> withDraw(String accId, String money);

    /**
     * 个人中心--积分--积分记录
     * @return
     */
    Observable<BaseResponse<List<PresentRecordItem>>> getPresentRecord();
    /**
     * 获取服务器充值地址
     */
    Observable<BaseResponse<RechargeInfo>> getRechargeMap();

    /**
     * 获取充值订单号
     * @param amount
     * @return
     */
    Observable<BaseResponse<String>> generateRechargeOrder(String amount);

    /**
     * 获取微信充值信息
     * @param ordernumba
     * @return
     */
    Observable<BaseResponse<String>> generateRechargeWechat(String ordernumba);
    /*
        查询快速回复日志列表
     */
    Observable<BaseResponse<List<ThinkingBean>>> getThinkingList(String token, int pageNum);
    /*
        查询触发消息内容
     */
    Observable<BaseResponse<List<ThinkingBean>>> getThinkingByID(String categoryID, int pageNum);
    /*
        查询触发记录对应的回复和评论列表
     */
    Observable<BaseResponse<PageBean<CommentBean>>> queryThinkingCommentList(String logId, int pageNum, int pageSize);

    /*
        删除触发记录
     */
    Observable<BaseResponse<String>> erasureThinkingcomment(String accId, long logId);

    /*
        删除我的评论
     */
    Observable<BaseResponse<String>> erasureMycomment(String accId, long commentId);

    /*
        评论文章/系列讲座/直播间
     */
    Observable<BaseResponse<String>> sendComment(String accId, String targetId, String content);

    /*
        评论列表
     */
    Observable<BaseResponse<PageBean<CommentBean>>> getCommentList(String accId, String targetId, int pageNum);

    /*
        点赞动态
     */
    Observable<BaseResponse<String>> feedLike(String accId, String targetId, String userId, int type);

    /*
        回复触发描述信息 (评论)
      */
    Observable<BaseResponse<String>> sendThinkingComment(String accId, int triggerLogId, String content);

    /*
        获取文化擂台4个文化分类最新消息
     */
    Observable<BaseResponse<List<ThinkingBean>>> getThinkingBanner(String accId);

    /*
        文旅部的推荐banner
     */
    Observable<BaseResponse<List<Banner>>> getCulturebanner(String accId);

    /*
        同步视屏审核状态
     */
    Observable<BaseResponse<String>> setLiveID(String accId, String liveId, String jobId, int type);
    /**
     * 创建群主
     * @param accId
     * @param name
     * @return
     */
    Observable<BaseResponse<String>> createGroup(String accId, String name);
    /**
     * 解散群主
     * @param accId
     * @param groupId
     * @return
     */
    Observable<BaseResponse<String>> removeGroups(String accId, String groupId);
    /**
     * 退出群主
     * @param accId
     * @param groupId
     * @param name
     * @return
     */
    Observable<BaseResponse<String>> leaveGroups(String accId, String groupId, String name);
    /**
     * 接受邀请加群
     * @param accId
     * @param groupId
     * @param name
     * @return
     */
    Observable<BaseResponse<String>> acceptGroups(String accId, String groupId, String name);
    /**
     * 申请进群
     * @param accId
     * @param groupId
     * @param name
     * @return
     */
    Observable<BaseResponse<String>> applyJoinGroups(String accId, String groupId, String name);
    /**
     * 获取群成员
     * @param accId
     * @param groupId
     * @return
     */
    Observable<BaseResponse<List<GroupBean>>> getGroupsMembers(String accId, String groupId);
    /**
     * 群列表
     * @param accId
     * @param groupId
     * @return
     */
    Observable<BaseResponse<List<GroupBean>>> getGroups(String accId, String groupId);
    /**
     * 修改群名
     * @param accId
     * @param groupId
     * @param groupName
     * @return
     */
    Observable<BaseResponse<String>> editGroupName(String accId, String groupId, String groupName);
    /**
     * 添加群成员
     * @param accId
     * @param groupId
     * @param members
     * @return
     */
    Observable<BaseResponse<String>> editGroupMembers(String accId, String groupId, String members);
    /**
     * 修改群头像
     * @param jobId
     * @param Media
     * @return
     */
    Observable<BaseResponse<String>> uploadGroupvatar(String jobId, String Media);
    /**
     * 作品今日评分情况
     * @param accId
     * @param videoScoreDomain
     * @return
     */
    Observable<BaseResponse<String>> getEmotion(String accId, int videoScoreDomain);
    /**
     * 查询附近人的位置信息
     * @param accId
     * @param time
     * @return
     */
    Observable<BaseResponse<Object>> reportLocation(String accId, String time);
    /***
     * 获取附近人的头像
     * @param liveId
     * @return
     */
    Observable<BaseResponse<String>> audienceAvatar(String accId, String liveId, String partyId);
    /**
     * 修改上课人数
     * @param accId
     * @param liveId
     * @param size
     * @return
     */
    Observable<BaseResponse<String>> audienceCount(String accId, String liveId, String partyId, int size);
    /**
     * 二级 获取全部省
     * @param username
     * @return
     */
    Observable<BaseResponse<String>> getProvince(String username, String parentId, String level);
    /**
     * 热门主播接口
     * @param accId
     * @return
     */
    Observable<BaseResponse<HotAnchorPageBean>> loadHotAnchors(String accId, String pageSize, String pageNum);

    /**
     * 热门活动接口
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<HotAnchorPageBean>> loadHotAnchors(int pageNum);

    /**
     * 关注的直播间
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<List<HotAnchorSummary>>> loadFollowedLives(int pageNum);

    /**
     * 主推活动
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<List<HotAnchorSummary>>> loadTopicLives(int pageNum);
    /***
     *  上传图片
     * @param accId
     * @param MediaFileList
     */
    Observable<BaseResponse<String>> uploadThinkingPicture(String accId, String TrackId, String UserId, String MediaFileList[]);

    /**
     * 创建组织
     * @param userId 用户ID
     * @return
     */
    Observable<BaseResponse<ConferenceRoom>> createConferenceRoom(String userId, String groupName);
    /**
     * 发送群消息
     * @param partyId
     * @param liveId String 房间号
     */
    Observable<BaseResponse<Object>> sendConferenceMsg(String partyId, String liveId);

    /**
     * 发送红包
     * @param liveId
     * @param jobId
     * @param name
     * @return
     */
    Observable<BaseResponse<Object>> sendHongBaoGift(String liveId, String jobId, String name);
    /**
     * 移除管理员
     * @param liveId 房间号
     * @param accId 用户ID
     * @return
     */
    Observable<BaseResponse<Object>> removeAdmin(String liveId, String accId, String video);

    /**
     * 获取偏好版
     */
    Observable<BaseResponse<List<Movie>>> getMovieList(String uid,int category,int pageNum);

    /**
     * 关联模板
     * @param id 模板ID
     * @return 模板
     */
    Observable<BaseResponse<List<Movie>>> getMovieRelation(String uid, String id);

    /**
     * 增加模板播放次数
     * @param uid 用户UID
     * @param id 模板ID
     */
    Observable<BaseResponse<String>> setMovieViewCount(String uid, String id);
    /**
     * 删除会议室
     * @param roomId
     * @return
     */
    Observable<BaseResponse<Object>> deletConferenceRoom(String roomId);
    /**
     * 获取更新服务
     * @return
     */
    Observable<BaseResponse<UpDataBean>> upNewAppVersion(String version);
    /**
     * 获取文化擂台直播间公告
     *
     */
    Observable<BaseResponse<PrivateLimitBean>> loadPrivateLimit(String roomId);
    /**
     * 返回后台获取设置
     *
     */
    Observable<BaseResponse<PrivateLimitBean>> loadBackPrivateLimit(String roomId, String uid);

    /**
     * 设置编辑-私密信息
     *
     */
    Observable<BaseResponse<Object>> publishRecoveryPrivate(int roomType);
    /**
     * 校验文化游台私密房间密码
     *
     */
    Observable<BaseResponse<Object>> checkPrivatePass(String roomId, int roomType, String pass, String token, String uuid);
    /**
     * 获取关注列表
     *
     */
    Observable<BaseResponse<List<GetFriendBean>>> getFriendList();
    /**
     * 直播间屏幕状态
     * roomId 直播间ID
     * location 状态
     */
    Observable<BaseResponse<String>> onRoomOrientationChange(String roomId, String location);
    /**
     * 获取文化直播室
     *
     */
    Observable<BaseResponse<List<HotAnchorSummary>>> getGroupLiveList(String subjectId, String pageNum);

    /**
     * 我的圈子
     *
     */
    Observable<BaseResponse<List<HotAnchorSummary>>> getMyGroupLiveList(String userId, String channelId);

    /**
     * 帖子回复
     *
     */
    Observable<BaseResponse<PageBean<AnchorSummary>>> queryAnchors(String token, int pageNo);

    /**
     * 好友发布动态
     * @param userId
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<PageBean<AnchorSummary>>> closelyFriends(String  userId, String pageNum);

    /**
     * 粉丝列表
     * @param uid
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<PageBean<AnchorSummary>>> getUserFans(String uid, int pageNum);

    /**
     * 获取关注列表
     * @param uid
     * @param pageNum
     * @return
     */
    Observable<BaseResponse<PageBean<AnchorSummary>>> getUserStars(String uid, int pageNum);

    /**
     * 关注推荐帖子
     * @param currentUserId
     * @param userId
     * @return
     */
    Observable<BaseResponse<PageBean<AnchorSummary>>> loadCommendAnchors(String currentUserId, String userId);
    /**
     * 关注推荐帖子
     * @param userId
     * @return
     */
    Observable<BaseResponse<AnchoBean>> getAnchoBean(String userId);
    /**
     * 关注推荐帖子
     * @param currentUserId
     * @param userId
     * @return
     */
    Observable<BaseResponse<PageBean<AnchorSummary>>> loadRecommendAnchors(String currentUserId, String userId);
}
