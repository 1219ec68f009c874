/*
 * Looks up anchors matching a query and hands the outcome to the search view, either as an
 * empty-result state or as the list of the first page. Each call builds a fresh request for the
 * first page only. The request runs on the IO scheduler and the result is delivered on the main
 * thread.
 */
package gov.valletro.edulive.presentation.ui.main.search;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.data.bean.PageBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 按关键字查找用户 (主播), 只取第一页
 */
public class SearchPresenter extends BasePresenter<SearchUiInterface> {
    /**
     * Used only for its first-page value; nothing here moves it to later pages.
     */
    private final PageRecorder pageRecorder = new PageRecorder();

    public SearchPresenter(SearchUiInterface view) {
        super(view);
    }

    public void queryAnchors(String query) {
        Subscription subscription = SourceFactory.create().queryAnchors(query, pageRecorder.getFirstPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<AnchorSummary>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<AnchorSummary>> response) {
                        PageBean<AnchorSummary> page = response.getData();
                        // A missing page, a missing list and an empty list are all treated alike
                        // as no results.
                        if (page == null || page.getList() == null || page.getList().isEmpty()) {
                            getUIInterface().showEmptyResult();
                        } else {
                            getUIInterface().showData(page.getList());
                        }
                    }
                });
        // The subscription is handed to BasePresenter through addSubscription rather than kept
        // here.
        addSubscription(subscription);
    }
}
