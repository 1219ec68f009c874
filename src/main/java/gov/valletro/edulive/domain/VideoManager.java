/*
 * Groups video, banner, course, article and picture-upload requests behind one class. Each method
 * calls SourceFactory.create() afresh and returns the Observable it gives back, with no mapping or
 * error handling. Nothing is stored between calls, so methods can be used in any order. Paging
 * values, tags and ids are forwarded as given, and any range checks happen beyond this layer.
 */
package gov.valletro.edulive.domain;

import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

public class VideoManager {

    public Observable<BaseResponse<List<VideoCategory>>> getVideoGatgegory(String token) {
        return SourceFactory.create().getVideoCategory(token);
    }

    public Observable<BaseResponse<String>> finishVideoUpload(String token, String type,String title,String desc,String uid,String videoid) {
        return SourceFactory.create().finishVideoUpload(token,type,title,desc,uid,videoid);
    }
    public Observable<BaseResponse<List<VideoBean>>> getMyVideoList(String token, String uid) {
        return SourceFactory.create().getMyVideoList(token,uid);
    }
    public Observable<BaseResponse<List<Banner>>> getCulturebanner(String token) {
        return SourceFactory.create().getCulturebanner(token);
    }
    public Observable<BaseResponse<List<VideoBean>>> getCourseBanner(String token) {
        return SourceFactory.create().getCourseBanner(token);
    }

    /**
     * page and type go through as received, with no zero-based or one-based shift, so the caller's
     * numbering is what the source sees.
     */
    public Observable<BaseResponse<List<VideoBean>>> getVideoList(String token, int page,int type) {
        return SourceFactory.create().getVideoList(token,page,type);
    }
    public Observable<BaseResponse<List<VideoBean>>> getRecommendVideoList(String token, int page) {
        return SourceFactory.create().getRecommendVideoList(token,page);
    }
    public Observable<BaseResponse<List<VideoBean>>> getLastVideoList(String token, int page,String tag) {
        return SourceFactory.create().getLastVideoList(token,page,tag);
    }

    public Observable<BaseResponse<String>> deleteVideo(String token, String videoid) {
        return SourceFactory.create().deleteVideo(token,videoid);
    }
    /**
     * Unlike deleteVideo, this also forwards an int tag with the video id, and only the source
     * gives its values meaning.
     */
    public Observable<BaseResponse<String>> cancelVideo(String token, String videoid, int tag) {
        return SourceFactory.create().cancelVideo(token,videoid,tag);
    }
    public Observable<BaseResponse<List<VideoBean>>> getMyCourseList(String token, int page) {
        return SourceFactory.create().getMyCourseList(token,page);
    }
    public Observable<BaseResponse<List<ArticleBean>>> getArticleList(String token, int page) {
        return SourceFactory.create().getArticleList(token,page);
    }
    /**
     * Calls the source's uploadMyPicture with type, title, desc and the path array in that order.
     * uploadThinkingPicture below has the same shape without the type argument.
     */
    public Observable<BaseResponse<String>> uploadPicture(String token, String type, String title, String desc, String[] path) {
        return SourceFactory.create().uploadMyPicture(token,type,title,desc,path);
    }
    public Observable<BaseResponse<List<VideoBean>>> getCommCourseVideoList(String token, int page,String tag) {
        return SourceFactory.create().getCommCourseVideoList(token,page,tag);
    }
    /**
     * Forwards only the token and a video id, and the result comes back as plain strings rather
     * than beans.
     */
    public Observable<BaseResponse<List<String>>> getMyVideoLog(String token, String vidoeid) {
        return SourceFactory.create().getMyVideoLog(token,vidoeid);
    }
    /**
     * Returns the same VideoCategory list type as getVideoGatgegory but reaches a different source
     * method, getVideoTag.
     */
    public Observable<BaseResponse<List<VideoCategory>>> getVideoTag(String token) {
        return SourceFactory.create().getVideoTag(token);
    }
    public Observable<BaseResponse<String>> uploadThinkingPicture(String token, String title, String desc, String[] path) {
        return SourceFactory.create().uploadThinkingPicture(token,title,desc,path);
    }
}
