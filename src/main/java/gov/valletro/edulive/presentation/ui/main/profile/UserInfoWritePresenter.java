/*
 * Sends a single profile field change to the server and, on success, stores the returned login
 * info locally before notifying the view. ProfileManager builds the request, the work runs on an
 * IO thread with results delivered on the main thread, and the subscription is handed to the base
 * presenter.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import android.support.annotation.NonNull;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.util.LocalDataManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoWritePresenter extends BasePresenter<UserInfoWriteInterface> {
    private ProfileManager pm;

    public UserInfoWritePresenter(UserInfoWriteInterface uiInterface) {
        super(uiInterface);
        pm = new ProfileManager();
    }

    /**
     * keyname names the field to change and val is its new value; the token is passed through
     * unchanged.
     */
    public void updateUserInfor(String token, @NonNull String keyname, String val) {

        Subscription subscription = pm.editProfile(token, keyname, val)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> response) {
                        // A reply without data leaves the stored login info as it was but still
                        // reports success to the view.
                        if (response.getData() != null) {
                            LocalDataManager.getInstance().saveLoginInfo(response.getData());
                        }
                        //http请求成功了，本地家中的也更新
                        getUIInterface().onProfileChangeSuccess();
                    }

                });
        addSubscription(subscription);
    }
}
