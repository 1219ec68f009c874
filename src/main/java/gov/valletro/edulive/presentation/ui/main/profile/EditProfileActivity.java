/*
 * Displays the logged-in user's stored profile and lets the user edit parts of it. Introduction,
 * real name and ID number each open EditIntroductionActivity (modes 1, 2 and 3), and the returned
 * text is shown in onActivityResult. Nation (a spinner) and region (a popup with city and district
 * wheels built from assets/region_data.xml) are held as pending edits. The flag and
 * mCurrentZipCode mark these edits, and the confirm button sends them through
 * UserInfoWritePresenter. The presenter calls back onProfileChangeSuccess, which clears the
 * pending state and hides the button again. init reads views that findViews looks up, so findViews
 * has to run first.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.CityModel;
import gov.valletro.edulive.data.bean.model.DistrictModel;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.widget.wheel.ArrayWheelAdapter;
import gov.valletro.edulive.presentation.ui.widget.wheel.OnWheelChangedListener;
import gov.valletro.edulive.presentation.ui.widget.wheel.WheelView;
import gov.valletro.edulive.util.LocalDataManager;
import gov.valletro.edulive.util.XmlParserHandler2;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import rx.functions.Action1;

/**
 * 修改个人信息
 */

public class EditProfileActivity extends BaseActivity implements UserInfoWriteInterface, OnWheelChangedListener {

    /**
     * Request codes that onActivityResult switches on to tell the child screens' results apart, so
     * each value has to stay distinct.
     */
    private static final int CODE_EDIT_AVATAR = 0x1003;
    private static final int CODE_EDIT_INTRODUCTION = 0x1002;
    private static final int CODE_EDIT_PROFESSIONAL = 0x1004;
    private static final int CODE_EDIT_NICKNAME = 0x1001;
    private static final int CODE_EDIT_REALNAME = 0x1012;
    private static final int CODE_EDIT_SFZ = 0x1019;
    /**
     * Keys for the extras that child screens put in their result intents.
     */
    public static final String RESULT_AVATAR = "avatar";
    public static final String RESULT_INTRODUCTION = "intro";
    public static final String RESULT_PROFESSIONAL = "professional";
    public static final String RESULT_NICKNAME = "nickname";
    public static final String RESULT_REALNAME = "realname";
    public static final String RESULT_SFZ = "sfzh";
    private SimpleDraweeView draweeAvatar;
    private TextView tvIdLabel,tvAge;
    private TextView tvIdValue;
    private TextView tvJob,tvHome;
    private TextView tvNickName;
    private TextView tvIntroduction;
    private TextView tv_account;
    private TextView tv_name;
    private TextView tv_sfzh;
    private TextView tv_region;
    private UserInfoWritePresenter presenter;
    private LoginInfo mUserInfo;
    private RadioButton rbBoy,rbGril;
    private Spinner spNation;
    private RadioGroup mGroupsex;
    /**
     * Hidden whenever nothing is pending. The spinner listener and the popup's confirm button make
     * it visible, and onProfileChangeSuccess hides it again.
     */
    private  TextView mCommit;//修改后确认按钮
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mCommint;
    private Button  mCancel;
    private TextView tvShow;
    private PopupWindow home;
    private TextView constellation;
    private WheelView year;
    private WheelView month;
    private PopupWindow timePickerPopupWindow;
    private WheelView day;

    private ArrayWheelAdapter<Object> dayAdapter; //日
    private TextView tvExit;

    private RelativeLayout hometome;

    private PopupWindow popFeel;
    private PopupWindow popAge;

    private TextView tvE;

    private RelativeLayout rlInform;

    private TextView tvFeel;

