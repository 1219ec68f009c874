/*
 * Fetches and submits training-class data for a view. Each public method asks
 * SourceFactory.create() for a network Observable, usually passing CommonUtils.getToken() as the
 * first argument. It subscribes on the Rx io scheduler, observes on the Android main thread, and
 * hands the subscription to addSubscription from BasePresenter. Every observer is a BaseObserver
 * built around the same UI interface, and results reach the view through onNetworkSuccess with a
 * string tag naming the call, so a view that fires several of these requests must switch on that
 * tag to tell replies apart. Failure handling differs per method: some show a message via onError,
 * some send onNetworkSuccess with null data, and some stay silent.
 */
package gov.valletro.edulive.ui.training;

import com.google.gson.Gson;

import gov.valletro.edulive.App;
import gov.valletro.edulive.data.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.data.model.CourseMessageEntity;
import gov.valletro.edulive.data.model.MyNoticeEntity;
import gov.valletro.edulive.data.model.TeachingClassResultInvastigateEntity;
import gov.valletro.edulive.data.model.TrainingClassExam;
import gov.valletro.edulive.data.model.TrainingClassExamDetail;
import gov.valletro.edulive.data.model.TrainingIndex;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;

import java.util.List;

import org.litepal.LitePal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields of its own, so the requests share no state here and can be issued in any order.
 * Each callback looks up its view through getUIInterface() at the moment the reply arrives, not
 * when the request is made.
 */
public class trainingPresenter extends BasePresenter<BaseUIInterface> {
    /**
     * Hands the view to BasePresenter; every callback below reaches the view only through
     * getUIInterface().
     */
    public trainingPresenter(BaseUIInterface baseUIInterface) {
        super(baseUIInterface);
    }


