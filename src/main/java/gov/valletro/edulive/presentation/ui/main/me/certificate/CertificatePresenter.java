/*
 * Loads certificates for the view: getCertificateList runs CertificateManager's request on the io
 * scheduler and hands the response data to showData on the Android main thread. The subscription
 * is registered with addSubscription so the fragment's onDestroy can cancel it through
 * unSubscriptionTasks.
 */
package gov.valletro.edulive.presentation.ui.main.me.certificate;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.CertificateBean;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertificatePresenter extends BasePresenter {

    private CertificateManager mManager;
    private PageRecorder pageRecorder;
    private ICertificateManager mCer;

    public CertificatePresenter(ICertificateManager uiInterface) {
        super(uiInterface);
        mCer = uiInterface;
        mManager = new CertificateManager();
        pageRecorder = new PageRecorder();
    }


    public void getCertificateList( String userid) {
        Subscription subscription = mManager.getMyCertificate(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CertificateBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CertificateBean>> response) {
                        // Passes the data as is; a null list is shown as an empty list by the
                        // adapter.
                        mCer.showData(response.getData());
                    }
                });
        // Registering the subscription lets unSubscriptionTasks cancel a request that is still in
        // flight.
        addSubscription(subscription);
    }
}
