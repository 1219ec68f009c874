/*
 * Thin data-access layer for profile and collection requests. Each method forwards its arguments
 * unchanged to a fresh SourceFactory.create() and returns that Observable. No request starts here;
 * threading and subscription are left to the caller, as ProfilePresenter does.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.CollectionBean;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.net.SourceFactory;

import java.util.List;

import rx.Observable;

public class ProfileManager {
    public Observable<BaseResponse<LoginInfo>> editProfile(String token, String key, String value) {
        return SourceFactory.create().editProfile(token, key, value);
    }
    public Observable<BaseResponse<UpDataBean>> upNewAppVersion(String version) {
        return SourceFactory.create().upNewAppVersion(version);
    }
    /***
     * 获取用户收藏列表
     * @param pageIndex
     */
    public Observable<BaseResponse<List<CollectionBean>>> loadCollectionList(int pageIndex,String token,String userid) {
        // pageIndex, token and userid are passed in this order without any checks.
        return SourceFactory.create().getCollectionList(pageIndex,token,userid);
    }
    public Observable<BaseResponse<String>> removeCollection(String token,String userid,String sourceid) {
        return SourceFactory.create().removeCollection(token,userid,sourceid);
    }
    public Observable<BaseResponse<VideoBean>> getVideoByID(String token,String userid,String videid){
        return  SourceFactory.create().getVideoByID(token,userid,videid);
    }
}
