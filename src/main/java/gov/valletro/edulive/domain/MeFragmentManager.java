/*
 * Stateless: every method fetches the shared proxy from SourceFactory.create() and returns the
 * Observable it gives back without subscribing. Forwarding is by position, so each argument list
 * must line up with the RetrofitApi method it finally reaches.
 */
package gov.valletro.edulive.domain;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.PageBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

/**
 * Video-page calls (follow, like, comments, related videos, watch time); each forwards its
 * arguments in order to SourceFactory.create().
 */
public class MeFragmentManager {

    /**
     * Calls starUser, not starUsr; tagUid must come before uid because the target method is
     * matched position by position.
     */
    public Observable<BaseResponse<String>> starUsr(String token, String tagUid, String uid) {
        return SourceFactory.create().starUser(token, tagUid, uid);
    }

    public Observable<BaseResponse<String>> unStarUsr(String token, String tagUid, String uid) {
        return SourceFactory.create().unStarUser(token, tagUid, uid);
    }

    /**
     * The int type arrives boxed as Integer and fits an int or Integer parameter of the target
     * method.
     */
    public Observable<BaseResponse<String>> feedLike(String token, String videoid, String userid, int type) {
        return SourceFactory.create().feedLike(token, videoid, userid, type);
    }

    public Observable<BaseResponse<String>> audienceCount(String token, String videoid, String userid, int type) {
        return SourceFactory.create().audienceCount(token, videoid, userid, type);
    }

    /**
     * synchrTime is renamed to syschroTime through ALIASES before the RetrofitApi lookup.
     */
    public Observable<BaseResponse<String>> sysnchroTime(String token, String videoid) {
        return SourceFactory.create().synchrTime(token, videoid);
    }

    /** path: 本地图片文件 */
    public Observable<BaseResponse<String>> uploadAvatar(String token, String path, String videoid) {
        // If the matching RetrofitApi parameter is a MultipartBody.Part, convert turns this path
        // into a file part named "file".
        return SourceFactory.create().audienceAvatar(token, path, videoid);
    }

    public Observable<BaseResponse<String>> sendComment(String token, String videoId, String message) {
        return SourceFactory.create().sendComment(token, videoId, message);
    }

    public Observable<BaseResponse<PageBean<CommentBean>>> getCommentList(String token, String videoId, int page) {
        return SourceFactory.create().getCommentList(token, videoId, page);
    }

    /**
     * Mapped to erasureComment through ALIASES; the boxed Long fits only a long or Long parameter,
     * so a target that declares String would not match.
     */
    public Observable<BaseResponse<String>> erasureMyComment(String token, long id) {
        return SourceFactory.create().erasureMycomment(token, id);
    }

    public Observable<BaseResponse<List<VideoBean>>> getCommCourseVideoList(String token, int page, String category) {
        return SourceFactory.create().getCommCourseVideoList(token, page, category);
    }

    public Observable<BaseResponse<List<VideoBean>>> getStyleVideoList(String token, int page, String videoid, int type) {
        return SourceFactory.create().getStyleVideoList(token, page, videoid, type);
    }
}
