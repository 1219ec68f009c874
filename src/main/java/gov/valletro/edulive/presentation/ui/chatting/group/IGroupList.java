/*
 * Member-list view contract for GroupManagerFragment, adding result callbacks for dissolving a
 * group and removing a member.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import gov.valletro.edulive.data.bean.GroupBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface IGroupList extends PagedUiInterface<GroupBean>{
   void removeGroupCompeleted(String error);
   void leaveGroupMemberCompeleted(String error);
}
