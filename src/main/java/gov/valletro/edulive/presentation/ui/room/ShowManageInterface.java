/*
 * Room admin view callbacks for an admin success, a finished request, and an empty result that
 * still receives the admin list.
 */
package gov.valletro.edulive.presentation.ui.room;

import gov.valletro.edulive.data.bean.room.RoomAdminInfo;
import gov.valletro.edulive.data.BaseUIInterface;

import java.util.List;

public interface ShowManageInterface extends BaseUIInterface {

    void successAdmin();
    void requestOver();

    void showEmptyResult(List<RoomAdminInfo> roomAdminInfoList);

}
