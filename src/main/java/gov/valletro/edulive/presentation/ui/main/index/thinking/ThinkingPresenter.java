/*
 * Runs the thinking requests through ThinkingManager and passes results to the IThinkingManager
 * view it was built with. Every request subscribes on the io scheduler, delivers on the Android
 * main thread and is handed to addSubscription. Paging state lives in one PageRecorder that both
 * the entry list and the comment list use, so a first-page call of either kind also resets the
 * page that the other's next-page call will read. Next-page calls move the recorder forward only
 * after a non-empty page comes back.
 */
package gov.valletro.edulive.presentation.ui.main.index.thinking;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.PageBean;
import gov.valletro.edulive.data.bean.ThinkingBean;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThinkingPresenter extends BasePresenter {
    private IThinkingManager mThinking;
    private ThinkingManager mManager;
    /**
     * Shared by getFirstPage/getNextPage and getFirstPageComment/getNextPageComment.
     */
    private PageRecorder pageRecorder;

    protected ThinkingPresenter(IThinkingManager uiInterface) {
        super(uiInterface);
        mThinking = uiInterface;
        mManager = new  ThinkingManager();
        pageRecorder = new PageRecorder();
    }

    public void  getFirstPage(String token) {

        // Reads the first-page number and moves the recorder back to it before the request goes
        // out.
        int page = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();

        Subscription subscription = mManager.getThinkingList(token,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ThinkingBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ThinkingBean>> response) {
                        mThinking.showData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<ThinkingBean>> response) {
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
     * The page is read without moving; the recorder moves on only if the reply holds items, so an
     * empty reply leaves it on the same page and sends nothing to the view.
     */
    public void getNextPage(String token) {
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = mManager.getThinkingList(token,nextpage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ThinkingBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ThinkingBean>> response) {
                        List<ThinkingBean> list = response.getData();
                        if (list != null && !list.isEmpty()) {
                            pageRecorder.moveToNextPage();
                            mThinking.appendData(response.getData());

                        }
                    }
                });

        addSubscription(subscription);

    }

    public void uploadPictrue(String token,String title,String desc,String[] path)
    {
        Subscription subscription = mManager.uploadThinkingPicture(token,title,desc,path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mThinking.finishPicUpload(response.getData());
                    }

                    // After the base handling, both network errors and failed replies also show
                    // the unknown-error message.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mThinking.showUnknownException();
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        super.onDataFailure(response);
                        mThinking.showUnknownException();
                    }
                });

        addSubscription(subscription);

    }

    public void  getThinkingBanner(String token) {
        Subscription subscription = mManager.getThinkingBanner(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ThinkingBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ThinkingBean>> response) {
                        mThinking.displayThinkingBanners(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<ThinkingBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);

    }

    public void getThinkingByID(String token, int id)
    {
        Subscription subscription = mManager.getThinkingByID(token,id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ThinkingBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ThinkingBean>> response) {
                        // Only a reply with exactly one entry is shown; zero or several entries
                        // leave the screen unchanged.
                        if(response.getData().size()==1)
                        {
                            mThinking.showDetialByID(response.getData().get(0));
                        }

                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<ThinkingBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);

    }

    public void sendComment(String token, int id, String comment)
    {
        Subscription subscription = mManager.sendComment(token, id, comment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The reply data is passed on as is; the detail screen treats null or
                        // empty as a successful send.
                        mThinking.sendMsgFinished(response.getData());
                    }
                });

        addSubscription(subscription);

    }

    public void getFirstPageComment(String token,int id)
    {
        // Same reset as getFirstPage, on the shared recorder.
        int page = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();

        Subscription subscription = mManager.getThinkingComment(token,id,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<CommentBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<CommentBean>> response) {
                        mThinking.displayThinkingComment(response.getData().getList());
                        // The total is parsed from its string form, so any numeric type works: 42
                        // becomes "42", then 42.
                        mThinking.setTotalRows(Integer.parseInt(""+response.getData().getTotalNum()));
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<PageBean<CommentBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);

    }

    public void getNextPageComment(String token,int id)
    {
        int nextpage = pageRecorder .getNextPage();
        Subscription subscription = mManager.getThinkingComment(token,id,nextpage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<CommentBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<CommentBean>> response) {
                        List<CommentBean> list  = response.getData().getList();
                        // The page moves on only when comments came back, but appendThinkingData
                        // is called in every case, even with an empty or null list, so the view
                        // can end its load-more pull.
                        if(list!=null&&!list.isEmpty())
                        {
                            pageRecorder.moveToNextPage();
                        }
                        mThinking.appendThinkingData(response.getData().getList());
                    }
                });

        addSubscription(subscription);

    }

    public void erasureThinkingComment(String token,long id)
    {
        Subscription subscription = mManager.erasureThinkingComment(token,id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The reply data is parsed as an integer and shown as the new comment
                        // total.
                        mThinking.setTotalRows(Integer.parseInt(response.getData()));
                    }
                });

        addSubscription(subscription);

    }


}
