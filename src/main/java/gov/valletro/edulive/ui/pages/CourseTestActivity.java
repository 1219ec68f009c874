/*
 * Runs a course's after-class quiz as a ViewPager of question fragments. onCreate wires the back,
 * previous, next and key buttons, then reads the "id" extra, shows a loading dialog and asks
 * videoPresenter for the course questions. onNetworkSuccess stores the returned list in mData, and
 * init builds one CourseTestFragment per question. Each fragment reports the chosen option through
 * setKey, which writes it into the matching mData entry. Pressing next on the last question
 * serializes mData to JSON, opens CourseTestAnswerActivity with it and finishes this screen.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.CourseQuestionsPage;
import gov.valletro.edulive.ui.video.videoPresenter;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ScreenUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class CourseTestActivity extends AppCompatActivity implements BaseUIInterface {

    private TextView headerTitle;
    private ImageButton goHome;
    private ViewPager mContentVp;
    private List<String> tabIndicators;//题目ID
    private List<Fragment> tabFragments;//加载Fragment
    private ContentPagerAdapter contentAdapter;
    private Button before;
    private Button next;
    private Button questionkey;
    private TextView index_info;
    private List<CourseQuestionsPage> mData;//获取数据

    private videoPresenter web;
    private String COURSE_ID;
    private ProgressDialog mProgressDialog;
    private PopupWindow popupWindow;
    /**
     * Zero-based index of the question on screen. It starts at 0 and is changed by the previous
     * and next handlers and by onPageSelected when the user swipes.
     */
    private Integer PAGE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_test);
        goHome = findViewById( R.id.go_home );
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("课后测试");
        index_info = findViewById(R.id.index_info);
        mContentVp  = findViewById(R.id.vp_content);
        PAGE = 0;
        before = findViewById(R.id.before);
        before.setTextColor(Color.WHITE);
        next = findViewById(R.id.next);
        next.setTextColor(Color.WHITE);
        RxView.clicks(before).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void avoid) {
                // The filter drops taps on the first question, so PAGE never goes below 0.
                if(PAGE<=0) {
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PAGE-=1;
                mContentVp.setCurrentItem(PAGE);
                next.setBackground(getResources().getDrawable(R.drawable.button_selector));
                next.setText("下一题");
                // Back on the first question the previous button is greyed out. The next button is
                // reset because moving back always leaves a later question after this one.
                if(PAGE==0){
                    before.setBackground(getResources().getDrawable(R.drawable.button_grey));
                }
            }
        });

        RxView.clicks(next).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // The filter performs the submit itself. On the last index it passes the answers
                // to the result screen and returns false, so the increment below never runs. With
                // 5 questions, PAGE 4 satisfies 4 >= 5 - 1 and submits. While mData is still
                // empty, 0 >= -1 also holds, so a tap before loading opens the result screen with
                // an empty list.
                if(PAGE>=mData.size()-1) {
                    Bundle bundle = new Bundle();
                    // mData carries the answers recorded by setKey, so the result screen can
                    // compare them with each question's key.
                    bundle.putString("data",new Gson().toJson(mData));
                    Intent intent = new Intent();
                    intent.setClass(CourseTestActivity.this,CourseTestAnswerActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                    // Finishing right after starting the result screen removes the quiz from the
                    // back stack.
                    finish();
                    return false;
                }else{
                    return true;
                }
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PAGE+=1;
                mContentVp.setCurrentItem(PAGE);
                before.setBackground(getResources().getDrawable(R.drawable.button_selector));
                // Reaching the last question swaps next to the submit style and label, so the
                // following tap takes the submit branch in the filter above.
                if(PAGE>=mData.size()-1){
                    next.setBackground(getResources().getDrawable(R.drawable.button_test_post));
                    next.setText("提交");
                }
            }
        });
        questionkey = findViewById(R.id.questionkey);
        RxView.clicks(questionkey).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // Before the questions load, mData is an empty list, so the filter ignores the tap
                // instead of indexing into it.
                if(mData.size()>0){
                    return true;
                }else{
                    return false;
                }
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The pager's own current item is used here rather than PAGE. The popup shows that
                // question's correct key, not the user's answer.
                int questionNumber = mContentVp.getCurrentItem();
                TextView mTextView = new TextView(CourseTestActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(20, 20,20, 20);
                mTextView.setLayoutParams(lp);
                mTextView.setText(CommonUtils.getString(mData.get(questionNumber).getQuestionKey()));
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
                mTextView.setPadding(25,25,25,25);
                popupWindow = new PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(CourseTestActivity.this.getResources().getDrawable(R.color.text_fff1f0));
                ScreenUtils.getWidth(CourseTestActivity.this);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(questionkey, Gravity.CENTER,0,0);
            }
        });

        mData = new ArrayList<>();
        web = new videoPresenter(this);
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        COURSE_ID = mBundle.getString("id");
        if (!"".equals(COURSE_ID)){
            // showLoadingDialog only builds the dialog, so it is shown here. onNetworkSuccess,
            // onNetworkException and onError dismiss it.
            showLoadingDialog().show();
            web.getCourseQuestions(COURSE_ID);
        }
    }

    /**
     * Builds the pager data from mData, so it must run after mData is set. Each fragment gets its
     * question as a JSON copy plus its zero-based index, which it later hands back to setKey.
     * Question ids go into tabIndicators as page titles.
     */
    private void init(){
        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        Integer index = 0;
        for (CourseQuestionsPage course:mData) {
                tabIndicators.add(course.getId());
                String json = new Gson().toJson(course);
                tabFragments.add(CourseTestFragment.newInstance(json,index));
                index+=1;
        }
        mContentVp.setOnPageChangeListener( new MyPagerChangeListener());
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // The counter starts at the first question, for example "1 / 5" for five questions.
        // onPageSelected updates it afterwards.
        index_info.setText("1 / "+String.valueOf(tabIndicators.size()));
        next.setBackground(getResources().getDrawable(R.drawable.button_selector));
    }
    //ViewPager的适配器
    class ContentPagerAdapter extends FragmentPagerAdapter {
        /**
         * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the fragment on screen is resumed;
         * neighbouring pages stop at the started state.
         */
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public int getCount() {
            return tabFragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }
    //页卡改变监听，跟换图片
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes and setCurrentItem calls both land here, so PAGE is resynced on every page
            // change. The buttons are then reset and adjusted for the first and last pages.
            PAGE = position;
            before.setBackground(getResources().getDrawable(R.drawable.button_selector));
            next.setBackground(getResources().getDrawable(R.drawable.button_selector));
            next.setText("下一题");
            if(PAGE<=0){
                // On the first and last pages the backgrounds are cleared to null, rather than set
                // to the grey and submit drawables the click handlers use.
                before.setBackground(null);
            }
            if(PAGE>=mData.size()-1){
                next.setBackground(null);
                next.setText("提交");
            }
            // Position is zero-based, so the third of five questions shows "3 / 5".
            index_info.setText(String.valueOf(position+1)+" / "+String.valueOf(tabIndicators.size()));

            String answerKey = CommonUtils.getString(mData.get(position).getAnswerKey());
            String questionKey = CommonUtils.getString(mData.get(position).getQuestionKey());
            String str = answerKey+"/"+questionKey+"/"+String.valueOf(answerKey.equals(questionKey));
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    @Override
    public void jsonDataException(String msg) {

    }
    @Override
    public Dialog showLoadingDialog() {
        // Any dialog still showing is dismissed before a new one replaces it, so repeated calls
        // don't stack dialogs. The new one is returned unshown for the caller to show.
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString( R.string.loading_dialog_text));
        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void onUnknownException(@NonNull String msg) {

    }

    @Override
    public void onNetworkException() {
        // This method, onError and onNetworkSuccess all dismiss the loading dialog before
        // reacting.
        dismissLoadingDialog();
        ToastUtils.showShort("网络异常，请稍后重试");
    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onNetworkSuccess(Object data, String code) {
        dismissLoadingDialog();
        // The data is cast unchecked to a question list and replaces the empty list created in
        // onCreate.
        mData = (List<CourseQuestionsPage>)data;
        init();
    }

    @Override
    public void onError(String msg) {
        dismissLoadingDialog();
        ToastUtils.showShort(msg);
    }

    /**
     * Called by CourseTestFragment with its zero-based index and the chosen key. The key
     * overwrites any earlier answer for that question, and these stored answers are what the next
     * button serializes at submit time.
     */
    public void setKey(Integer item_index,String key){
        mData.get(item_index).setAnswerKey(key);
    }
}
