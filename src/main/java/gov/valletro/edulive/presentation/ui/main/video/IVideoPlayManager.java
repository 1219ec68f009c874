/*
 * Callbacks MediaPresenter uses for the playback screen on top of the paged VideoBean list: save
 * results, collection state as a String or a VideoState, and removal of a collection.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.model.VideoState;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface IVideoPlayManager extends PagedUiInterface<VideoBean>{
    void onSaveSuccess(String msg);
    void onCollection(String itemlistBeanList);
    void onCollection(VideoState itemlistBeanList);
    void onRemoveCollection(String data);
}
