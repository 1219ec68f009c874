/*
 * Shows one course's details, its courseware list and its discussion thread, and lets the user
 * enroll, favorite the course, post comments, open courseware and start the course test. onCreate
 * wires the controls and asks the videoPresenter in web for the course detail. Results come back
 * through the BaseUIInterface callbacks, chiefly onNetworkSuccess, which switches on the method
 * name and refreshes the header, progress bar, avatars and the shared mDatas list. initData
 * rebuilds mDatas from either the coursewares or the discussList field, so both tabs share one
 * adapter and one RecyclerView. Actions that need a signed-in user open LoginActivity with request
 * code 1, and a child that returns result code 1 makes onActivityResult reload the detail.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.CourseDetailAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.NiceImageView;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.BundleData;
import gov.valletro.edulive.data.model.CourseDetail;
import gov.valletro.edulive.data.model.CourseEntity;
import gov.valletro.edulive.data.model.CourseMessageEntity;
import gov.valletro.edulive.data.model.CoursewareEntity;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.video.videoPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePalApplication;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 课程明细页
 */
public class CourseDetailActivity extends AppCompatActivity implements BaseUIInterface {

    private TextView headerTitle, title, participate, totalLength, teacher, description, user_course_tv;
    private ProgressBar user_course_pb;
    private ImageView icon;
    private FrameLayout coursewares_box;
    private LinearLayout discuss_box;

    private SwipeRefreshLayout swip_refresh_layout;

    private Button add_usercourse, course_test, edit_button, courseTab1, courseTab2;
    private EditText edit_send;
    private Button favorite;

    /**
     * Tab indicator drawables: course_detail_7 is set under the selected tab and course_detail_8
     * under the other one, both loaded once in onCreate and reused on every tab switch.
     */
    private Drawable course_detail_7, course_detail_8;

    /**
     * Up to five participant avatar slots; onNetworkSuccess fills them by list index, so users
     * past the fifth are not shown.
     */
    private NiceImageView users_n1, users_n2, users_n3, users_n4, users_n5;

    //recyclerview
    private List<DefaultData> mDatas;
    /**
     * The adapter holds the same mDatas list that initData clears and refills, so the list must be
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private CourseDetailAdapter adapter;
    private XRecyclerView recyclerView;

    private TableLayout users_image;

    private ImageButton goHome;

    /**
     * Filled from the launching intent's "id" and "classId" extras; CLASS_ID is passed as the
     * training id to the presenter and to child pages, and stays empty when COURSE_ID is empty.
     */
    private String COURSE_ID = "", CLASS_ID = "";//课程主键，班级主键

    /**
     * Last course detail received; it is read later by the favorite button and by the video launch
     * for its face detection settings.
     */
    private CourseDetail courseDetail;
    /**
     * Courseware list from the last detail load, turned into type 0 rows by initData(0).
     */
    private List<CoursewareEntity> coursewares;

    /**
     * Replaced both by a detail load and by the list returned after posting a comment; turned into
     * type 1 rows by initData(1).
     */
    private List<CourseMessageEntity> discussList;//课程讨论

    /**
     * Only one progress dialog is kept; showLoadingDialog dismisses the old one before creating a
     * new one.
     */
    private ProgressDialog mProgressDialog;//加载框

    /**
     * Stays null until the first touch that lands outside the discussion box, so the keyboard
     * hides in initDiscussEdit, onKeyDown and onDestroy do nothing before that.
     */
    private InputMethodManager inputMethodManager;//软件盘

