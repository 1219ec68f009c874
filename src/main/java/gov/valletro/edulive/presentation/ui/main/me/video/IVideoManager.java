/*
 * Callbacks a screen implements to receive video results, on top of the paged VideoBean list calls
 * of PagedUiInterface. Both implementers here leave the callbacks they do not use empty.
 * showUnknownException has an empty default, so it need not be overridden.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

public interface IVideoManager extends PagedUiInterface<VideoBean> {
    void displayBanners(List<VideoBean> banners);

    void displayCultrueBanners(List<Banner> banners);

    void getVideoCatgegory(List<VideoCategory> videoCategories);

    void finishUpload(String msg);

    void finishDelete(String msg);

    void finishPicUpload(String msg);

    //展示学习状态
    void showStudyData(List<ArticleBean> data);

    //追加状态
    void appendStudyData(List<ArticleBean> data);


    void getStudyLog(List<String> logs);

    /** 请求失败; 上传页据此重试 */
    default void showUnknownException() {
    }

}
