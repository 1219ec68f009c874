/*
 * UI callbacks that MediaPresenter invokes on the main thread when its requests finish, adding
 * follow, like, audience, related-video and comment-count results to the paged comment list it
 * inherits.
 */
package gov.valletro.edulive.presentation.ui.main.index.micrvido;

import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

public interface IMediaPlay extends PagedUiInterface<CommentBean> {

    void getStartCode(int code);   //获取关注

    void getRemoveStartCode(int code);   //获取取消关注

    void getFeedLikeString(String data);  //获取并显示数据

    void getAudienceCount(String audienCount);

    void showRecommendVideo(List<VideoBean> recommendVideo);

    void showStyleVideo(List<VideoBean> styleVideo);

    void seneCommentFinish(String message);

    void setTotalRows(int totalRows);
}
