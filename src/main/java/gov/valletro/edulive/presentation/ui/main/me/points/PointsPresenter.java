/*
 * Loads points data for an IPointsManager view and pages through it with one PageRecorder. Every
 * request runs on the io scheduler and delivers on the Android main thread through a BaseObserver
 * bound to the same view. Each request is also registered with addSubscription. A first-page
 * request ends in showData and a next-page request ends in appendData. The single recorder is
 * shared by the points list, personal rank and branch rank methods, so mixing these kinds on one
 * presenter shares one page position.
 */
package gov.valletro.edulive.presentation.ui.main.me.points;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.PointsBean;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 积分
 */

public class PointsPresenter extends BasePresenter{

    private IPointsManager mPoints;
    /**
     * The view is kept both by the base class, for BaseObserver, and as mPoints, for the showData
     * and appendData callbacks.
     */
    protected PointsPresenter(IPointsManager uiInterface){
        super(uiInterface);
        mPoints = uiInterface;
        mManager = new PointsManager();
        pageRecorder = new PageRecorder();
    }

    private PointsManager mManager;
    /**
     * Tracks the page last loaded. It is read to compute the next page number and moved only where
     * each method below allows.
     */
    private PageRecorder pageRecorder;

    /**
     * Resets the recorder before the request, so a later getNextPage counts from the first page
     * even if this one fails.
     */
    public void getFirstPage(String token){
        int page = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();

        Subscription subscription = mManager.getPointsList(token,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<PointsBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<PointsBean>> listBaseResponse) {
                        mPoints.showData(listBaseResponse.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<PointsBean>> data) {
                        super.onDataFailure(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reads the next page number without moving. The recorder advances only after a successful
     * append, so a failed request asks for the same page next time.
     */
    public void getNextPage(String token){
        int page = pageRecorder.getNextPage();

        Subscription subscription = mManager.getPointsList(token,page) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<PointsBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<PointsBean>> listBaseResponse) {
                        mPoints.appendData(listBaseResponse.getData());
                        pageRecorder.moveToNextPage();
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<PointsBean>> data) {
                        super.onDataFailure(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscription);

    }


    /**
     * Unlike getFirstPage, this resets the recorder only on success, so a failed refresh leaves
     * the earlier paging position in place.
     */
    public void queryFirstPersonalRank(String token) {
        Subscription s = mManager.queryPointsRank(token, pageRecorder.getFirstPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<PointsBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<PointsBean>> userBaseResponse) {
                        mPoints.showData(userBaseResponse.getData());
                        pageRecorder.moveToFirstPage();
                    }
                });
        addSubscription(s);
    }

    public void queryNextPersonalRank(String token) {
        Subscription subscription = mManager.queryPointsRank(token, pageRecorder.getNextPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<PointsBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<PointsBean>> listBaseResponse) {
                        List<PointsBean> list = listBaseResponse.getData();
                        // A null or empty page ends paging quietly: nothing is appended and the
                        // recorder stays put, so a later load-more asks for the same page again.
                        if (list == null || list.isEmpty()) {
                            return;
                        }

                        // Here the recorder moves before appendData, whereas getNextPage appends
                        // first.
                        pageRecorder.moveToNextPage();
                        mPoints.appendData(list);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Same flow as queryFirstPersonalRank, but against queryBranchRank and with the same shared
     * recorder.
     */
    public void queryFirstBranchRank(String token) {
        Subscription s = mManager.queryBranchRank(token, pageRecorder.getFirstPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<PointsBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<PointsBean>> userBaseResponse) {
                        mPoints.showData(userBaseResponse.getData());
                        pageRecorder.moveToFirstPage();
                    }
                });
        addSubscription(s);
    }

    /**
     * Mirrors queryNextPersonalRank for the branch rank, including the stop on a null or empty
     * page.
     */
    public void queryNextBranchRank(String token) {
        Subscription subscription = mManager.queryBranchRank(token, pageRecorder.getNextPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<PointsBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<PointsBean>> listBaseResponse) {
                        List<PointsBean> list = listBaseResponse.getData();
                        if (list == null || list.isEmpty()) {
                            return;
                        }

                        pageRecorder.moveToNextPage();
                        mPoints.appendData(list);
                    }
                });
        addSubscription(subscription);
    }
}
