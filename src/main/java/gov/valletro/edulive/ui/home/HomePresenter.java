/*
 * Loads home-screen data for a view that implements BaseUIInterface and hands every result to it
 * through onNetworkSuccess, tagged with a source string. Banners, categories, topic entries and
 * the first page of a content list are served from LitePal storage when suitable rows exist, and
 * otherwise requested from the server. Search and special lists always go to the server. Network
 * calls run on the IO scheduler, deliver their results on the Android main thread, and are
 * registered through addSubscription. Stored results are delivered at once, on the caller's
 * thread, before the method returns.
 */
package gov.valletro.edulive.ui.home;

import gov.valletro.edulive.data.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.model.SpecialBean;
import gov.valletro.edulive.data.model.ZhuanTiEntity;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<BaseUIInterface> {


    public HomePresenter(BaseUIInterface uiInterface) {
        super(uiInterface);
    }

    /**
     * Banners count as current only when their seq is at least a value computed from today's date
     * string. Older rows for the category are deleted, and a fresh list is fetched and passed to
     * the view; nothing here stores the fetched banners.
     */
    public void getCMSHomeBanner(String token, String category) {

        List<Banner> results = LitePal.where("seq >= ? and category= ? ", Long.valueOf(CommonUtils.getDayToLong(CommonUtils.dateToString(new Date(), "yyyy-MM-dd"))).toString(), category).order("seq asc").find(Banner.class);

        String localLog = "category:" + category  + ";Data" + String.valueOf(results.size());

        if( results.size() > 0) {
            getUIInterface().onNetworkSuccess(results, "getCMSHomeBanner");
        } else {
            // Stale banners for this category are removed before the request, so a later call does
            // not mix old rows with new ones.
            LitePal.deleteAll("Banner", " category= ? ", category);

            addSubscription(
                    SourceFactory.create().getCMSHomeBanner(token, category)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResponse<List<Banner>>>(getUIInterface()) {
                                @Override
                                protected void onDataFailure(BaseResponse<List<Banner>> baseResult) {
                                    getUIInterface().onError(baseResult.getMsg());
                                }

                                @Override
                                public void onSuccess(BaseResponse<List<Banner>> data) {
                                    String log = data.toString();
                                    getUIInterface().onNetworkSuccess(data.getData(), "getCMSHomeBanner");
                                }
                            }));
        }


    }

    /**
     * Any stored category, whatever its age, is returned in seq order, and the token is ignored in
     * that case. The network result is tagged "getCMSCategroy" and the stored result
     * "getHomeCatagroy", so views that check the tag must accept both.
     */
    public void getHomeCatagroy(String token) {

        List<CMSCategroy> results = LitePal.order("seq asc").find(CMSCategroy.class);

        String localLog = ";Data" + String.valueOf(results.size());

        if( results.size() > 0) {
            getUIInterface().onNetworkSuccess(results, "getHomeCatagroy");
        } else {
            addSubscription(
                    SourceFactory.create().getCMSCategroy(token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResponse<List<CMSCategroy>>>(getUIInterface()) {
                                @Override
                                protected void onDataFailure(BaseResponse<List<CMSCategroy>> baseResult) {
                                    getUIInterface().onError(baseResult.getMsg());
                                }

                                @Override
                                public void onSuccess(BaseResponse<List<CMSCategroy>> data) {
                                    String log = data.toString();
                                    getUIInterface().onNetworkSuccess(data.getData(), "getCMSCategroy");
                                }
                            }));
        }


    }

    /**
     * Stored topic entries are returned newest seq first. Only an empty table makes a request,
     * which uses the token from CommonUtils.
     */
    public void getZhuanTi() {

        List<ZhuanTiEntity> results = LitePal.order("seq desc").find(ZhuanTiEntity.class);

        if( results.size() > 0) {
            getUIInterface().onNetworkSuccess(results, "getZhuanTi");
        } else {
            addSubscription(
                    SourceFactory.create().getZhuanTi(CommonUtils.getToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResponse<List<ZhuanTiEntity>>>(getUIInterface()) {
                                @Override
                                protected void onDataFailure(BaseResponse<List<ZhuanTiEntity>> baseResult) {
                                    getUIInterface().onError(baseResult.getMsg());
                                }

                                @Override
                                public void onSuccess(BaseResponse<List<ZhuanTiEntity>> data) {
                                    String log = data.toString();
                                    getUIInterface().onNetworkSuccess(data.getData(), "getZhuanTi");
                                }
                            }));
        }


    }

    public void loadCMSList(String catID, int pageNum , String cat_id) {
        // Start of the current day as a number from CommonUtils; stored items whose seq is at
        // least this count as today's.
        Long day_start = CommonUtils.getDayToLong(CommonUtils.dateToString(new Date(), "yyyy-MM-dd"));
        // limit(1) only tests whether one such row exists; the actual page is loaded further down.
        // Example: page 1 with one of today's rows is served from storage, while page 2 always
        // goes to the server.
        List<CMSDataBean> results = LitePal.where("seq >= ? and category= ? ", day_start.toString(), catID).order("seq desc").limit(1).find(CMSDataBean.class);

        String localLog = "seq:" + day_start   + "+category:" + catID  + ";Data" + String.valueOf(results.size());

        // With no such row, or for a later page, page pageNum is requested from the server with
        // both catID and cat_id.
        if( pageNum > 1 || !(results.size() > 0)) {

            addSubscription(
                    SourceFactory.create().loadCMSList(catID, pageNum, cat_id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                                @Override
                                protected void onDataFailure(BaseResponse<List<CMSDataBean>> baseResult) {
                                    getUIInterface().onError(baseResult.getMsg());
                                }

                                @Override
                                public void onSuccess(BaseResponse<List<CMSDataBean>> data) {
                                    String log = data.toString();
                                    getUIInterface().onNetworkSuccess(data.getData(), "loadCMSList");
                                }
                            }));

        } else {

            // One current row is enough to serve up to 200 of the category's newest stored items,
            // older ones included, as the first page. cat_id is ignored in that case.
            results = LitePal.where(" category= ? ", catID).order("seq desc").limit(200).find(CMSDataBean.class);
            localLog = "从本地获取" + String.valueOf(results.size());

            // The stored page uses the same source tag as the network page, so the view cannot
            // tell the two apart.
            getUIInterface().onNetworkSuccess(results, "loadCMSList");

        }
    }

    /**
     * Always a network search with no local storage; failures go to onError with the response
     * message.
     */
    public void searchCMSList(String catID, int pageNum , String cat_id) {
        addSubscription(
                SourceFactory.create().searchCMSList(catID, pageNum, cat_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResponse<List<CMSDataBean>>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<List<CMSDataBean>> baseResult) {
                                getUIInterface().onError(baseResult.getMsg());
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<CMSDataBean>> data) {
                                getUIInterface().onNetworkSuccess(data.getData(), "searchCMSList");
                            }
                        }));
    }

    /**
     * Fetches the special list for the given token every time, with no local storage.
     */
    public void specialList2(String token) {
        addSubscription(
                SourceFactory.create().specialList2(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResponse<List<SpecialBean>>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<List<SpecialBean>> baseResult) {
                                getUIInterface().onError(baseResult.getMsg());
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<SpecialBean>> data) {
                                getUIInterface().onNetworkSuccess(data.getData(), "specialList2");
                            }
                        }));
    }



}
