/*
 * Runs group requests through the domain GroupManager on the io scheduler and delivers the results
 * on the Android main thread to a GroupUiInterface. All four methods have the same shape: a
 * BaseObserver sends both a successful response and a data failure to a single callback with
 * response.getData(), after the base handling for failures. A thrown error only dismisses the
 * loading dialog. Each subscription goes to addSubscription. The view is cast to Context and later
 * to BaseActivity, so it must be a BaseActivity.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.content.Context;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupPresenter extends BasePresenter<GroupUiInterface> {

    /**
     * Fully qualified because this package has its own GroupManager class, which
     * GroupManagerFragment uses for its argument keys.
     */
    private gov.valletro.edulive.domain.GroupManager groupManager;
    private Context context;

    protected GroupPresenter(GroupUiInterface view) {
        super(view);
        groupManager = new gov.valletro.edulive.domain.GroupManager();
        // Throws ClassCastException unless the view is a Context, and onError then casts it to
        // BaseActivity.
        context = (Context) view;
    }

    /**
     * Success and data failure both end in createGroupResponse, so the UI tells them apart only by
     * the string passed.
     */
    public void createGroup(String token, String identity) {
        Subscription subscription = groupManager.createGroup(token, identity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getUIInterface().createGroupResponse(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        // Runs the base failure handling first, then forwards the same data to the
                        // UI.
                        super.onDataFailure(response);
                        getUIInterface().createGroupResponse(response.getData());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A thrown error never reaches createGroupResponse; the loading dialog is
                        // dismissed so the screen isn't left blocked.
                        super.onError(error);
                        ((BaseActivity)context).dismissLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
        // Handed to the base presenter, which holds the subscription.
        addSubscription(subscription);
    }

    /**
     * Same flow as createGroup, reporting through editGroupMembersResponse with the member
     * identity and group id.
     */
    public void editGroupMembers(String token, String identity, String gid) {
        Subscription subscription = groupManager.editGroupMembers(token, identity, gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getUIInterface().editGroupMembersResponse(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        super.onDataFailure(response);
                        getUIInterface().editGroupMembersResponse(response.getData());
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        ((BaseActivity)context).dismissLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Forwards to acceptGroups with token, gid, joinid, which is a different order from this
     * method's own parameters.
     */
    public void acceptGroup(String token,String joinid,String gid) {
        Subscription subscription = groupManager.acceptGroups(token,gid,joinid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getUIInterface().acceptResponse(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        super.onDataFailure(response);
                        getUIInterface().acceptResponse(response.getData());
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        ((BaseActivity)context).dismissLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
        addSubscription(subscription);
    }
    /**
     * Calls leaveGroupMembers with token, gid, joinid and reports both outcomes through
     * acceptResponse, the same callback acceptGroup uses.
     */
    public void leaveGroup(String token,String joinid,String gid) {
        Subscription subscription = groupManager.leaveGroupMembers(token,gid,joinid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getUIInterface().acceptResponse(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        super.onDataFailure(response);
                        getUIInterface().acceptResponse(response.getData());
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        ((BaseActivity)context).dismissLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
        addSubscription(subscription);
    }
}