    /**
     * Sends every network request; replies arrive in onNetworkSuccess keyed by the request's
     * method name.
     */
    private videoPresenter web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_detail);

        headerTitle = findViewById(R.id.headerTitle);
        icon = findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        participate = findViewById(R.id.participate);
        totalLength = (TextView) findViewById(R.id.totalLength);
        teacher = findViewById(R.id.teacher);
        description = findViewById(R.id.description);

        user_course_pb = findViewById(R.id.user_course_pb);
        user_course_tv = findViewById(R.id.user_course_tv);


        coursewares_box = findViewById(R.id.coursewares_box);
        discuss_box = findViewById(R.id.discuss_box);
        // The discussion input is hidden at start because the courseware tab is shown first; only
        // the discussion tab shows it again.
        discuss_box.setVisibility(View.GONE);
        add_usercourse = findViewById(R.id.add_usercourse);
        course_test = findViewById(R.id.course_test);
        edit_button = findViewById(R.id.edit_button);
        edit_send = findViewById(R.id.edit_send);

        favorite = findViewById(R.id.favorite);

        // 限制EditText控件的最大行数为5
        edit_send.setLines(1);
        // Grows the comment box by one line on each key press, from the single line set above up
        // to five lines; for example, a line count of 2 becomes 3.
        edit_send.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Integer line = edit_send.getLineCount();
                    //限定范围
                    if (line < 5) {
                        line = line + 1;
                        edit_send.setLines(line);
                    }
                }
                // Returning false lets the key still reach the EditText, so typing is not consumed
                // by this listener.
                return false;
            }
        });

        course_detail_7 = getResources().getDrawable(R.drawable.course_detail_7);
        course_detail_8 = getResources().getDrawable(R.drawable.course_detail_8);

        mDatas = new ArrayList<>();

        goHome = findViewById(R.id.go_home);
        // Result code 1 tells the calling page to reload, the same code this page itself reacts to
        // in onActivityResult.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {

            @Override
            public void call(Void Void) {
                setResult(1, null);
                finish();
            }
        });


        courseTab1 = findViewById(R.id.course_tab1);
        courseTab2 = findViewById(R.id.course_tab2);

        // Courseware tab: moves the selected indicator to tab 1 and rebuilds the list from
        // coursewares; initData(0) hides the discussion box as well.
        RxView.clicks(courseTab1).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //选中
                courseTab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_7);
                courseTab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_8);

                initData(0);
                discuss_box.setVisibility(View.GONE);

            }
        });

        // Discussion tab: rebuilds the list from discussList, and shows the input box only when a
        // login is stored, so guests can read but not post.
        RxView.clicks(courseTab2).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //选中
                courseTab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_7);
                courseTab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_8);

                initData(1);
                if (LocalDataManager.getInstance().checkLoginInfo()) {//已登录
                    discuss_box.setVisibility(View.VISIBLE);
                }
            }
        });

        // throttleFirst drops extra taps within two seconds of the first, so one comment is not
        // sent twice by quick repeated presses.
        RxView.clicks(edit_button)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        String content = edit_send.getText().toString().trim();
                        // A comment made only of spaces is trimmed to length 0 and rejected here
                        // with a toast, so no request is sent.
                        if (content.length() == 0) {
                            ToastUtils.showShort("评论内容不能为空");
                            return false;
                        } else
                            return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The loading dialog shown here is closed by initDiscussEdit on success or
                        // by onError and onNetworkException on failure.
                        if ("".equals(COURSE_ID) == false) {
                            showLoadingDialog().show();
                            String content = edit_send.getText().toString().trim();
                            web.AddCourseMessage(COURSE_ID, CLASS_ID, content);
                        }
                    }
                });

        // Enrolls the signed-in user in the course; a successful reply triggers a fresh detail
        // load so the progress bar and hidden enroll button update.
        RxView.clicks(add_usercourse).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Guests are sent to login with request code 1; a result code of 1 from that page
                // reloads the detail.
                if (LocalDataManager.getInstance().checkLoginInfo()) {//已登录
                    //绑定开课记录
                    web.AddUserCourse(COURSE_ID, CLASS_ID);
                } else
                    startActivityForResult(new Intent(LitePalApplication.getContext(), LoginActivity.class), 1);
            }
        });

        // Does nothing until a detail with a course has loaded, since the label and id both come
        // from courseDetail.
        RxView.clicks(favorite).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (LocalDataManager.getInstance().checkLoginInfo()) {//已登录
                    //加入收藏
                    if (courseDetail != null) {
                        String favoriteType = "CourseEntity";
                        CourseEntity curCourse = courseDetail.getCourse();
                        if (curCourse != null) {
                            String label = curCourse.getTitle();
                            String favoriteId = curCourse.getId();
                            // The favorite type is the fixed string "CourseEntity" and the two
                            // other optional fields are passed empty.
                            web.saveFavorite(label, favoriteType, "", favoriteId, "");
                        }
                    }
                } else
                    startActivityForResult(new Intent(LitePalApplication.getContext(), LoginActivity.class), 1);
            }
        });

        //测试
        RxView.clicks(course_test).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the course test with only the course id; the button itself is shown only
                // when the course has questions and the user has finished it.
                if (LocalDataManager.getInstance().checkLoginInfo()) {//已登录
                    //测试页面
                    Intent intent = new Intent();
                    intent.setClass(LitePalApplication.getContext(), CourseTestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", COURSE_ID);//课程id
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else
                    startActivityForResult(new Intent(CourseDetailActivity.this, LoginActivity.class), 1);
            }
        });


        swip_refresh_layout = findViewById(R.id.swipeLayout);
        swip_refresh_layout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh clears the comment box and reloads the detail without the loading
        // dialog; the spinner is stopped by onNetworkSuccess, onError or onNetworkException.
        swip_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if ("".equals(COURSE_ID) == false) {
                    initDiscussEdit();//重置讨论区域
                    //获取课程明细
                    web.getCourseDetail(COURSE_ID, CLASS_ID);
                }
            }
        });

        users_n1 = findViewById(R.id.users_n1);
        users_n2 = findViewById(R.id.users_n2);
        users_n3 = findViewById(R.id.users_n3);
        users_n4 = findViewById(R.id.users_n4);
        users_n5 = findViewById(R.id.users_n5);

        //recyclerview
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(LitePalApplication.getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls together with the page around it
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new CourseDetailAdapter(LitePalApplication.getContext(), mDatas);
        recyclerView.setAdapter(adapter);

        // Only courseware rows react to a tap; discussion rows have type 1 and fall through
        // without action.
        adapter.setOnItemClickListener(new CourseDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String type = CommonUtils.getString(mDatas.get(position).getType());
                if ("0".equals(type)) {//课件
                    String webUrl = CommonUtils.getString(mDatas.get(position).getWebUrl());
                    if ("".equals(webUrl) == false) {//网络链接
                        String coursewareId = mDatas.get(position).getId();
                        String trainingId = CLASS_ID;//类目Id

                        // A web courseware is recorded as studied on the server before the page
                        // opens; the reply to this call is ignored in onNetworkSuccess.
                        web.AddWebCourseAndCourseware(trainingId, COURSE_ID, coursewareId);

                        String title = CommonUtils.getString(mDatas.get(position).getTitle());

                        Intent intent = new Intent();
                        intent.setClass(LitePalApplication.getContext(), CMSActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("url", webUrl);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    } else {//视频
                        // A video courseware opens the player with its id, the course and class
                        // ids, the course's face detection settings and the whole current row
                        // list, wrapped in BundleData.
                        Intent intent = new Intent();
                        intent.setClass(LitePalApplication.getContext(), VideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mDatas.get(position).getId());//课件id
                        bundle.putString("trainingId", CLASS_ID);//类目ID
                        bundle.putString("courseId", COURSE_ID);//课程ID
                        // courseDetail is non-null here because courseware rows exist only after a
                        // detail load has set it.
                        bundle.putInt("faceDetactDistance", CommonUtils.getInt(courseDetail.getCourse().getFaceDetactDistance()));//识别缩放(整数)
                        bundle.putInt("faceDetactErr", CommonUtils.getInt(courseDetail.getCourse().getFaceDetactErr()));//位置浮动(整数)
                        bundle.putInt("faceDetactErrDistance", CommonUtils.getInt(courseDetail.getCourse().getFaceDetactErrDistance()));//多少秒识别一次((整数))
                        bundle.putString("needFaceDetact", CommonUtils.getStringTrim(courseDetail.getCourse().getNeedFaceDetact()));//是否需要人脸
                        BundleData bundleData = new BundleData();
                        bundleData.setBundleData(mDatas);
                        bundle.putSerializable("item", bundleData);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                }

            }
        });

        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);

        // Pull refresh and load more on the list are both disabled, so the empty listener below is
        // never needed; refresh is handled by the SwipeRefreshLayout instead.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });


        // The presenter must exist before the extras are read, because onNetworkloading at the end
        // of onCreate uses it.
        web = new videoPresenter(this);

        Bundle bundle = getIntent().getExtras();
        COURSE_ID = bundle.getString("id");
        CLASS_ID = "";
        if ("".equals(COURSE_ID) == false) {
            // getString on the classId extra turns a missing value into a plain string before it
            // is stored.
            CLASS_ID = CommonUtils.getString(bundle.getString("classId"));

            // The first load shows the loading dialog; later reloads from refresh or enrollment do
            // not.
            onNetworkloading();
        }
    }

    /**
     * 列表初始化
     *
     * @param type
     */
    private void initData(Integer type) {
        // Clears and refills the shared row list for one tab: type 0 builds courseware rows, type
        // 1 builds discussion rows, and any other value leaves the list empty.
        mDatas.clear();

        switch (type) {
            case 0:
                discuss_box.setVisibility(View.GONE);//隐藏讨论输入框

                if (coursewares != null) {
                    //课件
                    for (CoursewareEntity entity : coursewares) {
                        DefaultData defaultData = new DefaultData();
                        defaultData.setId(entity.getId());
                        defaultData.setTitle(entity.getTitle());
                        defaultData.setTip("");
                        defaultData.setProgress(CommonUtils.getInt(entity.getUserStudy().getCurLength()));

                        defaultData.setIsSeen(CommonUtils.getStringTrim(entity.getUserStudy().getIsSeen()));//是否可播

                        // Progress text is the studied minutes over the total; a courseware with
                        // curLength "12" and length 45 shows "12 / 45 分钟".
                        defaultData.setInfo(String.format("%s / %s 分钟", CommonUtils.getStringTrim(entity.getUserStudy().getCurLength()), String.valueOf(entity.getLength())));
                        defaultData.setLength(entity.getLength());
                        // The row type is what the item click listener later reads to tell
                        // courseware rows from discussion rows.
                        defaultData.setType(type);
                        defaultData.setUrl(CommonUtils.getUrl(entity.getVideo()));
                        defaultData.setWebUrl(entity.getWebUrl());
                        mDatas.add(defaultData);
                    }
                }
                break;
            case 1:

                if (discussList != null) {
                    String status = "", content = "";
                    //讨论
                    for (CourseMessageEntity entity : discussList) {
                        DefaultData defaultData = new DefaultData();

                        // Messages still awaiting review get "(待审核)" after the author name; status
                        // is reset on each pass so the mark does not carry over to the next
                        // message.
                        if ("待审核".equals(entity.getStatus()))
                            status = "(待审核)";
                        else
                            status = "";

                        defaultData.setTitle(entity.getUser().getRealName() + status);
                        defaultData.setContent(entity.getContent());
                        defaultData.setTip(entity.getCreateDate());

                        defaultData.setNetworkImage(CommonUtils.getUrl(entity.getUser().getFacePhoto()));
                        defaultData.setType(type);
                        mDatas.add(defaultData);
                    }
                }
                break;
        }

        // One notify for the whole rebuild, since every row may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkloading() {
        // The dialog is closed again in onNetworkSuccess or in the error callbacks.
        showLoadingDialog().show();
        //获取课程明细
        web.getCourseDetail(COURSE_ID, CLASS_ID);
    }


    @Override
    public void jsonDataException(String json) {
        // Malformed reply data is shown to the user the same way as any other error message.
        onError(json);
    }

    @Override
    public void onNetworkException() {
        // Both the dialog and the swipe spinner are stopped, since either may have started the
        // request.
        dismissLoadingDialog();
        swip_refresh_layout.setRefreshing(false);
        ToastUtils.showShort("网络异常，请稍后重试");
    }

    @Override
    public void unKnowNetworkException() {
        // Unknown network failures get the same handling and message as known ones.
        onNetworkException();
    }

    @Override
    public void onNetworkSuccess(Object o, String method) {
        dismissLoadingDialog();
        switch (method) {
            case "getCourseDetail":
                // Only the detail load stops the swipe spinner, since only it is started by
                // pull-to-refresh.
                swip_refresh_layout.setRefreshing(false);

                List<LoginInfo> users;
                CourseDetail detail = (CourseDetail) o;
                CourseEntity curCourse;

                // The detail is stored even when it is null, so later actions that check
                // courseDetail see the latest reply.
                courseDetail = detail;//课程详情
                if (detail != null) {
                    curCourse = detail.getCourse();
                    if (curCourse != null) {
                        //加载图片
                        Glide.with(this).load(CommonUtils.getUrl(curCourse.getIcon())).error(R.drawable.load_error).into(icon);

                        headerTitle.setText(curCourse.getTitle());
                        title.setText(curCourse.getTitle());
                        participate.setText(String.format("已有%s人参与学习", curCourse.getParticipate()));
                        totalLength.setText(String.format("时长：%s分钟", String.valueOf(curCourse.getTotalLength())));
                        teacher.setText(String.format("授课老师：%s", String.valueOf(curCourse.getTeacher())));

                        // The description is HTML, so it is rendered with its markup rather than
                        // shown as raw tags.
                        description.setText(Html.fromHtml(curCourse.getDescription()));

                        //判断是否已开课
                        if (CommonUtils.isEmpty(curCourse.getUserCourseEntity())) {

                        }

                        users = courseDetail.getUsers();

                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new CenterCrop(), new CircleCrop());

                        String u;
                        // Fills avatar slots by list index; index 0 goes to users_n1 and so on,
                        // and indexes from 5 up match no case and are skipped.
                        for (int i = 0; i < users.size(); i++) {
                            u = CommonUtils.getString(users.get(i).getFacePhoto());
                            // Users with no photo get the string "load_error" as the image source,
                            // with the load_error drawable set as Glide's error image.
                            if (CommonUtils.isEmpty(u))
                                u = "load_error";
                            else
                                u = CommonUtils.getUrl(u);
                            if (u == null || "".equals(u))
                                continue;
                            switch (i) {
                                case 0:
                                    users_n1.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(u).error(R.drawable.load_error).apply(requestOptions).into(users_n1);
                                    break;
                                case 1:
                                    users_n2.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(u).error(R.drawable.load_error).apply(requestOptions).into(users_n2);
                                    break;
                                case 2:
                                    users_n3.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(u).error(R.drawable.load_error).apply(requestOptions).into(users_n3);
                                    break;
                                case 3:
                                    users_n4.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(u).error(R.drawable.load_error).apply(requestOptions).into(users_n4);
                                    break;
                                case 4:
                                    users_n5.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(u).error(R.drawable.load_error).apply(requestOptions).into(users_n5);
                                    break;
                            }
                        }


                        //加载进度
                        boolean complete = false;
                        //判断是否已开课
                        user_course_tv.setVisibility(View.GONE);
                        user_course_pb.setVisibility(View.GONE);

                        // A non-empty duty means the user has enrolled, so the enroll button is
                        // hidden and progress is worked out.
                        if (CommonUtils.isEmpty(courseDetail.getDuty()) == false) {//已开课
                            add_usercourse.setVisibility(View.GONE);
                            Integer personProgressed = CommonUtils.getInt(courseDetail.getDuty().getLength());//个人已学习进度
                            Integer totalLength = CommonUtils.getInt(courseDetail.getCourse().getTotalLength());//课程总长度
                            if (totalLength > 0) {
                                user_course_tv.setVisibility(View.VISIBLE);
                                user_course_pb.setVisibility(View.VISIBLE);
                                // Progress percent is studied length over total length, rounded;
                                // 30 studied of 120 gives 0.25 times 100, so the bar and label
                                // show 25.
                                Integer speed = Math.round(((float) personProgressed / totalLength) * 100);
                                user_course_pb.setProgress(speed);

                                user_course_tv.setText(speed + "%");
                            }

                            // Completion is what unlocks the test button below; with a total of 0
                            // the bar stays hidden and any progress of 0 or more counts as
                            // complete.
                            if (personProgressed >= totalLength) {
                                complete = true;
                            }
                        }

                        //课件
                        coursewares = courseDetail.getCoursewares();
                        // A detail load always returns to the courseware tab, resetting the
                        // indicators to match initData(0).
                        courseTab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_7);
                        courseTab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, course_detail_8);

                        initData(0);

                        //讨论
                        discussList = courseDetail.getDiscussList();

                        //收藏
                        String favoriteId = courseDetail.getFavoriteId();
                        // A non-empty favorite id means the course is already a favorite and gets
                        // the course_detail_2 icon; otherwise course_detail_1 is shown.
                        if ("".equals(favoriteId) == false)
                            favorite.setCompoundDrawablesWithIntrinsicBounds(LitePalApplication.getContext().getResources().getDrawable(R.drawable.course_detail_2), null, null, null);
                        else
                            favorite.setCompoundDrawablesWithIntrinsicBounds(LitePalApplication.getContext().getResources().getDrawable(R.drawable.course_detail_1), null, null, null);

                        //考试
                        if (courseDetail.getCourseQuestionsSize() > 0 && complete) {//试题大于0且已学习完成
                            // The test button appears only when the course has at least one
                            // question and the progress check above set complete.
                            course_test.setVisibility(View.VISIBLE);
                        } else
                            course_test.setVisibility(View.GONE);

                    }
                }

                break;
            case "AddCourseMessage"://添加课程讨论
                // The reply is the full updated message list; it replaces discussList and the
                // discussion rows are rebuilt, then the input is cleared and a confirmation dialog
                // shown.
                List<CourseMessageEntity> list = (List<CourseMessageEntity>) o;

                if (o != null) {
                    discussList = list;

                    initData(1);
                    // Clears the text, shrinks the box back to one line and hides the keyboard
                    // once the comment has been accepted.
                    initDiscussEdit();

                    new AlertDialog
                            .Builder(this)
                            .setTitle("提示")
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage("评论内容提交成功")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确认按钮
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).create().show();
                }

                break;
            case "AddUserCourse"://添加开课记录
                // The reply text is not shown; the detail is reloaded so enrollment state and
                // progress come from the server.
                String remark = (String) o;

                //获取课程明细
                web.getCourseDetail(COURSE_ID, CLASS_ID);
                break;
            case "saveFavorite"://添加收藏
                String rem = (String) o;
                ToastUtils.showShort(rem);
                // The favorite icon is set by comparing the server message with "添加成功"; any other
                // text switches it back to the course_detail_1 icon.
                if ("添加成功".equals(rem))
                    favorite.setCompoundDrawablesWithIntrinsicBounds(LitePalApplication.getContext().getResources().getDrawable(R.drawable.course_detail_2), null, null, null);
                else
                    favorite.setCompoundDrawablesWithIntrinsicBounds(LitePalApplication.getContext().getResources().getDrawable(R.drawable.course_detail_1), null, null, null);
                break;
            // The study record for a web courseware needs no change on screen.
            case "AddWebCourseAndCourseware"://添加网络课件和学习记录
                break;
        }
    }

    /**
     * Resets the comment input to one empty line and closes any loading dialog; used after a
     * posted comment and before a swipe refresh.
     */
    private void initDiscussEdit() {
        dismissLoadingDialog();
        edit_send.setLines(1);
        edit_send.setText("");

        //隐藏软键盘
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(discuss_box.getWindowToken(), 0);
        }
    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void onError(String err) {
        dismissLoadingDialog();
        swip_refresh_layout.setRefreshing(false);
        ToastUtils.showShort(err);
    }

    @Override
    public Dialog showLoadingDialog() {
        // Returns a new dialog that is not yet shown; callers call show() on it, and an older
        // dialog still showing is dismissed first so only one is open.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }

        this.mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        this.mProgressDialog.setMessage(this.getString(R.string.loading_dialog_text));
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        return this.mProgressDialog;
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call when nothing is showing, which lets every error path call it without
        // checking.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    @Override
    public void onUnknownException(@NonNull String message) {
        onError(message);
    }

    @Override
    public void showUnknownException(String message) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger down outside the discussion box the keyboard is hidden, then the event
        // goes through the normal dispatch so the tapped view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = discuss_box;
            if (isClickEt(v, ev)) {//点击在讨论区域外部时关闭软键盘
                // The input manager is fetched here and kept in the field, which is what enables
                // the later keyboard hides.
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //判断是否为空
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other touch events go to the window first and fall back to onTouchEvent, the same
            // steps the base Activity uses after its down-only user-interaction hook.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸点是否落在view区域之外，落在外部时返回true
     *
     * @param view
     * @param event
     * @return
     */
    public boolean isClickEt(View view, MotionEvent event) {
        // Returns true when the touch is outside the view's bounds in window coordinates and false
        // when inside; a null view returns false, so nothing is hidden.
        if (view != null) {
            int leftTop[] = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //隐藏软键盘
            if (inputMethodManager != null) {
                // Hides the keyboard on the first back press only, then the default back handling
                // still runs.
                inputMethodManager.hideSoftInputFromWindow(discuss_box.getWindowToken(), 0);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //隐藏软键盘
        if (inputMethodManager != null) {
            // Hides the keyboard if it was opened from the discussion box while this page was
            // showing.
            inputMethodManager.hideSoftInputFromWindow(discuss_box.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from login, a courseware page or another child page reloads the course
        // detail with the loading dialog.
        if (resultCode==1) {
            onNetworkloading();
        }
    }
}
