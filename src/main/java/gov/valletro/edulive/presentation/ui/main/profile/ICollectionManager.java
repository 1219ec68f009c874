package gov.valletro.edulive.presentation.ui.main.profile;

import gov.valletro.edulive.data.bean.model.CollectionBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

/**
 * 收藏接口
 */

public interface ICollectionManager extends PagedUiInterface<CollectionBean> {

    /**
     * 获取视频信息成功
     * @param video 视频信息
     */
    void onReceiveSuccess(VideoBean video);
    /**
     * 保存成功
     */
    void onSaveSuccess(String videoId);

}
