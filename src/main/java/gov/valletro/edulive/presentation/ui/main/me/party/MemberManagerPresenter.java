/*
 * Turns member-management actions into requests through MemberManager and sends each successful
 * response to the matching IMemberManager callback. Every method follows the same pattern. It
 * subscribes on the io scheduler and observes on the Android main thread, so callbacks can update
 * views. The subscriber is a BaseObserver bound to the UI interface, and the Subscription is
 * registered with addSubscription. Only the response's data field reaches the UI; only onSuccess
 * is overridden, so failures are left to BaseObserver.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.MemberListBean;
import gov.valletro.edulive.data.bean.PartyMemberBean;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberManagerPresenter extends BasePresenter {

    /**
     * The same object given to super, kept with the narrower IMemberManager type so
     * member-specific callbacks can be invoked.
     */
    private IMemberManager mManagerUI;
    private PageRecorder pageRecorder;
    private MemberManager manager;

    /**
     * Protected, so only same-package classes such as MemberManagerActivity, or subclasses, can
     * build it.
     */
    protected MemberManagerPresenter(IMemberManager uiInterface) {
        super(uiInterface);
        mManagerUI = uiInterface;
        manager = new MemberManager();

    }

    //搜索党员
    public void serchMember(String token, String tel){
        // The search text is treated as a phone number. The matching list is handed straight to
        // showData, which dismisses the screen's progress dialog.
        Subscription subscription = manager.getMemberListByTel(token, tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MemberListBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<MemberListBean>> response) {
                        mManagerUI.showData(response.getData());
                    }
                });
        addSubscription(subscription);
    }


    //添加党员
    public void  addMember(String token, String tel,String name,String orgid){
        Subscription subscription = manager.addPartyMember(token, tel,name,orgid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The data string may be empty; the activity then shows its own success
                        // message.
                        mManagerUI.addMemberFinish(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    //获取党员列表
    public void  getMyGroupMember(String token,String orgid){
        Subscription subscription = manager.getMyPartyMember(token, orgid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<PartyMemberBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<PartyMemberBean>> response) {
                        // Delivers the organisation's member list to showMyGroupMemberList.
                        mManagerUI.showMyGroupMemberList(response.getData());
                    }
                });
        addSubscription(subscription);
    }



    //删除党员
    public void  delMyGroupMember(String token,String uid,String orgid){
        // Passes uid before orgid, the reverse of addMember2Manager and cancelManager.
        Subscription subscription = manager.removePartyMember(token, uid,orgid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mManagerUI.removeMemberFinish(response.getData());
                    }
                });
        addSubscription(subscription);
    }






    /**
     * Grants admin rights by sending isadmin 1. Note the parameter order orgid then uid.
     */
    public void addMember2Manager(String token, String orgid,String uid){
        Subscription subscription = manager.setMemberIsAdmin(token, orgid,uid,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mManagerUI.addManagerFinish(response.getData());
                    }
                });
        addSubscription(subscription);
    }


    public void cancelManager(String token,String orgid,String uid){
        // Uses the same endpoint as addMember2Manager with isadmin 0. The two differ only in the
        // flag and in which callback receives the response.
        Subscription subscription = manager.setMemberIsAdmin(token, orgid,uid,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mManagerUI.cancelManagerFinish(response.getData());
                    }
                });
        addSubscription(subscription);
    }



}