    /**
     * Carries no extras, because every value on this screen comes from LocalDataManager's stored
     * login info.
     */
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, EditProfileActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mCommit = $(R.id.edit_sex_btn);
        tvIntroduction=$(R.id.edit_profile_tv_introduction);
        tv_account =$(R.id.edit_profile_tv_account);
        tv_name =$(R.id.edit_profile_tv_name);
        tv_sfzh = $(R.id.edit_profile_tv_zfzh);
        tv_region = $(R.id.edit_profile_tv_city);
        spNation = $(R.id.edit_profile_tv_nation);
        // Starts hidden because no edit is pending yet when the screen opens.
        mCommit.setVisibility(View.GONE);
    }

    /**
     * Sends each pending edit as its own update call, using the stored token or an empty token
     * when there is no login info. The nation goes under the field name "major" and the region
     * under "region_id". When both are pending, two requests go out one after the other. The
     * loading dialog shown here is dismissed only in onProfileChangeSuccess.
     */
    private void  performSubmit() {
        showLoadingDialog();
        if(flag){
            presenter.updateUserInfor(mUserInfo==null? "" : mUserInfo.getToken(),"major",spNation.getSelectedItem().toString());
        }
        if(!TextUtils.isEmpty(mCurrentZipCode)){
            presenter.updateUserInfor(mUserInfo==null? "" : mUserInfo.getToken(),"region_id",mCurrentZipCode);
        }

    }
    @Override
    public void onProfileWriteSuccess() {
        // A write success closes the screen, while a change success (below) keeps it open.
        finish();
    }

    @Override
    public void onProfileChangeSuccess() {
        // Clears both pending markers so a later confirm does not resend values that were already
        // saved.
        toastShort(getString(R.string.edit_profile_complete));
        dismissLoadingDialog();
        mCommit.setVisibility(View.GONE);
        flag=false;
        mCurrentZipCode=null;
    }


    @Override
    protected void init() {
        presenter = new UserInfoWritePresenter(this);
        // mUserInfo is dereferenced directly below, so stored login info must exist when this
        // screen opens.
        mUserInfo = LocalDataManager.getInstance().getLoginInfo();
        if (!TextUtils.isEmpty(mUserInfo.getIntro()))
            tvIntroduction.setText(mUserInfo.getIntro());
        if (!TextUtils.isEmpty(mUserInfo.getMobile()))
            tv_account.setText(mUserInfo.getMobile());
        if (!TextUtils.isEmpty(mUserInfo.getRealname()))
            tv_name.setText(mUserInfo.getRealname());
        if (!TextUtils.isEmpty(mUserInfo.getSfz()))
             tv_sfzh.setText("**********");
        if (!TextUtils.isEmpty(mUserInfo.getRegionname()))
            tv_region.setText(mUserInfo.getRegionname());
        if (!TextUtils.isEmpty(mUserInfo.getNation()))
            setSpinnerItemSelectedByValue(spNation, mUserInfo.getNation());
        // The listener is attached after the stored nation is preselected. A later selection that
        // differs from the current one marks the nation for submit and reveals the confirm button.
        final int[] lastNationPos = {spNation.getSelectedItemPosition()};
        spNation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                TextView tv= (TextView) arg1;
                // The selected item's text turns black on every callback, including the ignored
                // ones.
                tv.setTextColor(ContextCompat.getColor(EditProfileActivity.this,R.color.black));
                if (arg2 == lastNationPos[0]) {
                    return;
                }
                lastNationPos[0] = arg2;
                mCommit.setVisibility(View.VISIBLE);
                flag=true;
        }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //个人简介
        subscribeClick(R.id.edit_profile_rl_introduction, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The login info is re-read before each launch so the child gets the currently
                // stored value, not the copy loaded when the screen opened.
                mUserInfo = LocalDataManager.getInstance().getLoginInfo();
                startActivityForResult(EditIntroductionActivity.createIntent(EditProfileActivity.this,mUserInfo.getIntro(),1), CODE_EDIT_INTRODUCTION);
            }
        });
        //证件姓名
        subscribeClick(R.id.edit_profile_rl_name, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mUserInfo = LocalDataManager.getInstance().getLoginInfo();
                startActivityForResult(EditIntroductionActivity.createIntent(EditProfileActivity.this,mUserInfo.getRealname(),2), CODE_EDIT_REALNAME);
            }
        });
        //身份证号
        subscribeClick(R.id.edit_profile_tv_zfzh, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mUserInfo = LocalDataManager.getInstance().getLoginInfo();
                // Mode 3 starts with empty text, so the stored ID number is never prefilled.
                startActivityForResult(EditIntroductionActivity.createIntent(EditProfileActivity.this,"",3), CODE_EDIT_SFZ);
            }
        });
        //地址
        RxView.clicks(tv_region)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Each click builds a fresh popup and reparses the region data; the 50 ms
                        // throttle drops rapid repeat taps that would open several popups.
                        showPopupWindowCity();

                    }
                });
        //确认按钮
        RxView.clicks(mCommit)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Sends whatever nation and region edits are pending.
                        performSubmit();
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from any child marks this screen's own result OK, so the caller can tell
        // that something changed.
        if (resultCode == RESULT_OK)
            setResult(RESULT_OK);
        // Each case changes its view only on an OK result with data and a non-empty extra; an
        // empty returned value keeps the old text.
        switch (requestCode) {
            case CODE_EDIT_NICKNAME:
                if (resultCode == RESULT_OK && data != null) {
                    String nickname = data.getStringExtra(RESULT_NICKNAME);
                    if (!TextUtils.isEmpty(nickname)) {
                        tvNickName.setText(nickname);
                    }
                }
                break;
            case CODE_EDIT_INTRODUCTION:
                if (resultCode == RESULT_OK && data != null) {
                    String introduction = data.getStringExtra(RESULT_INTRODUCTION);
                    if (!TextUtils.isEmpty(introduction)) {
                        tvIntroduction.setText(introduction);
                    }
                }
                break;
            case CODE_EDIT_REALNAME:
                if (resultCode == RESULT_OK && data != null) {
                    // Like the introduction case, this reads the RESULT_INTRODUCTION extra.
                    String realname = data.getStringExtra(RESULT_INTRODUCTION);
                    if (!TextUtils.isEmpty(realname)) {
                        tv_name.setText(realname);
                    }
                }
                break;
            case CODE_EDIT_SFZ:
                if (resultCode == RESULT_OK && data != null) {
                    String  sfzh = data.getStringExtra(RESULT_INTRODUCTION);
                    if (!TextUtils.isEmpty(sfzh)) {
                        // The returned ID number is only checked for emptiness; the view shows a
                        // mask, not the value.
                        tv_sfzh.setText("*********");
                    }
                }
                break;
            case CODE_EDIT_AVATAR:
                if (resultCode == RESULT_OK && data != null) {
                    // Both Fresco caches are evicted first so the image at the same URI is
                    // reloaded rather than served from cache.
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    Uri uri = data.getData();
                    imagePipeline.evictFromMemoryCache(uri);
                    imagePipeline.evictFromDiskCache(uri);
                    draweeAvatar.setImageURI(uri);
                }
                break;
            case CODE_EDIT_PROFESSIONAL:
                if (resultCode == RESULT_OK && data != null) {
                    String professional = data.getStringExtra(RESULT_PROFESSIONAL);
                    if (!TextUtils.isEmpty(professional)) {
                        tvJob.setText(professional);
                    }
                }
                break;


        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending tasks when the screen is destroyed.
        presenter.unSubscriptionTasks();
    }



    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<String> yData = new ArrayList<>();
    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<String> dData = new ArrayList<>();

    /**
     * 根据值设置Spinner的选中项
     */
    public void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        // Scans the items in order and compares each one's toString with value; the first match is
        // selected and the scan stops. value must be non-null, since equals is called on it.
        SpinnerAdapter apsAdapter = spinner.getAdapter();
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);// 默认选中项
                spinner.dispatchSetSelected(true);
                break;
            }
        }
    }

    /**
     * 所有省
     */
    protected String[] mRegionDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, List<DistrictModel>> mapRegion = new HashMap<>();

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    private TextView tv_nation;
    private TextView age;

    /**
     * Each call inflates a new full-screen, focusable popup. The first wheel is hidden, so the
     * city wheel and district wheel form a two-level picker. The popup's buttons are subscribed
     * anew each time.
     */
    private void showPopupWindowCity() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_edit_home, null);
        home = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        home.setContentView(view);


       /// 动画效果
        home.setAnimationStyle(R.style.popupAnim);
        // PopupWindow needs a background on older Android versions to handle outside touches and
        // the back key.
        home.setBackgroundDrawable(new BitmapDrawable());


        mCommint = view.findViewById(R.id.btn_commit);

        mCancel = view.findViewById(R.id.btn_cancel);
        tvShow = view.findViewById(R.id.tv_show);
        mViewProvince = view.findViewById(R.id.id_province);
        mViewCity = view.findViewById(R.id.id_city);
        mViewDistrict = view.findViewById(R.id.id_district);

        //只显示市和区两级
        mViewProvince.setVisibility(View.GONE);
        mViewDistrict.setVisibility(View.VISIBLE);
        mCommint.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.VISIBLE);
        /**添加change事件**/
        mViewCity.addChangingListener(this);

        // Must come before the city adapter is created, because it fills mRegionDatas and the maps
        // that the wheels read.
        initRegionDatas();
        /**设置可见条目数量**/
        mViewCity.setViewAdapter(new ArrayWheelAdapter<Object>(this, mRegionDatas));
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Fills the district wheel for whichever city the wheel starts on.
        updateRegion();

        // Resolves the current selection. The city name comes from the city wheel's index into
        // mRegionDatas, and the district name from that city's name array. The zip code comes from
        // the first DistrictModel in mapRegion whose name matches. For example, city index 2 and
        // district index 0 give mRegionDatas[2] and mDistrictDatasMap.get(mRegionDatas[2])[0]. If
        // no name matches, mCurrentZipCode keeps its previous value. mCurrentProviceName holds a
        // city name here.
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pCity=mViewCity.getCurrentItem();

                int pCurrent=mViewDistrict.getCurrentItem();

                mCurrentProviceName=mRegionDatas[pCity];
                String[] cities = mDistrictDatasMap.get(mCurrentProviceName);
                mCurrentDistrictName=cities[pCurrent];
                List<DistrictModel> citylist=mapRegion.get(mCurrentProviceName);
                for (DistrictModel cityModel :
                        citylist) {
                    if (cityModel.getName().equals(mCurrentDistrictName)) {
                        mCurrentZipCode = cityModel.getZipcode();
                        break;
                    }
                }
                tv_region.setText(mCurrentProviceName + " " + mCurrentDistrictName);
                home.dismiss();


            }
        });


        // Anchors the popup at the activity's root view, aligned to the bottom.
        View rootview = $(R.id.userinfor_index);

        home.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        RxView.clicks(mCommint)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Runs the tvShow handler, which stores the selection and dismisses the
                        // popup. It then only reveals the confirm button; the region is sent later
                        // by performSubmit.
                        tvShow.performClick();
                        mCommit.setVisibility(View.VISIBLE);

                    }
                });
        RxView.clicks(mCancel)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Cancelling leaves the pending zip code and the region label unchanged.
                        home.dismiss();
                    }
                });


    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
         // Only the city wheel has this listener registered, but the check keeps the district
         // wheel from triggering a refresh if it were added.
         if (wheel == mViewCity){
            updateRegion();
        }
    }

    /**
     * 解析assets目录下的region_data.xml文件
     */
    protected void initRegionDatas()
    {
        // Parses the file with SAX through XmlParserHandler2. For each CityModel it stores the
        // name at the same index in mRegionDatas, the district list in mapRegion, the district
        // names in mDistrictDatasMap, and each zip code against its district name in
        // mZipcodeDatasMap. Repeated calls overwrite the same keys. Any failure only prints the
        // stack trace, so the data may be partial, or mRegionDatas may be null on a first failed
        // call.
        AssetManager asset = getAssets();
        try
        {
            InputStream input = asset.open("region_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler2 handler = new XmlParserHandler2();
            parser.parse(input, handler);
            input.close();
            List<CityModel> regionList = handler.getDataList();
            mRegionDatas=new String[regionList.size()];
           for(int i = 0;i<regionList.size();i++)
           {
                mRegionDatas[i] = regionList.get(i).getName();
                List<DistrictModel> cityList = regionList.get(i).getDistrictList();
                mapRegion.put(mRegionDatas[i], cityList);

                String[] cityNames = new String[cityList.size()];
                for (int k = 0; k < cityList.size(); k++)
                {
                    // Districts that share a zip code overwrite one another in this map, and the
                    // last one read wins.
                    mZipcodeDatasMap.put(cityList.get(k).getZipcode(), cityList.get(k).getName());
                    cityNames[k] = cityList.get(k).getName();

                }

                // The names array keeps the same order as the DistrictModel list in mapRegion, so
                // a wheel index points to the same district in both.
                mDistrictDatasMap.put(mRegionDatas[i], cityNames);
            }
        }catch (Throwable e)
        {
            e.printStackTrace();
        }

    }

    /**
     * key - 市 values - 区或县
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * key - 邮编 values - 区或县
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /**
     * 当前区或县的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * 当前区或县的邮编
     */
    protected String mCurrentZipCode = "";
   /**
    * True while a changed nation waits for submission; set by the spinner listener and cleared by
    * onProfileChangeSuccess.
    */
   private boolean flag =false;
    /**
     * 根据当前选中的市,更新区WheelView的信息
     */
    private void updateRegion()
    {   int pCurrent = mViewCity.getCurrentItem();
        // Reads the city at the wheel's current index and looks up that city's district names.
        mCurrentProviceName = mRegionDatas[pCurrent];
        String[] cities = mDistrictDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            // A city with no entry gets a single blank row, so the district wheel always has
            // something to show.
            cities = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<Object>(this, cities));
        // Resets the district wheel to the first row, because the old index may be past the end of
        // a shorter list.
        mViewDistrict.setCurrentItem(0);
    }







}
