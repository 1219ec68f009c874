/*
 * Fetches the video tag list for a tag value and hands it to the UI interface's showData, running
 * the request on the IO scheduler and delivering the result on the main thread. No paging state is
 * kept: each call is a single request whose subscription goes to the base presenter.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.VideoTag;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频标签
 */
public class VideoTagPresenter extends BasePresenter<PagedUiInterface> {

    private VideoManager manager;

    public VideoTagPresenter(PagedUiInterface uiInterface) {
        super(uiInterface);
        manager = new VideoManager();
    }

    /**
     * The response data reaches showData as is, including null or empty lists; failures are left
     * to BaseObserver's default handling.
     */
    public void getVideoTag(String token, String tag) {
        Subscription subscription = manager.getVideoTag(token, tag).subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                        BaseObserver<BaseResponse<List<VideoTag>>>(
                                                                                                                getUIInterface()) {
                                               @Override
                                               public void onSuccess(BaseResponse<List<VideoTag>> response) {
                                                   getUIInterface().showData(response.getData());
                                               }
                                           });
        addSubscription(subscription);
    }
}
