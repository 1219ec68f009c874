/*
 * Sends one profile field change to the server and reports the outcome to the bound
 * ProfileEditInterface. updateUserInfor runs the request on the io scheduler and delivers the
 * result on the main thread. It saves any returned LoginInfo locally, then notifies the UI.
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

public class ProfilePresenter extends BasePresenter<ProfileEditInterface> {//继承BasePresenter

	private ProfileManager pm;

	public ProfilePresenter(ProfileEditInterface uiInterface) {
		super(uiInterface);
		 pm = new ProfileManager();
	}
	//更新用户信息
	public void updateUserInfor(String token, @NonNull final String keyname, final String val) {
		// BaseObserver receives the UI interface; failure handling is left to it, since only
		// onSuccess is overridden here.
		Subscription subscription = pm.editProfile(token, keyname, val)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
					@Override
					public void onSuccess(BaseResponse<LoginInfo> response) {
						// Only a non-null payload replaces the stored login info; a response
						// without data leaves the local copy unchanged but still notifies the UI.
						if(response.getData() != null){
							LocalDataManager.getInstance().saveLoginInfo(response.getData());
						}
						// Passes the submitted value as the first argument and the server's
						// message as the second.
						getUIInterface().showProfileUpdated(val,response.getMsg());

					}
				});
		// Hands the subscription to BasePresenter through addSubscription.
		addSubscription(subscription);
	}
}
