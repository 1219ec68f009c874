/*
 * Collects a student's school for identity verification and submits it through LoginPresenter. The
 * user either marks themselves a middle-school student, which hides the university field, or picks
 * a university from CollegesActivity, whose returned name fills university_name in
 * onActivityResult. The isMiddleStuden flag, set by the two type buttons, decides both whether an
 * empty university name blocks submission and which school name is sent. On success the
 * startActivityAndFinishOthers callback opens MainActivity.
 */
package gov.valletro.edulive.presentation.ui.login.campus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.data.bean.me.UserInfo;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.login.LoginPresenter;
import gov.valletro.edulive.presentation.ui.login.LoginUiInterface;
import gov.valletro.edulive.presentation.ui.main.MainActivity;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 学生身份认证：选择高校或中学生后提交
 */

public class StudentIDCheckActivity extends BaseActivity implements LoginUiInterface {

    public static final String COLLEGE_NAME = "college_name";
    /**
     * Request code for opening CollegesActivity; that screen also passes this value as its result
     * code.
     */
    public static final int COLLEGES_REQUEST = 22;

    private EditText university_name;
    private Button mbtn;

    private ImageView img_select_college;
    /**
     * Set when the college list is launched and cleared in onResume, so further taps are ignored
     * until this screen is back in front.
     */
    private boolean isSelectingCollege = false;

    private int year;

    private LoginPresenter presenter;

    private Button middle_student;
    private Button university_student;
    private Drawable rightDrawable;
    /**
     * False by default, so the screen starts in university mode and the submit check requires a
     * university name.
     */
    private boolean isMiddleStuden = false;


    private LinearLayout ly_unversity;
    public static UserInfo mrlinfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_idcheck;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, StudentIDCheckActivity.class);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        university_name = findViewById(R.id.university_name);
        img_select_college = findViewById(R.id.img_select_college);
        mbtn = findViewById(R.id.certificate_btn);
        middle_student = findViewById(R.id.middle_student);
        university_student = findViewById(R.id.university_student);

        ly_unversity = findViewById(R.id.university_layout);
    }

    @Override
    protected void setListeners() {

        // throttleFirst keeps only the first tap in each 50 ms window, and the list is not opened
        // again until this screen resumes, so a double tap opens the list once.
        RxView.clicks(img_select_college)                     //高校选择
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (isSelectingCollege) {
                            return;
                        }
                        isSelectingCollege = true;
                        startActivityForResult(CollegesActivity.createIntent(StudentIDCheckActivity.this), COLLEGES_REQUEST);
                    }
                });
        RxView.clicks(mbtn)                  //提交验证
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // A university student with an empty name field gets a toast and the tap
                        // is dropped. In middle-school mode the field is not checked, so an empty
                        // field passes.
                        if (!isMiddleStuden && TextUtils.isEmpty(university_name.getText())) {
                            toastShort(getString(R.string.login_university_tip));
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        String schoolname = university_name.getText().toString().trim();

                        // In middle-school mode whatever is typed is ignored, and the string
                        // resource middle_student is sent as the school name.
                        if (isMiddleStuden) {
                            schoolname = getString(R.string.middle_student);
                        }
                        // Reads the stored login info for the user id; the last three arguments of
                        // checkStudentNO are always sent empty from this screen.
                        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                        presenter.checkStudentNO(loginInfo.getUserId(),schoolname, "", "", "");
                    }
                });

        RxView.clicks(university_student)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Selecting university mode shows the university field and moves the check
                        // mark drawable to this button; clicking it twice leaves the same state.
                        ly_unversity.setVisibility(View.VISIBLE);
                        university_student.setCompoundDrawables(null, null, rightDrawable, null);
                        middle_student.setCompoundDrawables(null, null, null, null);
                        isMiddleStuden = false;
                    }
                });

        RxView.clicks(middle_student)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Middle-school mode hides the university field but keeps its text, which
                        // is shown again if the user switches back.
                        isMiddleStuden = true;
                        university_student.setCompoundDrawables(null, null, null, null);
                        middle_student.setCompoundDrawables(null, null, rightDrawable, null);
                        ly_unversity.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    protected void init() {

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);                //获取当前日期的年

        setSwipeBackEnable(false);                  //侧滑关闭，不响应

        presenter = new LoginPresenter(this);

        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set once
        // here to the drawable's minimum size. The same instance is then moved between the two
        // buttons.
        rightDrawable = ContextCompat.getDrawable(this, R.drawable.select_normal);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from CollegesActivity resumes this screen, which re-enables the college
        // picker.
        isSelectingCollege = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);         //setResult()会执行此方法

        // Only the college request is handled, and the result code is not checked. A result
        // without the college_name extra, such as leaving the list with back, keeps the current
        // text.
        switch (requestCode) {
            case COLLEGES_REQUEST:
                if (data != null && data.getStringExtra(COLLEGE_NAME) != null) {
                    university_name.setText(data.getStringExtra(COLLEGE_NAME));
                }
                break;
        }
    }

    @Override
    public void startActivityAndFinishOthers(String userId) {
        // Starts MainActivity, then sends the finish broadcast tagged with MainActivity's simple
        // name.
        startActivity(MainActivity.createIntent(this));
        sendFinishBroadcast(MainActivity.class.getSimpleName());
    }

    /**
     * Left empty; this screen only calls checkStudentNO on the presenter, never getSchoolInfor.
     */
    @Override
    public void schoolInfor(BaseResponse<List<School>> baseResponse) {

    }

}
