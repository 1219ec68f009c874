/*
 * Loads special-topic lists, their categories and CMS content for a paged screen and hands them to
 * a PagedUiInterface. Each call fetches from SpecialManager on an IO thread, observes on the
 * Android main thread and registers the subscription through addSubscription. First-page calls
 * replace the list through showData, and next-page calls add to it through appendData. One
 * PageRecorder is shared by the special and CMS flows, and it is moved only inside success
 * callbacks.
 */
package gov.valletro.edulive.presentation.ui.main.special;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.model.SpecialBean;
import gov.valletro.edulive.data.bean.model.SpecialCategroy;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * PagedUiInterface is used as a raw type, so showData and appendData accept lists of SpecialBean,
 * SpecialCategroy or CMSDataBean with no element type check.
 */
public class SpecialPresenter extends BasePresenter<PagedUiInterface> {

    private SpecialManager manager;
    /**
     * Same object that is handed to the base constructor; some callbacks use it directly and
     * others use getUIInterface().
     */
    private PagedUiInterface mUI;
    private PageRecorder pageRecorder;

    public SpecialPresenter(PagedUiInterface uiInterface) {
        super(uiInterface);
        mUI = uiInterface;
        this.manager = new SpecialManager();
        pageRecorder = new PageRecorder();
    }

    /**
     * specialList2 takes no page index; on success pageRecorder starts over. The result
     * replaces the list through showData.
     */
    public void specialFirstPage(String userToken){
        Subscription subscribe = manager.specialList2(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<SpecialBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<SpecialBean>> specialBeanBaseResponse) {
                        getUIInterface().showData(specialBeanBaseResponse.getData());
                        pageRecorder.moveToFirstPage();
                    }
                });
        addSubscription(subscribe);
    }

    public void specialNextPage(String userToken){
        // The index is read before the request, and moveToNextPage is reached only on success, so
        // a failed page is not counted as loaded.
        int nextpage = pageRecorder.getNextPage();
        Subscription subscribe = manager.specialList(nextpage,userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<SpecialBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<SpecialBean>> response) {
                        mUI.appendData(response.getData());
                        pageRecorder.moveToNextPage();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * The categories of one special (specialid) replace the whole list through showData and leave
     * pageRecorder untouched.
     */
    public void specialCategroy(String userToken,String specialid){
        Subscription subscribe = manager.specialCategroy(userToken, specialid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<SpecialCategroy>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<SpecialCategroy>> listBaseResponse) {
                        List<SpecialCategroy> data = listBaseResponse.getData();
                        getUIInterface().showData(data);
                    }
                });
        addSubscription(subscribe);
    }

    public void cmsFirstPage(String cmscode){
        // Unlike specialFirstPage, the first CMS page is requested with the index pageRecorder
        // reports as first.
        int page = pageRecorder.getFirstPage();
        // The CMS loads pass an empty string where the other calls pass the user token.
        Subscription subscribe = manager.loadSpecialList(cmscode,page,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CMSDataBean>> response) {
                        mUI.showData(response.getData());
                        // The recorder is reset only after a successful reload, together with
                        // replacing the list.
                        pageRecorder.moveToFirstPage();
                    }
                });
        addSubscription(subscribe);
    }

    public void cmsNextPage(String cmscode){
        int nextpage = pageRecorder.getNextPage();
        Subscription subscribe = manager.loadSpecialList(cmscode,nextpage,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CMSDataBean>> response) {
                        mUI.appendData(response.getData());
                        pageRecorder.moveToNextPage();
                    }
                });
        addSubscription(subscribe);
    }
}
