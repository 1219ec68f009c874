/*
 * Forwards group requests to the source returned by SourceFactory.create(), which each method
 * calls anew, and hands back that source's Observable unchanged. The class keeps no fields, so
 * calls share no state and need no order; tokens, ids and member strings pass through as given.
 */
package gov.valletro.edulive.domain;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.GroupBean;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

public class GroupManager {



    public Observable<BaseResponse<String>> createGroup(String token,String members) {
        return SourceFactory.create().createGroup(token,members);
    }
    public Observable<BaseResponse<List<GroupBean>>> getGroup(String token,String uid) {
        return SourceFactory.create().getGroups(token,uid);
    }
    public Observable<BaseResponse<List<GroupBean>>> getGroupMembers(String token,String groupid) {
        return SourceFactory.create().getGroupsMembers(token,groupid);
    }
    public Observable<BaseResponse<String>> removeGroup(String token,String groupid) {
        return SourceFactory.create().removeGroups(token,groupid);
    }
    public Observable<BaseResponse<String>> editGroupMembers(String token,String members,String groupid) {
        return SourceFactory.create().editGroupMembers(token,members,groupid);
    }
    public Observable<BaseResponse<String>> leaveGroupMembers(String token,String groupid,String uid) {
        return SourceFactory.create().leaveGroups(token,groupid,uid);
    }public Observable<BaseResponse<String>> acceptGroups(String token,String groupid,String uid) {
        return SourceFactory.create().acceptGroups(token,groupid,uid);
    }
}
