/*
 * Wraps the remote calls used by the course screens. Every public method gets a request from
 * SourceFactory.create(), subscribes on the IO scheduler, observes on the Android main thread and
 * registers the subscription with addSubscription. Results go to the bound BaseUIInterface through
 * onNetworkSuccess, tagged with a string code named after the request, so a screen that shares one
 * presenter tells replies apart by that code. Each request's observer decides for itself how
 * failures are reported: through onError, as onNetworkSuccess with null or a fixed failure text,
 * or not at all.
 */
package gov.valletro.edulive.ui.video;

import gov.valletro.edulive.data.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.data.model.CourseDetail;
import gov.valletro.edulive.data.model.CourseEntity;
import gov.valletro.edulive.data.model.CourseMessageEntity;
import gov.valletro.edulive.data.model.CourseQuestionsPage;
import gov.valletro.edulive.data.model.CourseTypeEntity;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

import org.litepal.LitePal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class videoPresenter extends BasePresenter<BaseUIInterface>{

    /**
     * Every callback goes through getUIInterface, so the interface passed here receives all
     * replies from this presenter.
     */
    public videoPresenter(BaseUIInterface baseUIInterface) {
        super(baseUIInterface);
    }

    /**
     * 获取课程类型
     */
    public void getCourseTypeEntity() {
        addSubscription(SourceFactory.create().getCourseTypeEntity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<List<CourseTypeEntity>>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<List<CourseTypeEntity>> baseResponse) {
                                getUIInterface().onError(baseResponse.getMsg());
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<CourseTypeEntity>> responses) {
                                responses.toString();
                                if (responses.getCode() == 0) {

                                    if (responses.getData() != null) {
                                        // The table is replaced only when data is present. A null
                                        // reply keeps the previously stored types, while an empty
                                        // list deletes them all. A list of five types gives five
                                        // saves.
                                        LitePal.deleteAll(CourseTypeEntity.class);
                                        for (int i = 0; i < responses.getData().size(); i++) {
                                            responses.getData().get(i).save();
                                        }

                                    }

                                }
                                // The callback fires whatever the response code is, so a listener
                                // may receive null or unsaved data under "CourseTypeEntity".
                                getUIInterface().onNetworkSuccess(responses.getData(), "CourseTypeEntity");

                            }


                        })
        );
    }

    /**
     * 课程列表
     */
    public void getCourseEntity(String classifyId, Integer page, String indexOrLoad, String verify) {
        // The arguments pass through unchanged; ItemFragment sends its category id, the page
        // number and two fixed flags.
        addSubscription(SourceFactory.create().getCourseEntity(classifyId, page, indexOrLoad, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<List<CourseEntity>>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<List<CourseEntity>> baseResponse) {
                                // A server-side failure goes to onError, where ItemFragment closes
                                // its indicators and steps back a load-more page.
                                getUIInterface().onError(baseResponse.getMsg());
                            }


                            @Override
                            public void onSuccess(BaseResponse<List<CourseEntity>> responses) {
                                responses.toString();

                                if (responses.getCode() == 0) {

                                    if (responses.getData() != null) {

                                    }


                                }
                                // The data is forwarded whatever the code, possibly as null, and
                                // ItemFragment treats null or empty as the end of the pages.
                                getUIInterface().onNetworkSuccess(responses.getData(), "getCourseEntityEntity");

                            }


                        })
        );
    }

    /**
     * 获取课程详情
     */
    public void getCourseDetail(String courseId, String verify) {
        // The stored token from CommonUtils is sent with the course id. The detail is forwarded
        // under "getCourseDetail" even when it is null or the code is non-zero.
        addSubscription(SourceFactory.create().getCourseDetail(courseId, verify,CommonUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<CourseDetail>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<CourseDetail> baseResponse) {
                                // Server-side failures are reported through onError with the
                                // response message.
                                getUIInterface().onError(baseResponse.getMsg());
                            }

                            @Override
                            public void onSuccess(BaseResponse<CourseDetail> responses) {
                                responses.toString();
                                if (responses.getCode() == 0) {

                                    if (responses.getData() != null) {

                                    }

                                }
                                getUIInterface().onNetworkSuccess(responses.getData(), "getCourseDetail");

                            }

                            // This override calls super.onError, so BaseObserver's own error
                            // handling runs for this request. Not every onError override below
                            // does so.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                            }


                        })
        );
    }

    /**人证比对
     * @param zjhm
     * @param imgurl
     */
    public void MatchFace(String zjhm, String imgurl) {
        // Under "MatchFace" both a server-side failure and a stream error report null, so the
        // listener has to treat null as a failed match.
        addSubscription(SourceFactory.create().getFaceMatch(CommonUtils.getToken(), zjhm, imgurl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<AjaxJson>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<AjaxJson> baseResponse) {

                                getUIInterface().onNetworkSuccess(null, "MatchFace");
                            }

                            @Override
                            public void onSuccess(BaseResponse<AjaxJson> responses) {
                                // A non-zero code or null data on this path gives no callback at
                                // all.
                                if (responses.getCode() == 0) {
                                    responses.toString();
                                    if (responses.getData() != null) {
                                        getUIInterface().onNetworkSuccess(responses.getData(), "MatchFace");
                                    }

                                }

                            }

                            @Override
                            public void onError(Throwable e){
                                getUIInterface().onNetworkSuccess(null, "MatchFace");
                            }

                        })
        );
    }

    /**
     * 添加用户课件
     */
    public void doAdduserCourseware(String name, String cid, int i) {
        // Sends the token, a name, a course id and an integer argument.
        addSubscription(SourceFactory.create().doAdduserCourseware(CommonUtils.getToken(), name, cid, i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<AjaxJson>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<AjaxJson> baseResponse) {
                                // Server-side failures are reported through onError with the
                                // response message.
                                getUIInterface().onError(baseResponse.getMsg());
                            }

                            @Override
                            public void onSuccess(BaseResponse<AjaxJson> responses) {
                                responses.toString();

                                // Reported only when the code is 0 and data, its obj and its
                                // attributes are all present. Data failures go to onError and
                                // errors to super.onError.
                                if (responses != null && responses.getCode() == 0 && responses.getData() != null
                                        && responses.getData().getObj() != null
                                        && responses.getData().getAttributes() != null) {
                                    getUIInterface().onNetworkSuccess(responses.getData(), "doAdduserCourseware");
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                            }
                        })
        );
    }

    /**
     * 添加课程进度
     */
    public void PostUserCoursewareProgress(String userId, String cId, String id, String time) {
        // Unlike the other requests, this one does not check the response code: any non-null data
        // is forwarded under "PostUserCoursewareProgress".
        addSubscription(SourceFactory.create().PostUCP(CommonUtils.getToken(), userId, cId, id, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<AjaxJson>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<AjaxJson> baseResponse) {
                                // Server-side failures produce no callback for this request.
                                baseResponse.toString();
                            }

                            @Override
                            public void onSuccess(BaseResponse<AjaxJson> responses) {
                                responses.toString();

                                if (responses.getData() != null) {
                                    getUIInterface().onNetworkSuccess(responses.getData(), "PostUserCoursewareProgress");

                                }

                            }

                            // No callback is made for stream errors on this request.
                            @Override
                            public void onError(Throwable e) {

                            }
                        })
        );
    }

    /**
     * 添加课程观看记录
     */
    public void AddUserCourse(String userId, String courseId) {
        // Sends the token, a user id and a course id.
        addSubscription(SourceFactory.create().AddUserCourse(CommonUtils.getToken(), userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<String> baseResponse) {
                                String etst = "返回失败" + baseResponse.getMsg();

                            }

                            @Override
                            public void onSuccess(BaseResponse<String> responses) {
                                responses.toString();

                                // Requires code 0 and non-null data. The failure path only builds
                                // a local string and reports nothing; errors go to super.onError.
                                if (responses.getCode() == 0 && responses.getData() != null) {

                                    getUIInterface().onNetworkSuccess(responses.getData(), "AddUserCourse");
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                        })
        );
    }

    /**添加课程问答
     * @param courseid
     * @param content
     * @param chapterid
     */
    public void AddCourseMessage(String courseid, String content, String chapterid) {
        // Sends the token, course id, message content and chapter id.
        addSubscription(SourceFactory.create().AddCourseMessage(CommonUtils.getToken(), courseid, content,chapterid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<List<CourseMessageEntity>>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<List<CourseMessageEntity>> baseResponse) {
                                // Server-side failures are reported through onError with the
                                // response message.
                                getUIInterface().onError(baseResponse.getMsg());
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<CourseMessageEntity>> responses) {
                                responses.toString();

                                // The posted message list is forwarded only when the code is 0 and
                                // data is present; otherwise nothing is reported.
                                if (responses.getCode() == 0) {

                                    if (responses.getData() != null) {
                                        getUIInterface().onNetworkSuccess(responses.getData(), "AddCourseMessage");
                                    }

                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }


                        })
        );
    }

    /**获取课程问答列表
     * @param courseid
     */
    public void getCourseQuestions(String courseid) {
        // Sends the token and a course id.
        addSubscription(SourceFactory.create().getCourseQuestions(CommonUtils.getToken(), courseid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<List<CourseQuestionsPage>>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<List<CourseQuestionsPage>> baseResponse) {
                                // Server-side failures are reported through onError with the
                                // response message.
                                getUIInterface().onError(baseResponse.getMsg());
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<CourseQuestionsPage>> responses) {
                                responses.toString();

                                // The question pages are forwarded only when the code is 0 and the
                                // list is non-null; an empty list is still forwarded.
                                if (responses.getCode() == 0) {

                                    if (responses.getData() != null) {
                                        getUIInterface().onNetworkSuccess(responses.getData(), "getCourseQuestions");

                                    }

                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }


                        })
        );
    }


    /**
     * 添加课程加载
     */
    public void AddWebCourseAndCourseware(String state, String pic, String id) {
        // Sends the token, a state, a picture value and an id.
        addSubscription(SourceFactory.create().addWebCourseAndCourseware(CommonUtils.getToken(), state, pic, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<String> baseResponse) {
                                // Only a local string is built here, so server-side failures
                                // report nothing.
                                String etst = "返回失败" + baseResponse.getMsg();

                            }

                            @Override
                            public void onSuccess(BaseResponse<String> responses) {
                                responses.toString();

                                // Success is reported only for code 0 with non-null data; every
                                // other outcome of this request, including stream errors, gives no
                                // callback.
                                if (responses.getCode() == 0 && responses.getData() != null) {

                                    getUIInterface().onNetworkSuccess(responses.getData(), "AddWebCourseAndCourseware");
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                        })
        );
    }

    /**
     * 添加收藏
     */
    public void saveFavorite(String openid, String unionId, String vformdata,String name,String course) {
        // Sends the token together with openid, unionId, form data, name and course.
        addSubscription(SourceFactory.create().savefavorite(CommonUtils.getToken(), openid, unionId,vformdata,name,course)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                            @Override
                            protected void onDataFailure(BaseResponse<String> baseResponse) {

                                // Failures reuse the success callback and code with a fixed
                                // failure text, so the listener has to compare the payload to tell
                                // a failure from real data.
                                getUIInterface().onNetworkSuccess("添加失败","saveFavorite");

                            }

                            @Override
                            public void onSuccess(BaseResponse<String> responses) {

                                // The real data is forwarded only for code 0 with non-null data;
                                // any other success-path response gives no callback.
                                if (responses.getCode() == 0) {
                                    responses.toString();
                                    if (responses.getData() != null) {

                                        getUIInterface().onNetworkSuccess(responses.getData(), "saveFavorite");
                                    }

                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Stream errors report the same fixed failure text as server-side
                                // failures.
                                getUIInterface().onNetworkSuccess("添加失败", "saveFavorite");

                            }
                        })
        );
    }

}
