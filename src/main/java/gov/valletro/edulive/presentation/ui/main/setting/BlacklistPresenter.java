/*
 * Fetches the blacklist for a token and passes it to the view; the request runs on the IO
 * scheduler and the result is delivered on the main thread.
 */
package gov.valletro.edulive.presentation.ui.main.setting;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.room.HitList;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 黑名单
 */
public class BlacklistPresenter extends BasePresenter<BlacklistInterface> {

    public BlacklistPresenter(BlacklistInterface view) {
        super(view);
    }

    /** 重新读取黑名单 */
    public void updateInform(String token) {
        Subscription subscription = SourceFactory.create().getHitList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<HitList>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<HitList>> response) {
                        List<HitList> list = response.getData();
                        // A null list is replaced with an empty one, so showResult never receives
                        // null.
                        getUIInterface().showResult(list == null ? new ArrayList<HitList>() : list);
                    }
                });
        // Each call starts a new request, and its subscription is handed to addSubscription.
        addSubscription(subscription);
    }
}
