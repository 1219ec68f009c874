/*
 * Runs the home screen's network requests on the IO scheduler and hands each result to a view
 * callback on the Android main thread. The category list and the search results are paged through
 * one shared PageRecorder. First-page calls replace the shown data and next-page calls append to
 * it, and the recorder is moved only inside onSuccess. Banner, menu and notice requests are
 * single-shot and report to the ICMSManager view. Every subscription is passed to the base
 * presenter, whose unSubscriptionTasks is called from onDestroy in IndexFragment and
 * SearchCMSActivity.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<PagedUiInterface> {

    /**
     * The category list and the search list both use this one recorder, so mixing the two paging
     * flows on one presenter shares a single page position.
     */
    private PageRecorder pageRecorder;
    private CMSManager manager;
    /**
     * Only the ICMSManager constructor sets this field. The category list, banner, menu and notice
     * callbacks report through it, while the search methods use getUIInterface() instead.
     */
    private ICMSManager mUI;

    public HomePresenter(ICMSManager uiInterface) {
        super(uiInterface);
        mUI = uiInterface;
        manager = new CMSManager();
        pageRecorder = new PageRecorder();
    }

    /**
     * This constructor leaves mUI unset, so views built this way, such as SearchCMSActivity, are
     * meant to use only the search methods, which report through getUIInterface().
     */
    public HomePresenter(PagedUiInterface uiInterface) {
        super(uiInterface);
        manager = new CMSManager();
        pageRecorder = new PageRecorder();
    }

    public void cmsFirstPage(String category) {
        // The first-page number is read before the request, but moveToFirstPage is called only
        // after a successful response, once the list has been replaced.
        int page = pageRecorder.getFirstPage();
        // subscribeOn(io) runs the request off the UI thread, and observeOn(mainThread) brings
        // onSuccess back to it, where the view can be updated.
        Subscription subscription = manager.loadCMSList(category, page, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CMSDataBean>> response) {
                        mUI.showData(response.getData());
                        pageRecorder.moveToFirstPage();
                    }
                });
        addSubscription(subscription);
    }

    public void cmsNextPage(String category) {
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = manager.loadCMSList(category, nextpage, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CMSDataBean>> response) {
                        mUI.appendData(response.getData());
                        // The recorder moves on only when this page returned at least one item. An
                        // empty or null page is still passed to appendData, but the recorder is
                        // left where it was.
                        if (response.getData() != null && response.getData().size() > 0)
                            pageRecorder.moveToNextPage();
                    }
                });
        addSubscription(subscription);
    }

    public void getCmsHomeBanner(String token, String category) {
        // The token and category go straight to the manager, and the banner list reaches
        // displayBanners on the main thread.
        Subscription subscription = manager.getCMSHomeBanner(token, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Banner>>>(getUIInterface()) {

                    @Override
                    public void onSuccess(BaseResponse<List<Banner>> response) {
                        mUI.displayBanners(response.getData());
                    }

                    // These overrides only call super, which keeps BaseObserver's default handling
                    // for failed responses and errors.
                    @Override
                    protected void onDataFailure(BaseResponse<List<Banner>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
        addSubscription(subscription);
    }

    public void getCmsHomeMenu(String token, String type) {
        // Follows the same single-shot pattern as the banner request, with the menu items sent to
        // displayMenus.
        Subscription subscription = manager.getCMSHomeMenu(token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MenuItems>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<MenuItems>> response) {
                        mUI.displayMenus(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<MenuItems>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Resets the recorder to the first page after a successful response. The following
     * cmsSearchNextPage continues from there.
     */
    public void cmsSearchFirstPage(String keyval) {
        // Unlike cmsFirstPage, this reports results through getUIInterface(), so it works with
        // either constructor.
        int page = pageRecorder.getFirstPage();
        Subscription subscription = manager.searchCMSList(keyval, page, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CMSDataBean>> response) {
                        getUIInterface().showData(response.getData());
                        pageRecorder.moveToFirstPage();
                    }
                });
        addSubscription(subscription);
    }

    public void cmsSearchNextPage(String keyval) {
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = manager.searchCMSList(keyval, nextpage, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CMSDataBean>> response) {
                        getUIInterface().appendData(response.getData());
                        // Unlike cmsNextPage, this advances the recorder on every successful
                        // response, even when the returned list is empty or null.
                        pageRecorder.moveToNextPage();
                    }
                });
        addSubscription(subscription);
    }

    public void getNotice() {
        // The notice request takes no arguments and its data arrives as one string for
        // displayNotice.
        Subscription subscription = manager.getNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mUI.displayNotice(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
        addSubscription(subscription);
    }
}