    //获取培训班排名
    public void getTrainingRank(String course_id) {
        // Uses the same TrainingIndex model as getTrainingIndex, but the view receives it under
        // the tag getTrainingRank, which is what keeps the two replies apart when both are
        // requested.
        Observable<BaseResponse<TrainingIndex>> ob = SourceFactory.create().getTrainingRank(CommonUtils.getToken(), course_id);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TrainingIndex>>(this.getUIInterface()) {
                    // Both failure handlers here are empty, so a failed rank request produces no
                    // callback at all and the view keeps whatever it already shows.
                    @Override
                    protected void onDataFailure(BaseResponse<TrainingIndex> em) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<TrainingIndex> entities) {
                        String str = entities.toString();
                        // Code 0 is the success marker throughout this class; a non-zero code or
                        // null data in this branch is dropped without any callback.
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "getTrainingRank");
                        }
                    }
                }));

    }


    //获取培训班首页信息
    public void getTrainingIndex(String teaching_course_id) {
        Observable<BaseResponse<TrainingIndex>> ob = SourceFactory.create().getTrainingIndex(CommonUtils.getToken(), teaching_course_id);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TrainingIndex>>(this.getUIInterface()) {
                    // Data failures and thrown errors both show this same fixed message, so the
                    // view cannot tell an unavailable class from a network fault.
                    @Override
                    protected void onDataFailure(BaseResponse<TrainingIndex> em) {
                        getUIInterface().onError("未能加载培训班或未开放");

                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onError("未能加载培训班或未开放");
                    }

                    @Override
                    public void onSuccess(BaseResponse<TrainingIndex> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "getTrainingIndex");
                        }
                    }
                }));

    }

    //考试信息
    public void getPublicExam(String exam_id){
        // Sends the device id from DeviceIdUtils, passed through CommonUtils.getString, alongside
        // the token and exam id. This is the GuestPublicExam endpoint; GetExam loads the same
        // TrainingClassExam model from a different endpoint with only the token.
        Observable<BaseResponse<TrainingClassExam>> ob = SourceFactory.create().GuestPublicExam(CommonUtils.getToken(), exam_id,CommonUtils.getString(DeviceIdUtils.getDeviceId(App.getAppContext())));
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TrainingClassExam>>(this.getUIInterface()) {
                    // A data failure is ignored here, while a thrown error is shown with its
                    // message after a fixed prefix; a null message becomes the text null through
                    // string concatenation.
                    @Override
                    protected void onDataFailure(BaseResponse<TrainingClassExam> em) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onError("出错了：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse<TrainingClassExam> entities) {
                        String str = new Gson().toJson(entities);
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "getPublicExam");
                        }
                    }
                }));
    }

    //我的通知
    public void getMyNoticeEntity(){
        // Unlike every other request in this class, no token is passed to this endpoint.
        Observable<BaseResponse<List<MyNoticeEntity>>> ob = SourceFactory.create().getMyNoticeEntity();
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MyNoticeEntity>>>(this.getUIInterface()) {
                    // Only onDataFailure is overridden here, so a thrown error falls through to
                    // BaseObserver's own onError handling instead of a message built in this
                    // class.
                    @Override
                    protected void onDataFailure(BaseResponse<List<MyNoticeEntity>> em) {
                        getUIInterface().onError(em.getMsg());
                    }
                    @Override
                    public void onSuccess(BaseResponse<List<MyNoticeEntity>> entities) {
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            // Clears every stored MyNoticeEntity row before saving the new list,
                            // so the local LitePal table mirrors the latest reply. This runs only
                            // on code 0 with non-null data, so a failed reply leaves the old rows
                            // in place, while an empty list leaves the table empty.
                            LitePal.deleteAll(MyNoticeEntity.class);
                            for (int i = 0; i < entities.getData().size(); i++) {
                                entities.getData().get(i).save();
                            }
                            //查询成功
                        }
                        // Sits outside the check above, so the view is notified even for a
                        // non-zero code, possibly with null data, under the tag MyNoticeEntity;
                        // the view has to handle a null list.
                        getUIInterface().onNetworkSuccess(entities.getData(), "MyNoticeEntity");
                    }
                }));

    }


    /**
     * ASSE takes ASforid last, while AddASSE and UpdateASSE take aSforID first. Keep the argument
     * order straight when switching between them. All three report failures through onError.
     */
    public void ASSE(String remark, String image, String imagetype, String id, String ASforid) {
        Observable<BaseResponse<AjaxJson>> ob = SourceFactory.create().ASSE(CommonUtils.getToken(), remark, image, imagetype, id, ASforid);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> em) {
                        getUIInterface().onError(em.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onError("出错了：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            // The AjaxJson payload goes to the view tagged ASSE; the add and
                            // update variants below use their own tags, AddASSE and UpdateASSE, so
                            // the view can tell which write finished.
                            getUIInterface().onNetworkSuccess(entities.getData(), "ASSE");
                        }


                    }
                }));
    }

    /**
     * Follows the same flow as ASSE with aSforID moved to the front of the argument list. A data
     * failure shows the server's message and a thrown error shows its message with a fixed prefix.
     */
    public void AddASSE(String aSforID, String remark, String image, String imagetype, String id) {
        Observable<BaseResponse<AjaxJson>> ob = SourceFactory.create().AddASSE(CommonUtils.getToken(), aSforID, remark, image, imagetype, id);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> em) {
                        getUIInterface().onError(em.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onError("出错了：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "AddASSE");
                        }


                    }
                }));
    }


    /**
     * Mirrors AddASSE argument for argument and differs only in the endpoint called and the
     * success tag UpdateASSE, so switching a caller between add and update needs no other change.
     */
    public void UpdateASSE(String aSforID, String remark, String image, String imagetype, String id) {
        Observable<BaseResponse<AjaxJson>> ob = SourceFactory.create().UpdateASSE(CommonUtils.getToken(), aSforID, remark, image, imagetype, id);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> em) {
                        getUIInterface().onError(em.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onError("出错了：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "UpdateASSE");
                        }
                    }
                }));
    }

    //获取教学日志列表
    public void Comunicatelist(String UserClassID, Integer DayIndex) {
        // Sends the class id and DayIndex with the token. Both failure handlers are empty, so a
        // failed fetch produces no callback; only a code 0 reply with a list reaches the view,
        // tagged Comunicatelist.
        Observable<BaseResponse<List<CourseMessageEntity>>> ob = SourceFactory.create().comunicatelist(CommonUtils.getToken(), UserClassID, DayIndex);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CourseMessageEntity>>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<CourseMessageEntity>> em) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CourseMessageEntity>> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "Comunicatelist");
                        }
                    }
                }));
    }


    /**
     * Posts one message and expects the server to reply with a list of CourseMessageEntity rather
     * than a single item. The success tag is the lowercase comunicateadd, which differs from the
     * method name, so the view must match that exact string.
     */
    public void ComunicateAdd(String UserClassID, String ContentText) {
        Observable<BaseResponse<List<CourseMessageEntity>>> ob = SourceFactory.create().comunicateadd(CommonUtils.getToken(), UserClassID, ContentText);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CourseMessageEntity>>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<CourseMessageEntity>> em) {
                        getUIInterface().onError(em.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onError("出错了：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CourseMessageEntity>> entities) {
                        // A code 0 reply with null data produces no callback, while data failures
                        // and thrown errors both go to onError.
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "comunicateadd");
                        }
                    }
                }));
    }

    //提交培训班结果调查问卷
    public void TcriePost(String asifinfo, String FatherClassID) {
        // The survey answers travel as the single string asifinfo together with FatherClassID, and
        // their format is left to the caller. Failures show one of two fixed messages, one for a
        // data failure and one for a thrown error. Success is tagged tcriepost.
        Observable<BaseResponse<TeachingClassResultInvastigateEntity>> ob = SourceFactory.create().tcriepost(CommonUtils.getToken(), asifinfo, FatherClassID);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TeachingClassResultInvastigateEntity>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<TeachingClassResultInvastigateEntity> em) {
                        getUIInterface().onError("获取数据失败");

                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onError("获取数据出错");

                    }

                    @Override
                    public void onSuccess(BaseResponse<TeachingClassResultInvastigateEntity> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "tcriepost");
                        }
                    }
                }));
    }

    //培训班结果调查问卷
    public void TcrieList(String FatherClassID) {
        // Loads the survey using the same entity type that TcriePost returns, tagged tcrielist.
        // Both failure handlers are empty, so the view hears nothing when loading fails.
        Observable<BaseResponse<TeachingClassResultInvastigateEntity>> ob = SourceFactory.create().tcrielist(CommonUtils.getToken(), FatherClassID);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TeachingClassResultInvastigateEntity>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<TeachingClassResultInvastigateEntity> em) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<TeachingClassResultInvastigateEntity> entities) {
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "tcrielist");
                        }
                    }
                }));
    }

    /**
     * Loads a TrainingClassExamDetail for the given ID from the examDetail endpoint, with the
     * token only. Failures are silent, and success is tagged GetExamDetail.
     */
    public void GetExamDetail(String ID) {
        Observable<BaseResponse<TrainingClassExamDetail>> ob = SourceFactory.create().examDetail(CommonUtils.getToken(), ID);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TrainingClassExamDetail>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<TrainingClassExamDetail> em) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<TrainingClassExamDetail> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "GetExamDetail");
                        }
                    }
                }));
    }

    public void GetExam(String ID) {
        // Sends only the token and ID, unlike getPublicExam, which also sends a device id. Both
        // deliver a TrainingClassExam, under the tags GetExam and getPublicExam respectively, and
        // failures here are silent.
        Observable<BaseResponse<TrainingClassExam>> ob = SourceFactory.create().exam(CommonUtils.getToken(), ID);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TrainingClassExam>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<TrainingClassExam> em) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<TrainingClassExam> entities) {
                        String str = entities.toString();
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "GetExam");
                        }
                    }
                }));
    }

    /**
     * This call and the two after it signal failure by sending onNetworkSuccess with null data
     * under their normal tag, so the view must check for null before it uses the payload.
     */
    public void examUPCSubmit(String ClassRuleID, String idx) {
        Observable<BaseResponse<AjaxJson>> ob = SourceFactory.create().examUPCSubmit(CommonUtils.getToken(), ClassRuleID, idx);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> em) {
                        // A data failure and a thrown error end up as the same null callback, so
                        // the view cannot tell them apart, and no message is shown from here.
                        getUIInterface().onNetworkSuccess(null, "examUPCSubmit");
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onNetworkSuccess(null, "examUPCSubmit");
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> entities) {
                        // A reply that reaches onSuccess with a non-zero code or null data
                        // produces no callback at all, unlike the explicit null sent from the
                        // failure handlers.
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "examUPCSubmit");
                        }
                    }
                }));
    }

    /**
     * strings carries the submitted answers as one value alongside ClassRuleID. On success the
     * AjaxJson payload is tagged examSubmit; on failure the view gets null under the same tag.
     */
    public void examSubmit(String ClassRuleID, String strings) {
        Observable<BaseResponse<AjaxJson>> ob = SourceFactory.create().examSubmit(CommonUtils.getToken(), ClassRuleID, strings);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> em) {
                        getUIInterface().onNetworkSuccess(null, "examSubmit");
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onNetworkSuccess(null, "examSubmit");
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> entities) {
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "examSubmit");
                        }
                    }
                }));
    }

    /**
     * Sends ructID with the token to the examLeftTime endpoint. The AjaxJson payload, or null on
     * failure, arrives tagged examLeftTime, and the view reads whatever it needs from that
     * payload.
     */
    public void examLeftTime(String ructID) {
        Observable<BaseResponse<AjaxJson>> ob = SourceFactory.create().examLeftTime(CommonUtils.getToken(), ructID);
        addSubscription(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(this.getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> em) {
                        getUIInterface().onNetworkSuccess(null, "examLeftTime");
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUIInterface().onNetworkSuccess(null, "examLeftTime");
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> entities) {
                        if (entities.getCode() == 0 && entities.getData() != null) {
                            getUIInterface().onNetworkSuccess(entities.getData(), "examLeftTime");
                        }
                    }
                }));
    }
}
