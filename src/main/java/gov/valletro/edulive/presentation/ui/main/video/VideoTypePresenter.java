/*
 * Loads the video category list and passes it to the UI interface's showData; VideoFragment uses
 * it to build its category tabs. The request runs on the IO scheduler and the result is delivered
 * on the main thread, where VideoFragment updates views and the LitePal cache.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.VideoType;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频分类
 */
public class VideoTypePresenter extends BasePresenter<PagedUiInterface> {

    private PageRecorder recorder;
    private VideoManager manager;

    public VideoTypePresenter(PagedUiInterface uiInterface) {
        super(uiInterface);
        manager = new VideoManager();
    }

    /**
     * One request per call with no paging; the data goes to showData unchanged, and failures take
     * BaseObserver's default path.
     */
    public void getVideoType(String token) {
        Subscription subscription = manager.getVideoType(token).subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                        BaseObserver<BaseResponse<List<VideoType>>>(
                                                                                                                getUIInterface()) {
                                               @Override
                                               public void onSuccess(BaseResponse<List<VideoType>> response) {
                                                   getUIInterface().showData(response.getData());
                                               }
                                           });
        addSubscription(subscription);
    }
}
