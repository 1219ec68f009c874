/*
 * Sends two images and the current token to the face-match endpoint and reports the outcome to the
 * attached UI through onNetworkSuccess, tagged "MatchFace". The request runs on the io scheduler
 * and delivers on the Android main thread. A data failure and a transport error both report null,
 * so the UI can tell them from a match only by the null argument. The subscription is registered
 * with addSubscription so the base presenter can hold it.
 */
package gov.valletro.edulive.ui.wo;

import gov.valletro.edulive.data.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.utils.CommonUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FacePresenter extends BasePresenter<BaseUIInterface> {
	/**
	 * 构造方法
	 *
	 * @param baseUIInterface
	 */
	public FacePresenter(BaseUIInterface baseUIInterface) {
		super(baseUIInterface);
	}


	/**
	 *
	 * 人脸匹配
	 */
	public void MatchFace(String image1, String image2) {

		Observable<BaseResponse<AjaxJson>> observable = SourceFactory.create()
				.getFaceMatch(CommonUtils.getToken(),image1,image2);
		Subscription subscription = observable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResponse<AjaxJson>>(getUIInterface()) {
					@Override
					public void onSuccess(BaseResponse<AjaxJson> ajaxJson) {
						// Reports only when the code is 0 and data is present; a success with a
						// non-zero code or null data reports nothing, so the UI gets no callback
						// at all in that case.
						if(ajaxJson.getCode() == 0 && ajaxJson.getData()!= null ){
							getUIInterface().onNetworkSuccess(ajaxJson.getData(),"MatchFace");
						}
					}
					@Override
					protected void onDataFailure(BaseResponse<AjaxJson> ajaxJson){
						getUIInterface().onNetworkSuccess(null,"MatchFace");
					}

					@Override
					public void onError(Throwable e) {
						getUIInterface().onNetworkSuccess(null,"MatchFace");
					}

				});
		addSubscription(subscription);
	}
}
