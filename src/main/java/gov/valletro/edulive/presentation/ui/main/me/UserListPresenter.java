/*
 * Lists close friends and stars or unstars users for an IUserList view. Every request comes from
 * SourceFactory.create(), runs on the io scheduler, is delivered on the main thread and is
 * registered with addSubscription. Starring and unstarring take the token and user id from the
 * saved LoginInfo and share send, which ignores a successful result.
 */
package gov.valletro.edulive.presentation.ui.main.me;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.PageBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 好友 (密友) 列表, 关注与取消关注
 */
public class UserListPresenter extends BasePresenter<IUserList> {

    public UserListPresenter(IUserList view) {
        super(view);
    }

    /**
     * Unlike starring, this takes the token and user id from the caller.
     */
    public void queryCloselyFriends(String token, String uid) {
        Subscription subscription = SourceFactory.create().closelyFriends(token, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<AnchorSummary>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<AnchorSummary>> response) {
                        PageBean<AnchorSummary> page = response.getData();
                        // A null page, a null list and an empty list all lead to showEmptyResult;
                        // a page with one item goes to showData.
                        if (page == null || page.getList() == null || page.getList().isEmpty()) {
                            getUIInterface().showEmptyResult();
                        } else {
                            getUIInterface().showData(page.getList());
                        }
                    }
                });
        addSubscription(subscription);
    }

    /** 关注 */
    public void starUser(String starId) {
        // Needs saved login info, since the token and user id are read from it.
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        send(SourceFactory.create().starUser(info.getToken(), info.getUserId(), starId));
    }

    /** 取消关注 */
    public void unStarUser(String starId) {
        // Same as starUser, but sends the unstar request.
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        send(SourceFactory.create().unStarUser(info.getToken(), info.getUserId(), starId));
    }

    /**
     * Shared by star and unstar. Success leaves the view unchanged, and failures get
     * BaseObserver's default handling.
     */
    private void send(Observable<BaseResponse<String>> request) {
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                    }
                });
        addSubscription(subscription);
    }
}
