/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method binds one
 * relative server path and its parameters to a request, and returns an RxJava 1 Observable of a
 * BaseResponse that wraps the decoded payload type. Retrofit builds the implementation from the
 * annotations, so the request is only sent when the Observable is subscribed, and each new
 * subscription sends it again. Most calls pass their data as URL query parameters, even for POST.
 * One form-encoded method sends fields in the body, and the multipart methods send file parts in
 * the body. Many calls carry a session token as an explicit token parameter, while others send
 * only ids.
 */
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
import gov.valletro.edulive.data.bean.room.PrvMsg;
import gov.valletro.edulive.data.bean.room.RoomAdminInfo;
import gov.valletro.edulive.data.bean.transaction.PresentRecordItem;
import gov.valletro.edulive.data.bean.transaction.RechargeInfo;
import gov.valletro.edulive.data.bean.transaction.WithDrawRespose;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

interface RetrofitApi {
    /////////////////////////////// user api//////////////////////////////
    @FormUrlEncoded
    @POST("SMS/verify")
    Observable<BaseResponse<String>> loginByCaptcha(@Field("phone") String phone,
                                                    @Field("captcha") String captcha,
                                                    @Field("password") String password);

    @POST("SMS/loginsms")
    Observable<BaseResponse<LoginInfo>> login(@Query("phone") String phone,
                                              @Query("password") String password,
                                              @Query("captcha") String captcha);

    /**
     * Third-party sign-in. openid, type and payload are passed through as strings untouched, and
     * the result decodes into the same LoginInfo type as the phone logins.
     */
    @POST("auth/login")
    Observable<BaseResponse<LoginInfo>> thirdLogin(@Query("openid") String openid,
                                                   @Query("type") String type,
                                                   @Query("payload") String payload);

    /**
     * Sends only the phone number; the response payload is decoded as a String.
     */
    @POST("SMS/sendSMS")
    Observable<BaseResponse<String>> sendCaptcha(@Query("phone") String phone);

    @POST("SMS/registerverify")
    Observable<BaseResponse<String>> register(@Query("phone") String phone,
                                              @Query("captcha") String captcha,
                                              @Query("password") String password,
                                              @Query("username") String username,
                                              @Query("userid") String userid,
                                              @Query("nation") String nation,
                                              @Query("politicalstatus") String politicalstatus,
                                              @Query("cityid") String cityid);

    /**
     * The deviceuuid key is filled from the Java parameter uuid. Renaming the parameter changes
     * nothing on the wire; editing the annotation string does.
     */
    @POST("user/autoLogin")
    Observable<BaseResponse<LoginInfo>> autoLogin(@Query("token") String token,
                                                  @Query("username") String username,
                                                  @Query("deviceuuid") String uuid);

    @Multipart
    @POST("user/uploadavatar")
    Observable<BaseResponse<String>> uploadAvatar(@Part MultipartBody.Part part);

    /**
     * The whole profile travels as one query value, which Retrofit URL-encodes.
     */
    @POST("user/edit")
    Observable<BaseResponse<String>> editProfile(@Query("profile") String profile);

