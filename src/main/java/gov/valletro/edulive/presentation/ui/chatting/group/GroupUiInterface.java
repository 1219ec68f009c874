/*
 * Callbacks through which GroupPresenter reports create, edit-members, accept and leave results.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import gov.valletro.edulive.data.BaseUIInterface;

public interface GroupUiInterface extends BaseUIInterface {
    void createGroupResponse(String error);
    void editGroupMembersResponse(String error);
    void acceptResponse(String error);
}
