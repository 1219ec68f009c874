/*
 * Loads a member's study records for StudyListFragment. getStudyList subscribes to the
 * MemberManager request on the IO scheduler and delivers the result on the Android main thread
 * through a BaseObserver. On success it passes the data to showData. Each subscription is
 * registered with the base presenter so it can be cancelled together with the others.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.StudyDurationBean;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 成员学习记录
 */

public class StudyPresenter extends BasePresenter {
    private IMemberStudyManager mManagerUI;
    private MemberManager manager;

    /**
     * Keeps the typed view interface alongside the base one so success can call showData directly.
     */
    protected StudyPresenter(IMemberStudyManager uiInterface) {
        super(uiInterface);
        mManagerUI = uiInterface;
        manager = new MemberManager();
    }

    public void getStudyList(String token, String uid) {
        Subscription subscription = manager.getMemberStudyList(token, uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<StudyDurationBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<StudyDurationBean>> response) {
                        // Passes the response's data list straight to the view. showData calls
                        // size() on it, so it must not be null.
                        mManagerUI.showData(response.getData());
                    }
                });
        // Registers the request so the base presenter can cancel it later.
        addSubscription(subscription);
    }
}