    /**
     * uid is a boxed Integer, so null drops the uid key from the URL. The primitive int parameters
     * elsewhere are always sent, with 0 as a real value.
     */
    @GET("user/profile")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("uid") Integer uid);

    /**
     * The capital U and the trailing slash are part of the path. Retrofit resolves it against the
     * base URL exactly as written.
     */
    @GET("User/cashhistory/")
    Observable<BaseResponse<List<PresentRecordItem>>> getPresentRecord();

    /**
     * Despite the get prefix, this sends province and city to a setter path as query values on a
     * GET.
     */
    @GET("User/setProvince")
    Observable<BaseResponse<String>> getProvince(@Query("token") String token,
                                                 @Query("province") String province,@Query("city")String city);

    /**
     * birthday is sent as a preformatted string with no date conversion here, so the caller
     * decides the format.
     */
    @GET("User/setBirthday")
    Observable<BaseResponse<String>> setBirthday(@Query("token") String token,
                                                 @Query("birthday") String birthday);

    /**
     * emotion is a primitive int, so it is always present, in decimal form; 2 becomes emotion=2.
     */
    @GET("User/setEmotion")
    Observable<BaseResponse<String>> getEmotion(@Query("token") String token,
                                                @Query("emotion") int emotion);

    /**
     * Latitude and longitude are strings, so the caller fixes precision and format. The payload is
     * typed Object, so its shape is not pinned down here.
     */
    @POST("user/location")
    Observable<BaseResponse<Object>> reportLocation(@Query("lat") String lat,
                                                    @Query("lng") String lng);

    // checkstuentid
    @POST("user/completeInfo")
    Observable<BaseResponse<LoginInfo>> checkStuentID(@Query("userid") String userid,
                                                      @Query("schooleid") String schooleid,
                                                      @Query("major") String major,
                                                      @Query("matrikelnummer") String matrikelnummer,
                                                      @Query("inschooltime") String inschooltime);

    /**
     * A POST with neither parameters nor body, returning the whole School list in one response.
     * checkStuentID above likewise returns a LoginInfo, like the login calls.
     */
    @POST("user/getSchoolInfo")
    Observable<BaseResponse<List<School>>> getSchoolInfo();

    /**
     * Shares the user/follow path with starUser. This variant sends only uid, with no token or
     * roomid, and decodes the payload as Object rather than String.
     */
    @GET("user/follow")
    Observable<BaseResponse<Object>> followAnchor(@Query("uid") String uid);


    ///////////////////// anchor api//////////////////////////////

    @GET("anchor/search")
    Observable<BaseResponse<PageBean<AnchorSummary>>> queryAnchors(@Query("query") String query,
                                                                   @Query("page") int page);

    /**
     * queryAnchors above takes an int page. This call returns a PageBean but sends no page, so
     * only the page the server returns first is reachable through it. The order value is passed
     * through as is.
     */
    @GET("anchor/recommend")
    Observable<BaseResponse<PageBean<AnchorSummary>>> loadRecommendAnchors(@Query("token") String token,@Query("order")String order);

    /**
     * Same response shape as the recommend call, filtered by a city string instead of an order.
     */
    @GET("anchor/city")
    Observable<BaseResponse<PageBean<AnchorSummary>>> loadCommendAnchors(@Query("token") String token,@Query("city")String city);

    /**
     * Overloaded with the next method; Java picks by argument types. An int argument reaches
     * anchor/hot, and three Strings reach Anchor/getAnchorListTest, though both decode
     * HotAnchorPageBean.
     */
    @GET("anchor/hot")
    Observable<BaseResponse<HotAnchorPageBean>> loadHotAnchors(@Query("page") int page);

    /**
     * All three filters, including sex, are strings. Any that are null are left out of the URL.
     */
    @GET("Anchor/getAnchorListTest")
    Observable<BaseResponse<HotAnchorPageBean>> loadHotAnchors(@Query("token")String token, @Query("province")String province,@Query("sex")String sex);

    /**
     * Paged by page, but the result is a plain list, not wrapped in PageBean like the search
     * calls.
     */
    @GET("anchor/onlineFriends")
    Observable<BaseResponse<List<HotAnchorSummary>>> loadFollowedLives(@Query("page") int page);

    /**
     * Creates a room from eight query values. orientation is a char, which Retrofit sends as a
     * one-character string: a char '1' gives orientation=1. The roomid key is fed from roomNmber,
     * and ptid is always sent.
     */
    @GET("room/createRoom")
    Observable<BaseResponse<CreateRoomBean>> postCreateRoom(@Query("token") String token,
                                                            @Query("title") String title,
                                                            @Query("roomid") String roomNmber,
                                                            @Query("address") String address,
                                                            @Query("province") String province,
                                                            @Query("orientation") char orientation,
                                                            @Query("prerequisite") String prerequisite,
                                                            @Query("ptid") int ptid);

    /**
     * Returns one page of PointsBean as a plain list. Nothing here shifts the page number, so its
     * base is whatever the caller passes.
     */
    @GET("anchor/queryBranchRank")
    Observable<BaseResponse<List<PointsBean>>> queryBranchRank(@Query("token") String token,
                                                               @Query("page") int page);

    /**
     * Shares PointsBean with queryBranchRank and getMyPointsList, so a change to that bean affects
     * the decoding of all three.
     */
    @GET("anchor/queryPointssRank")
    Observable<BaseResponse<List<PointsBean>>> queryPointssRank(@Query("token") String token,
                                                                @Query("page") int page);


    /**
     * Sends only the token and returns ThinkingBean items, the same type as the by-id and paged
     * list calls.
     */
    @GET("anchor/queryThinkingBanner")
    Observable<BaseResponse<List<ThinkingBean>>> getThinkingBanner(@Query("token") String token);

    /**
     * Lookup by id still returns a List. A caller wanting one item must take the first element and
     * handle an empty list.
     */
    @GET("anchor/queryThinkingByID")
    Observable<BaseResponse<List<ThinkingBean>>> getThinkingByID(@Query("token") String token,@Query("id") int id);


    /**
     * The paged counterpart of the banner call, with the same element type.
     */
    @GET("anchor/queryThinkingList")
    Observable<BaseResponse<List<ThinkingBean>>> getThinkingList(@Query("token") String token,
                                                                  @Query("page") int page);

    /**
     * Returns the same PageBean of CommentBean wrapper that getCommentList returns for videos,
     * keyed here by the int tid.
     */
    @GET("anchor/queryThinkingCommentList")
    Observable<BaseResponse<PageBean<CommentBean>>> queryThinkingCommentList(@Query("token") String token,
                                                                             @Query("tid") int tid,
                                                                             @Query("page") int page);

    /**
     * The comment text rides in the query string, URL-encoded by Retrofit. id is an int here.
     */
    @POST("anchor/sendThinkingComment")
    Observable<BaseResponse<String>> sendThinkingComment(@Query("token") String token,
                                                         @Query("id") int id,
                                                         @Query("comment") String comment);

    /**
     * Deletion takes a long id, while sendThinkingComment takes an int id. Comment ids and the ids
     * they attach to are held at different widths.
     */
    @POST("anchor/delThinkingComment")
    Observable<BaseResponse<String>> delThinkingComment(@Query("token") String token,
                                                        @Query("id") long id );

    /**
     * Same token and long id shape as delThinkingComment, but on a different path. The two calls
     * are not interchangeable.
     */
    @POST("anchor/erasureComment")
    Observable<BaseResponse<String>> erasureComment(@Query("token") String token,
                                                    @Query("id") long id);

    /**
     * feedLike and audienceCount take identical parameters and differ only by path. type is a
     * primitive int and is always sent.
     */
    @GET("anchor/feedlike")
    Observable<BaseResponse<String>> feedLike(@Query("token")String token,@Query("uid") String uid,@Query("videoid") String videoid,@Query("type") int type);

    /**
     * Same four parameters as feedLike; uid and videoid are strings.
     */
    @GET("anchor/audienceCount")
    Observable<BaseResponse<String>> audienceCount(@Query("token")String token,@Query("uid") String uid,@Query("videoid") String videoid,@Query("type") int type);

    /**
     * Returns VideoCategory items, the same element type as getVideoCateGory on a different path.
     */
    @GET("anchor/videotag")
    Observable<BaseResponse<List<VideoCategory>>> getVideoTag(@Query("token") String token);

    /**
     * A POST with just the token in the query and no body, decoded into a single MovieBean rather
     * than a list.
     */
    @POST("anchor/movieHomeinfor")
    Observable<BaseResponse<MovieBean>> movieHomeinfor(@Query("token") String token);

    /**
     * Shares its return type with getVideoTag, so both decode through one bean.
     */
    @GET("anchor/videocategory")
    Observable<BaseResponse<List<VideoCategory>>> getVideoCateGory(@Query("token") String token);

    /**
     * Paged and filtered by an int type. Like the video calls below, it returns a plain list of
     * VideoBean.
     */
    @GET("anchor/videolist")
    Observable<BaseResponse<List<VideoBean>>> getVideoList(@Query("token") String token,
                                                           @Query("page") int page,
                                                           @Query("type") int type);
    /**
     * Not paged: one call returns the full list for the given uid.
     */
    @GET("anchor/myvideolist")
    Observable<BaseResponse<List<VideoBean>>> getMyVideoList(@Query("token") String token,@Query("uid") String uid);

    /**
     * tag is a String here, so a null tag is left out of the URL.
     */
    @GET("anchor/latestLive")
    Observable<BaseResponse<List<VideoBean>>> getlastVideoList(@Query("token") String token,
                                                               @Query("page") int page,
                                                               @Query("tag") String tag);

    /**
     * Combines a string tag, which may be omitted when null, with an int type, which is always
     * sent.
     */
    @GET("anchor/styleLive")
    Observable<BaseResponse<List<VideoBean>>> getStyleVideoList(@Query("token") String token,
                                                                @Query("page") int page,
                                                                @Query("tag") String tag,@Query("type")int type);
    /**
     * Same token, page and tag shape as getlastVideoList, on the course path.
     */
    @GET("anchor/commonCourseList")
    Observable<BaseResponse<List<VideoBean>>> getCommCourseVideoList(@Query("token") String token,
                                                                     @Query("page") int page,
                                                                     @Query("tag") String tag);

    /**
     * Paged by token and page only, with no tag or type filter.
     */
    @GET("anchor/courseVideoList")
    Observable<BaseResponse<List<VideoBean>>> getCourseVideoList(@Query("token") String token,
                                                                 @Query("page") int page);

    /**
     * Same two parameters as getCourseVideoList; only the path differs.
     */
    @GET("anchor/recommendLive")
    Observable<BaseResponse<List<VideoBean>>> getRecommendVideoList(@Query("token") String token,
                                                                    @Query("page") int page);

    /**
     * This banner call decodes VideoBean items, while getCulturebanner decodes Banner. The two
     * banner calls are not interchangeable.
     */
    @GET("anchor/getCoursebanner")
    Observable<BaseResponse<List<VideoBean>>> getCoursebanner(@Query("token") String token);

    @GET("anchor/getCulturebanner")
    Observable<BaseResponse<List<Banner>>> getCulturebanner(@Query("token") String token);

    /**
     * The Java order is token, type, page, so the two ints can be swapped at a call site without a
     * compile error.
     */
    @GET("anchor/getMoiveList")
    Observable<BaseResponse<List<Movie>>> getMoiveList(@Query("token") String token,
                                                       @Query("type") int type, @Query("page") int page);

    /**
     * Related items keyed by a String videoid, decoded into the same Movie type as the list.
     */
    @GET("anchor/getMoiveRelation")
    Observable<BaseResponse<List<Movie>>> getMovieRelation(@Query("token") String token,
                                            @Query("videoid") String videoid);

    //setmovieviewscount
    @GET("anchor/setMovieViewCount")
    Observable<BaseResponse<String>> setMovieViewCount(@Query("token") String token,
                                                       @Query("videoid") String videoid);

    /**
     * setMovieViewCount above takes the same token and videoid pair. Here all six values are
     * Strings and type comes before title, so a positional mistake at a call site compiles
     * cleanly.
     */
    @POST("anchor/videoupload")
    Observable<BaseResponse<String>> videoUploadFinish(@Query("token") String token, @Query("type") String type,
                                                  @Query("title") String title, @Query("desc") String desc,
                                                  @Query("uid") String uid, @Query("videoid") String videoid);

    /**
     * Deletes by token and videoid; the payload is a String.
     */
    @POST("anchor/videodelete")
    Observable<BaseResponse<String>> videoDelete(@Query("token") String token , @Query("videoid") String videoid);

    /**
     * The video counterpart of sendThinkingComment, keyed by a String videoid instead of an int
     * id.
     */
    @POST("anchor/sendComment")
    Observable<BaseResponse<String>> sendComment(@Query("token") String token,
                                                 @Query("videoid") String videoid,
                                                 @Query("comment") String comment);

    /**
     * Paged comments for one video, in the same PageBean of CommentBean shape as the thinking
     * comments.
     */
    @GET("anchor/getCommentList")
    Observable<BaseResponse<PageBean<CommentBean>>> getCommentList(@Query("token") String token,
                                                                   @Query("videoid") String videoid,
                                                                   @Query("page") int page);

    /**
     * Keyed only by uid; no token is sent.
     */
    @GET("anchor/getCertificateList")
    Observable<BaseResponse<List<CertificateBean>>> getCertificateList(@Query("uid") String uid);


    /**
     * The payload is a plain list of strings, not a bean type.
     */
    @GET("anchor/studylog")
    Observable<BaseResponse<List<String>>> getMyStudyLog(@Query("token") String token,
                                                       @Query("videoid") String videoid);

    /**
     * Looks members up by a telephone string, returning MemberListBean items.
     */
    @GET("anchor/getMemberListByTel")
    Observable<BaseResponse<List<MemberListBean>>> getMemberListByTel(@Query("token") String token,
                                                                      @Query("tel") String tel);

    /**
     * Members of one organisation, selected by orgid.
     */
    @GET("anchor/getMyPartyMember")
    Observable<BaseResponse<List<PartyMemberBean>>> getMyPartyMember(@Query("token") String token,
                                                                      @Query("orgid") String orgid);

    /**
     * Study records for one member, selected by uid.
     */
    @GET("anchor/getMemberStudyList")
    Observable<BaseResponse<List<StudyDurationBean>>> getMemberStudyList(@Query("token") String token,
                                                                           @Query("uid") String uid);

    //setMemberIsAdmin
    @GET("anchor/setMemberIsAdmin")
    Observable<BaseResponse<String>> setMemberIsAdmin(@Query("token")String token,@Query("orgid")String orgid,@Query("uid")String uid,@Query("isadmin") int isadmin);


    /**
     * setMemberIsAdmin above takes orgid before uid, but this method takes uid before orgid. The
     * argument order differs between the two.
     */
    @GET("anchor/removePartyMember")
    Observable<BaseResponse<String>> removePartyMember(@Query("token")String token,@Query("uid")String uid,@Query("orgid")String orgid);

    /**
     * Adds a member by tel and name to the orgid; all are strings.
     */
    @GET("anchor/addPartyMember")
    Observable<BaseResponse<String>> addPartyMember(@Query("token")String token,@Query("tel")String tel,@Query("name")String name,@Query("orgid")String orgid);

    /**
     * Paged list of the caller's own PointsBean records.
     */
    @GET("anchor/mypointsList")
    Observable<BaseResponse<List<PointsBean>>> getMyPointsList(@Query("token") String token,@Query("page") int page);

    /**
     * Live items for one groupid, decoded as HotAnchorSummary like the other live lists.
     */
    @GET("anchor/grouplive")
    Observable<BaseResponse<List<HotAnchorSummary>>> getGroupLiveList(@Query("token") String token ,
                                                                      @Query("groupid")String groupid);

    /**
     * Same shape as getGroupLiveList, keyed by uid instead of groupid.
     */
    @GET("anchor/mygrouplive")
    Observable<BaseResponse<List<HotAnchorSummary>>> getMyGroupLiveList(@Query("token") String token ,
                                                                        @Query("uid")String uid);

    /**
     * A GET that sends a private message. The content travels in the URL query, and the sent
     * message comes back as a PrvMsg.
     */
    @GET("Message/sendMsg")
    Observable<BaseResponse<PrvMsg>> chat(@Query("token") String token,
                                          @Query("to_uid") String to_uid,
                                          @Query("content") String content);

    /**
     * The query values sit in the URL, while each element of the part array is added as its own
     * body part, in array order. Each element must carry its own name, because the annotation has
     * none.
     */
    @Multipart
    @POST("anchor/uploadMyPictrue")
    Observable<BaseResponse<String>> upLoadPicture(@Query("token")String token, @Query("type") String type,
                                              @Query("title") String title, @Query("desc") String desc,
                                              @Part MultipartBody.Part[] file);

    /**
     * Same as upLoadPicture without the type value.
     */
    @Multipart
    @POST("anchor/uploadThinkingPictrue")
    Observable<BaseResponse<String>> uploadThinkingPictrue(@Query("token")String token,@Query("title") String title,
                                              @Query("desc") String desc,
                                              @Part MultipartBody.Part[] file);

    /**
     * rowid is a primitive int and always sent; liveid is fed from liveId.
     */
    @POST("anchor/setliveid")
    Observable<BaseResponse<String>> setLiveID(@Query("token")String token, @Query("uid") String uid,
                                          @Query("liveid") String liveId,
                                          @Query("rowid") int rowid);

    /**
     * status is passed as a string, and the payload is typed Object.
     */
    @POST("anchor/live")
    Observable<BaseResponse<Object>> setLiveStatus(@Query("token") String token,
                                                   @Query("status") String status);

    /**
     * Token plus videoid, returning a String payload.
     */
    @POST("anchor/sysnchrotime")
    Observable<BaseResponse<String>> syschroTime(@Query("token") String token,
                                                    @Query("videoid") String videoid);


    /**
     * Paged article list under the SMS path group.
     */
    @GET("SMS/getArticleList")
    Observable<BaseResponse<List<ArticleBean>>> getArticleList(@Query("token") String token ,@Query("page") int page);

    /////////////////////relation api /////////////////////////
    @GET("user/followees")
    Observable<BaseResponse<PageBean<AnchorSummary>>> getUserStars(@Query("uid") String uid, @Query("page") int page);

    /**
     * getUserStars above and this call share the uid plus page parameters and the PageBean of
     * AnchorSummary result. Only the path differs.
     */
    @GET("user/followers")
    Observable<BaseResponse<PageBean<AnchorSummary>>> getUserFans(@Query("uid") String uid, @Query("page") int page);

    /**
     * Same path as followAnchor, with an added token and roomid. A null roomid is dropped from the
     * URL.
     */
    @GET("user/follow")
    Observable<BaseResponse<String>> starUser(@Query("token") String token,
                                              @Query("uid") String uid,
                                              @Query("roomid") String roomid);
    // cancelVideo
    @POST("anchor/cancelVideo")
    Observable<BaseResponse<String>> cancelVideo(@Query("token") String token,
                                                 @Query("videoid") String videoid,
                                                 @Query("tag") int tag);

    /**
     * Mirrors starUser on user/unfollow. cancelVideo above takes tag as an int, whereas the video
     * list calls send tag as a String.
     */
    @GET("user/unfollow")
    Observable<BaseResponse<String>> unStarUser(@Query("token") String token,
                                                @Query("uid") String uid,
                                                @Query("roomid") String roomid);

    /**
     * Shares user/unfollow with unStarUser but sends only uid, decoding into Object.
     */
    @GET("user/unfollow")
    Observable<BaseResponse<Object>> unfollowAnchor(@Query("uid") String uid);

    /**
     * Returns a PageBean but takes no page parameter.
     */
    @GET("user/closely")
    Observable<BaseResponse<PageBean<AnchorSummary>>> closely(@Query("token") String token,
                                                              @Query("uid") String uid);

    /**
     * count is a primitive int and always sent; giftId goes under the gift_id key.
     */
    @POST("gift/send")
    Observable<BaseResponse<Object>> sendGift(@Query("to_uid") String to_uid,
                                              @Query("gift_id") String giftId,
                                              @Query("count") int giftCount);

    /**
     * setHit and removeHit take the same token and hituid and differ only by path.
     */
    @GET("User/setHit")
    Observable<BaseResponse<Object>> setHit(@Query("token") String token,
                              @Query("hituid") String hituid);

    /**
     * Undoes setHit for the same hituid.
     */
    @GET("User/removeHit")
    Observable<BaseResponse<Object>> removeHit(@Query("token") String token,
                               @Query("hituid") String hituid);

    /**
     * Returns the caller's full HitList entries, identified only by the token.
     */
    @GET("User/getHitlist")
    Observable<BaseResponse<List<HitList>>> hitList(@Query("token") String token);

    /**
     * starttime is sent as a preformatted string.
     */
    @GET("Private/getPrivateLimit")
    Observable<BaseResponse<PrivateLimitBean>> loadBackPrivateLimit(@Query("uid") String uid,
                                             @Query("starttime") String starttime);

    /**
     * plid is a primitive int, so it is always present.
     */
    @POST("Private/privateRecovery")
    Observable<BaseResponse<Object>> publishRecoveryPrivate(@Query("plid") int plid);

    /**
     * This and the next two checks share plid, uid and aid and differ by path; the next one adds
     * one value.
     */
    @POST("Private/checkPrivateLeve")
    Observable<BaseResponse<Object>> loadPrivateLevel(@Query("plid") int plid,
                                                      @Query("uid") String uid,
                                             @Query("aid") String aid);

    /**
     * The Java parameter secret is sent under the prerequisite key, the same key postCreateRoom
     * uses when creating a room.
     */
    @POST("Private/checkPrivatePass")
    Observable<BaseResponse<Object>> loadPrivatePwd(@Query("plid") int plid,
                                                    @Query("prerequisite") String secret,
                                             @Query("uid") String uid,
                                             @Query("aid") String aid);

    /**
     * Same three parameters as the level check, on the charge path.
     */
    @POST("Private/checkPrivateCharge")
    Observable<BaseResponse<Object>> loadPrivateTicket(@Query("plid") int plid,
                                                       @Query("uid") String uid,
                                             @Query("aid") String aid);


    /**
     * Returns a single PrivateLimitBean for the uid, with no start time, unlike
     * loadBackPrivateLimit.
     */
    @GET("Private/getNowPrivateLimit")
    Observable<BaseResponse<PrivateLimitBean>> loadPrivateLimit(@Query("uid") String uid);

    ///////////////////// main api ///////////////////////////

    @POST("Gift/sendBarrage")
    Observable<BaseResponse<Object>> sendDanmuMsg(@Query("roomid") String roomid,
                                                  @Query("content") String content);

    /**
     * sendDanmuMsg above takes only roomid and content. This call adds a token and a recipient
     * under to_uid.
     */
    @POST("Gift/sendredgift")
    Observable<BaseResponse<Object>> sendHongBaoGift(@Query("token") String token,
                                                     @Query("to_uid") String to_uid,
                                                     @Query("gift_id") String giftId);

    /**
     * The roomnum key is fed from roomNum.
     */
    @GET("room/entryOfflineroom")
    Observable<BaseResponse<LiveRoomEndInfo>> getLiveRoomInfo(@Query("roomnum") String roomNum);

    /**
     * Removes adminuid from uid's room; the payload is Object.
     */
    @POST("room/delAdmin")
    Observable<BaseResponse<Object>> removeAdmin(@Query("token") String token,
                                                 @Query("uid") String uid,
                                                 @Query("adminuid") String adminuid);

    /**
     * A POST whose parameters travel in the query and return the admin list.
     */
    @POST("Room/getAdmin")
    Observable<BaseResponse<List<RoomAdminInfo>>> getAdmin(@Query("token") String token,@Query("uid") String uid);

    /**
     * roomid is a String; the playback entries come back as a list.
     */
    @GET("Room/getRoomBack")
    Observable<BaseResponse<List<PlayBackInfo>>> getPlayBack(@Query("token") String token,
                                                             @Query("roomid") String  roomid);

    ///////////////////////////////////////////////////////////////////
    @POST("Topic/getTopic")
    Observable<BaseResponse<ThemBean>> getThemBean(@Query("title") String token, @Query("count") String uid);

    /**
     * A no-argument overload of getThemBean on the same path. The overload above sends its first
     * argument, named token, under title and its second, named uid, under count.
     */
    @POST("Topic/getTopic")
    Observable<BaseResponse<ThemBean>> getThemBean();

    /**
     * topicId is a primitive int, always sent.
     */
    @GET("Topic/getTopicUser")
    Observable<BaseResponse<List<HotAnchorSummary>>> loadTopicLives(@Query("topicId") int topicId);

    ///////////////////////////////////////////////////////////////////

    @GET("gift/collection")
    Observable<BaseResponse<List<Gift>>> getAvailableGifts();

    /**
     * getAvailableGifts above takes no parameters. This call sends only uid.
     */
    @GET("user/setRecommenUser")
    Observable<BaseResponse<String>> upLoadMyRecommen(@Query("uid") String uid);

    /**
     * The amount num is a String, so the caller controls its format.
     */
    @POST("user/incometocash")
    Observable<BaseResponse<WithDrawRespose>> withDraw(@Query("num") String num,
                                                       @Query("account") String account);

    /**
     * No parameters; returns a single RechargeInfo.
     */
    @GET("user/getchargeoption")
    Observable<BaseResponse<RechargeInfo>> getRechargeInfo();

    // contribute list
    @GET("user/contributeList")
    Observable<BaseResponse<PageBean<CurrencyRankItem>>> getCurrencyRankList(@Query("user_id") String uid,
                                                                      @Query("page") int pageIndex);

    // my income
    @GET("user/income")
    Observable<BaseResponse<IncomeBean>> getIncomeBean();

    // generate push streaming
    @GET("qiniu/getPushAddress")
    Observable<BaseResponse<PushStreamInfo>> generatePushStreaming(@Query("roomID") String roomID);

    //qiniu/getPullAddress
    @GET("qiniu/getPullAddress")
    Observable<BaseResponse<String>> getPlaybackUrl(@Query("roomID") String roomID);

    /**
     * Same path and parameter as getPlaybackUrl above, with the same String payload. The two
     * methods send identical requests.
     */
    @GET("qiniu/getPullAddress")
    Observable<BaseResponse<String>> upLoadMyAddress(@Query("roomID") String roomID);


    // generate alipay order
    @POST("payment/aliPay")
    Observable<BaseResponse<String>> generateRechargeOrder(@Query("num") String num);
    /**
     * generateRechargeOrder above sends num to a payment path. This call fetches an AnchoBean
     * under the user_id key.
     */
    @GET("Anchor/getAnchorBean")
    Observable<BaseResponse<AnchoBean>> getAnchoBean(@Query("user_id") String userId);

    /**
     * Sends num like generateRechargeOrder, to a different payment path; both return a String
     * payload.
     */
    @POST("payment/appWeixin")
    Observable<BaseResponse<String>> generateRechargeWechat(@Query("num") String num);

    /**
     * The platform is passed as the system string.
     */
    @GET("Config/getAppVersion")
    Observable<BaseResponse<UpDataBean>> upNewAppVersion(@Query("system") String system);


    /**
     * The start and end times are preformatted strings, sent under startTime and endTime.
     */
    @GET("Qiniu/getPlayback")
    Observable<BaseResponse<String>> getPlayBackListUrl(@Query("roomID") String roomID,@Query("startTime") String startTime,@Query("endTime") String endTime);


    /**
     * The file part goes in the body and groupid in the URL. Retrofit does not care about their
     * parameter order.
     */
    @Multipart
    @POST("group/uploadavatar")
    Observable<BaseResponse<String>> uploadGroupAvatar(@Part MultipartBody.Part part, @Query("groupid")String gid);

    /**
     * Same multipart pattern, with a token and videoid in the query.
     */
    @Multipart
    @POST("anchor/uploadavatar")
    Observable<BaseResponse<String>> audienceAvatar(@Query("token") String token,@Part MultipartBody.Part part, @Query("videoid")String videoid);

    /**
     * All members travel as one String value.
     */
    @POST("group/createGroup")
    Observable<BaseResponse<String>> creataGroup(@Query("token") String token,@Query("members") String members);

    /**
     * getGroupList and getGroupMembers both decode GroupBean lists.
     */
    @GET("group/getGroupList")
    Observable<BaseResponse<List<GroupBean>>> getGroupList(@Query("token") String token,@Query("uid")String uid);

    /**
     * Keyed by groupid rather than uid.
     */
    @GET("group/getGroupMembers")
    Observable<BaseResponse<List<GroupBean>>> getGroupMembers(@Query("token") String token,@Query("groupid")String groupid);

    /**
     * Token plus groupid; the payload is a String.
     */
    @POST("group/remove")
    Observable<BaseResponse<String>> removeGroup(@Query("token") String token, @Query("groupid")String groupid);

    //editGroupName
    @POST("group/setGroupName")
    Observable<BaseResponse<String>> editGroupName(@Query("token") String token,@Query("groupid") String groupid,@Query("groupname") String groupname);

    //editGroupMembers
    @POST("group/editGroupMembers")
    Observable<BaseResponse<String>> editGroupMembers(@Query("token") String token,@Query("members") String userid,@Query("groupid") String groupid);

    /**
     * editGroupMembers above sends its Java parameter userid under the members key. This call
     * takes no parameters at all.
     */
    @GET("Friend/getfriend")
    Observable<BaseResponse<List<GetFriendBean>>> getFriendList();

    /**
     * This and the next two group calls take the same token, groupid and uid and differ only by
     * path.
     */
    @POST("group/applyJoinGroups")
    Observable<BaseResponse<String>> applyJoinGroups(@Query("token") String token,@Query("groupid") String groupid,@Query("uid") String uid);

    /**
     * Same parameters as applyJoinGroups, on the accept path.
     */
    @POST("group/acceptGroups")
    Observable<BaseResponse<String>> acceptGroups(@Query("token") String token,@Query("groupid") String groupid,@Query("uid") String uid);

    /**
     * Same parameters as applyJoinGroups, on the leave path.
     */
    @POST("group/leaveGroups")
    Observable<BaseResponse<String>> leaveGroups(@Query("token") String token,@Query("groupid") String groupid,@Query("uid") String uid);


    /**
     * The professional value is passed through as a string.
     */
    @POST("User/setProfessional")
    Observable<BaseResponse<String>> editJob(@Query("token") String token,@Query("professional") String professional);

    //room/onRoomOrientationChange
    @GET("room/onRoomOrientationChange")
    Observable<BaseResponse<String>> onRoomOrientationChange(@Query("roomId") String roomId,@Query("orientation") String orientation);

    //qiniu/roomToken
    @GET("Qiniu/roomToken")
    Observable<BaseResponse<String>> getRoomToken(@Query("roomName") String roomName,@Query("userId") String userId,@Query("perm") String perm,@Query("expireAt") Long expireAt);

    /**
     * onRoomOrientationChange above sends orientation as a String, while postCreateRoom sends a
     * char. getRoomToken takes expireAt as a boxed Long, so null omits it.
     */
    @GET("Qiniu/createRoom")
    Observable<BaseResponse<ConferenceRoom>> createConferenceRoom(@Query("roomId") String roomId, @Query("roomName") String roomName);

    /**
     * Deletes by roomName, whereas creation also takes a roomId.
     */
    @GET("Qiniu/deleteRoom")
    Observable<BaseResponse<Object>> deletConferenceRoom(@Query("roomName") String roomName);

    /**
     * Sends msg for userId in the query string; the payload is Object.
     */
    @POST("Qiniu/sendMessage")
    Observable<BaseResponse<Object>> sendConferenceMsg(@Query("userId") String userId,
                                                  @Query("msg") String msg);

}
