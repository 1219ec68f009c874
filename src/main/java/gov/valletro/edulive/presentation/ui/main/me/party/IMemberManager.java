/*
 * Callbacks a member-management screen gets from its presenter: paged member search results
 * through PagedUiInterface, plus completion messages for member, admin and group-list requests.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import gov.valletro.edulive.data.bean.MemberListBean;
import gov.valletro.edulive.data.bean.PartyMemberBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

public interface IMemberManager extends PagedUiInterface<MemberListBean>{
    void addMemberFinish(String data);

    void removeMemberFinish(String data);

    void cancelManagerFinish(String data);

    void addManagerFinish(String data);

    void showMyGroupMemberList(List<PartyMemberBean> data);

}
