/*
 * Loads the CMS home categories for a login token and hands the list to a paged UI interface, with
 * the request kept among the base presenter's subscriptions.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeInitPresenter extends BasePresenter<PagedUiInterface> {
    private CMSManager manager = new CMSManager();
    private PageRecorder pageRecorder;

    public HomeInitPresenter(PagedUiInterface uiInterface) {
        super(uiInterface);
    }

    public void getHomeCatagroy(String  token){
        // The request runs on the io scheduler and delivers on the Android main thread; on success
        // the response's data list goes to showData, and every other outcome is left to
        // BaseObserver.
        Subscription subscription = manager.getCMSHomeCatgroy(token) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CMSCategroy>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CMSCategroy>> response) {
                        getUIInterface().showData(response.getData());
                    }
                });
        // Registered with the base presenter so the request is held alongside its other
        // subscriptions.
        addSubscription(subscription);
    }
}
