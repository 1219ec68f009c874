/*
 * View callbacks a thinking screen implements: paged list display from PagedUiInterface, plus
 * banners, detail, comments, picture upload and send results.
 */
package gov.valletro.edulive.presentation.ui.main.index.thinking;

import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.ThinkingBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

public interface IThinkingManager extends PagedUiInterface<ThinkingBean>{
    void finishPicUpload(String filename);
    void displayThinkingBanners(List<ThinkingBean> banners);
    void showDetialByID(ThinkingBean data);
    void sendMsgFinished(String msg);
    void displayThinkingComment(List<CommentBean> data);
    /**
     * Comment pages after the first arrive here, separate from appendData, which takes
     * ThinkingBean items.
     */
    void appendThinkingData(List<CommentBean> data);
    void setTotalRows(int total);

    /** 请求失败; 上传页据此重试 */
    default void showUnknownException() {
    }
}
