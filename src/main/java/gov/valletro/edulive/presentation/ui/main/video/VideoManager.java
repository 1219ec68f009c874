/*
 * Data layer for the video screens: each method forwards its arguments to the matching call on
 * SourceFactory.create() and returns the resulting Observable as is, without choosing threads or
 * subscribing. Scheduling, subscribing and unwrapping the BaseResponse are left to the presenters,
 * which pick the thread pools and keep the subscriptions. SourceFactory.create() is called again
 * for every request.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.model.VideoState;
import gov.valletro.edulive.data.bean.model.VideoTag;
import gov.valletro.edulive.data.bean.model.VideoType;
import gov.valletro.edulive.net.SourceFactory;

import java.util.List;

import rx.Observable;

/**
 * 首页模型层
 */
public class VideoManager {
    /**
     * Page-numbered video list; the arguments go on in the same order, type, page, token.
     */
    public Observable<BaseResponse<List<VideoBean>>> loadVideoList(String type, int pageIndex,String token) {
        return SourceFactory.create().loadVideoList(type, pageIndex,token);
    }

    public Observable<BaseResponse<List<Banner>>> getVideoHomeBanner(String token) {
        return SourceFactory.create().getVideoHomeBanner(token);
    }

    public Observable<BaseResponse<List<MenuItems>>> getVideoHomeMenu(String token,String type) {
        return SourceFactory.create().getVideoHomeMenu(token, type);
    }

    public Observable<BaseResponse<List<VideoBean>>> getSearchList(String category, int pageIndex, String token) {
        return SourceFactory.create().getSearchList(category, pageIndex, token);
    }

    public Observable<BaseResponse<String>> synchrTime(String token, String videoid) {
        return SourceFactory.create().synchrTime(token, videoid);
    }

    /**
     * Named differently from the source call relationCourseList, but passes the same arguments
     * unchanged.
     */
    public Observable<BaseResponse<List<VideoBean>>> getRelationCoursePage(String type, int pageIndex, String token) {
        return SourceFactory.create().relationCourseList(type, pageIndex, token);
    }

    public Observable<BaseResponse<String>> saveVideo(String userid, String token,String sourceid, String title, String
            img, String type) {
        return SourceFactory.create().saveVideo(userid, token, sourceid, title, img, type);
    }

    /**
     * Forwards to saveVideoStar; the star value travels as a string.
     */
    public Observable<BaseResponse<String>> saveVideoStars(String userid, String token, String sourceid,String stars) {
        return SourceFactory.create().saveVideoStar(userid, token, sourceid, stars);
    }

    public Observable<BaseResponse<List<VideoBean>>> myStudyList(String uid, int pageIndex, String token) {
        return SourceFactory.create().myStudyList(uid, pageIndex, token);
    }

    public Observable<BaseResponse<String>> hasCollection(String userid, String token, String sourceid) {
        return SourceFactory.create().hasCollection(userid,token,sourceid);
    }

    /**
     * Unlike the other single-item lookups here, which return String data, this one yields a
     * VideoState object.
     */
    public Observable<BaseResponse<VideoState>> hasVideoState(String userid,String token,String sourceid) {
        return SourceFactory.create().hasVideoState(userid,token,sourceid);
    }

    public Observable<BaseResponse<String>> getNewsContent(String userid,String token,String sourceid) {
        return SourceFactory.create().getNewsContent(userid,token,sourceid);
    }

    /**
     * Category list used by VideoTypePresenter; VideoFragment passes an empty token.
     */
    public Observable<BaseResponse<List<VideoType>>> getVideoType(String token) {
        return SourceFactory.create().getVideoType(token);
    }

    public Observable<BaseResponse<List<VideoTag>>> getVideoTag(String token, String tag) {
        return SourceFactory.create().getVideoTag(token , tag);
    }
}
