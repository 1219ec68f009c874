/*
 * UI callbacks for the room-creation screen: the created room bean, a ThemBean, a conference room
 * id string, and the push-stream URL once it is ready.
 */
package gov.valletro.edulive.presentation.ui.room.create;

import gov.valletro.edulive.data.bean.ThemBean;
import gov.valletro.edulive.data.bean.room.CreateRoomBean;
import gov.valletro.edulive.data.BaseUIInterface;

public interface CreateRoomInterface extends BaseUIInterface{
    void onCreateRoom(CreateRoomBean bean);
    void onThemBean(ThemBean themBean);
    void onCreateConferenceRoom(String avRoomId);
    void onPushStreamReady(String url);
}
