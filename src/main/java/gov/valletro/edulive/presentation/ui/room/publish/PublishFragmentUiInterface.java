/*
 * Callbacks the publish screen implements to receive a room token, a friend list, a
 * private-message recovery code and an updated balance.
 */
package gov.valletro.edulive.presentation.ui.room.publish;

import gov.valletro.edulive.data.bean.GetFriendBean;
import gov.valletro.edulive.data.BaseUIInterface;

import java.util.List;

public interface PublishFragmentUiInterface extends BaseUIInterface {

    void getRoomToken(String token);

    void showFriendList(List<GetFriendBean> friendBeanList);

    void showRecoveryPrivateMsg(int code);

    void upDataLoginBalance(String coinbalance);
}
