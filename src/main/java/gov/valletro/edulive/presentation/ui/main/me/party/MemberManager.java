/*
 * Thin data-access layer for member management. Each method passes its arguments unchanged to the
 * repository returned by SourceFactory.create() and returns that Observable of a BaseResponse
 * without subscribing. Callers pick the threads and subscribe.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.MemberListBean;
import gov.valletro.edulive.data.bean.PartyMemberBean;
import gov.valletro.edulive.data.bean.StudyDurationBean;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

public class MemberManager {
    public Observable<BaseResponse<List<MemberListBean>>> getMemberListByTel(String token,
                                                                             String tel) {
        // No source is kept in a field; each call asks SourceFactory for one.
        return SourceFactory.create().getMemberListByTel(token, tel);
    }


    public Observable<BaseResponse<String>> addPartyMember(String token, String tel, String
            name,String orgid) {
        // The organisation id goes last, after the member's phone and name.
        return SourceFactory.create().addPartyMember(token, tel, name,orgid);
    }

    public Observable<BaseResponse<List<PartyMemberBean>>> getMyPartyMember(String token, String
            orgid) {
        return SourceFactory.create().getMyPartyMember(token, orgid);
    }

    //获取学习时长List
    public Observable<BaseResponse<List<StudyDurationBean>>> getMemberStudyList(String token, String
            uid) {
        return SourceFactory.create().getMemberStudyList(token,uid);
    }

    //设置管理员1是 0否
    public Observable<BaseResponse<String>> setMemberIsAdmin(String token, String orgid, String uid, int isadmin) {
        return SourceFactory.create().setMemberIsAdmin(token, orgid, uid,isadmin);
    }

    //删除党员
    public Observable<BaseResponse<String>> removePartyMember(String token, String uid, String
            orgid) {
        // The argument order here is uid then orgid, while setMemberIsAdmin takes orgid before
        // uid. All are Strings, so a swapped order would still compile.
        return SourceFactory.create().removePartyMember(token, uid, orgid);
    }

}
