/*
 * Manages the user's collection: removing an item, loading the list page by page and fetching one
 * video by id, all through ProfileManager. Requests run on the io scheduler and are observed on
 * the Android main thread. Each subscription is registered with addSubscription. Results go to the
 * same view object under two types: ICollectionManager for save and receive callbacks, and
 * PagedUiInterface for showData and appendData. A PageRecorder holds the paging position. The
 * first-page load replaces it outright, and a next-page load advances it only when items come
 * back.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.CollectionBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionPresenter extends BasePresenter<PagedUiInterface> {

    /**
     * The view cast to its collection-specific interface; getUIInterface() returns the same object
     * typed as PagedUiInterface.
     */
    private ICollectionManager icmgr;

    private ProfileManager pm;

    private PageRecorder pageRecorder;

    public CollectionPresenter(ICollectionManager uiInterface) {
        super(uiInterface);
        icmgr = uiInterface;
        pm = new ProfileManager();
        pageRecorder = new PageRecorder();
    }

    /**
     * 移除课程
     * @param token
     * @param userid
     * @param srouceid
     */
    public void removeCollection(String token, String userid,String srouceid) {
        Subscription s = pm.removeCollection(token,userid,srouceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // Only the reply's message reaches the view; the data part of the response
                        // is not used.
                        icmgr.onSaveSuccess(response.getMsg());
                    }
                });
        addSubscription(s);
    }


    public void getCollectionFirst(String token,String userid){
           // The page number is read before the request. The reset further down happens only after
           // the reply succeeds.
           int page = pageRecorder.getFirstPage();
           Subscription s = pm.loadCollectionList(page,token,userid)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new BaseObserver<BaseResponse<List<CollectionBean>>>(getUIInterface()) {
                       @Override
                       public void onSuccess(BaseResponse<List<CollectionBean>> response) {
                           // Replacing the recorder with a fresh instance puts paging back at its
                           // starting state. The next getCollectionNextPage then follows on from
                           // the first page.
                           pageRecorder = new PageRecorder();
                           getUIInterface().showData(response.getData());
                       }
                   });
            addSubscription(s);
    }

    public void getCollectionNextPage(String token,String userid){
        // The page is computed before the request, and the recorder is not moved until a non-empty
        // reply arrives.
        int nextpage = pageRecorder.getNextPage();
        Subscription s = pm.loadCollectionList(nextpage,token,userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CollectionBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<CollectionBean>> response) {
                        List<CollectionBean> list = response.getData();
                        // A null or empty list leaves the recorder and the shown list untouched.
                        // For example, if page 3 comes back empty, the next pull asks for page 3
                        // again.
                        if(list != null && !list.isEmpty()){
                            pageRecorder.moveToNextPage();
                            getUIInterface().appendData(response.getData());
                        }
                    }
                });
        addSubscription(s);
    }

    /**
     * Fetches a single video for srouceid and hands the VideoBean to onReceiveSuccess rather than
     * to the paged list.
     */
    public void getVideoByID(String token,String userid,String srouceid){
        Subscription s = pm.getVideoByID(token,userid,srouceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VideoBean>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<VideoBean> response) {
                        icmgr.onReceiveSuccess(response.getData());
                    }
                });
        addSubscription(s);
    }



}
