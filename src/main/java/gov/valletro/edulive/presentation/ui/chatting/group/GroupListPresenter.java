/*
 * Loads a user's groups and a group's members, and removes or leaves groups, for an IGroupList
 * view. Each call takes an RxJava request from GroupManager, runs it on the io scheduler and
 * delivers the result on the Android main thread. Every subscription goes to addSubscription from
 * BasePresenter. Both list requests share showList, and the remove and leave calls each report one
 * string to the view through a single callback.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.GroupBean;
import gov.valletro.edulive.domain.GroupManager;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群组列表与群成员: 结果交给 IGroupList。删除群、退出群的结果以服务器返回的文字交给界面,
 * 成功时为空。
 */
public class GroupListPresenter extends BasePresenter<IGroupList> {
    /**
     * One GroupManager per presenter builds every request observable used here.
     */
    private final GroupManager groupManager = new GroupManager();

    public GroupListPresenter(IGroupList view) {
        super(view);
    }

    /** 我的群组 */
    public void getGroup(String token, String uid) {
        showList(groupManager.getGroup(token, uid));
    }

    public void getGroupMembers(String token, String groupid) {
        showList(groupManager.getGroupMembers(token, groupid));
    }

    public void removeGroup(String token, String groupid) {
        // removeGroupCompeleted receives the response data on success and the server message on a
        // data failure, so the view gets one callback for both outcomes.
        Subscription subscription = groupManager.removeGroup(token, groupid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getUIInterface().removeGroupCompeleted(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        // Base failure handling runs first; only then does the message go to the
                        // view.
                        super.onDataFailure(response);
                        getUIInterface().removeGroupCompeleted(response.getMsg());
                    }
                });
        // Hands the subscription to the presenter so it is held together with the others this
        // presenter starts.
        addSubscription(subscription);
    }

    public void leaveGroupMember(String token, String groupid, String uid) {
        // Mirrors removeGroup: success passes the data and a data failure passes the message, both
        // to leaveGroupMemberCompeleted.
        Subscription subscription = groupManager.leaveGroupMembers(token, groupid, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getUIInterface().leaveGroupMemberCompeleted(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        // The base handling of the failed response runs before the view is told.
                        super.onDataFailure(response);
                        getUIInterface().leaveGroupMemberCompeleted(response.getMsg());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Shared by getGroup and getGroupMembers, since both return a list of GroupBean; members are
     * therefore shown through the same showData. Only success is overridden here, so failures get
     * BaseObserver's default handling.
     */
    private void showList(Observable<BaseResponse<List<GroupBean>>> request) {
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<GroupBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<GroupBean>> response) {
                        // The list goes to the view unchanged, including a null list.
                        getUIInterface().showData(response.getData());
                    }
                });
        addSubscription(subscription);
    }
}
