/*
 * Collects a user's registration details, checks them when the next button is tapped, and opens
 * RegisterActivity with a five-slot string array. The region field opens a bottom popup with two
 * linked wheels. Before the wheels are bound, initRegionDatas parses a bundled XML asset into
 * mRegionDatas and three maps. The first wheel lists mRegionDatas entries, and updateCities
 * refills the second wheel from mDistrictDatasMap each time the first wheel moves. Confirming the
 * popup resolves the chosen names to a zip code through mapRegion, writes the city text, and
 * stores the zip for the next screen.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.data.bean.model.CityModel;
import gov.valletro.edulive.data.bean.model.DistrictModel;
import gov.valletro.edulive.util.XmlParserHandler2;
import gov.valletro.edulive.presentation.ui.widget.wheel.OnWheelChangedListener;
import gov.valletro.edulive.presentation.ui.widget.wheel.WheelView;
import gov.valletro.edulive.presentation.ui.widget.wheel.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The activity registers itself as the wheel listener, so onChanged receives changes from the
 * wheel it is added to.
 */
public class RegisterIndexActivity extends BaseActivity implements OnWheelChangedListener {
    private TextView tvOrgname;
    private TextView msfz;
    private TextView mName;
    private TextView mCity;
    private RadioButton mMember;
    private RadioButton mNoMember;
    private PopupWindow pwNation;
    private PopupWindow home;
    private Button mCommint;
    private Button mCancel;
    private Button mbtn;
    private TextView tvShow;
    private Spinner mNation;
    private Spinner mRegion;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;


    /**
     * 所有省
     */
    protected String[] mRegionDatas;

    /**
     * Filled in a fixed order on each valid submit: 0 name, 1 ID text, 2 selected nation, 3
     * organisation name, 4 zip code.
     */
    protected String[] userInfor=new String[5];
    /**
     * key - 省 value - 市
     */
    protected Map<String, List<DistrictModel>> mapRegion = new HashMap<>();
    /**
     * key - 省 value - 区县名
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * key - 区县名 value - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
    /**
     * Name at the current position of mViewCity, which shows the top-level names from
     * mRegionDatas; both updateCities and the confirm handler overwrite it.
     */
    protected String mCurrentProviceName;
    protected String mCurrentDistrictName = "";
    /**
     * Stays empty unless a popup confirm finds a DistrictModel whose name matches the chosen
     * entry, so index 4 of userInfor can be empty.
     */
    protected String mCurrentZipCode = "";




    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterIndexActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_index;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mbtn = findViewById(R.id.register_next);
        mName = findViewById(R.id.register_name);

        tvOrgname = findViewById(R.id.register_orgname);
        msfz = findViewById(R.id.register_sfz);
        mNation = findViewById(R.id.register_nation);
        mCity = findViewById(R.id.register_city);

        mMember = findViewById(R.id.radiomember);
        mNoMember= findViewById(R.id.radionomember);

    }

    @Override
    protected void init() {


        // throttleFirst drops any further clicks within 50 ms of the first, so a double tap opens
        // only one popup.
        RxView.clicks(mCity).throttleFirst(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showPopupWindowHome();

            }
        });
        // Each check stops at the first failure and shows its own toast, so only one message
        // appears per tap and the subscriber never runs.
        RxView.clicks(mbtn).throttleFirst(50L, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (TextUtils.isEmpty(mName.getText())){
                    toastShort(getString(R.string.login_realname));
                    return false;
                }
                if (TextUtils.isEmpty(msfz.getText())||!idRegular(msfz.getText().toString())){
                    toastShort(getString(R.string.authentication_errorid));
                    return false;
                }
                // Position 0 of the nation spinner counts as no choice, matching the hint colour
                // set in the listener below.
                if (mNation.getSelectedItemPosition()==0){
                    toastShort(getString(R.string.authentication_nation));
                    return false;
                }
                if (TextUtils.isEmpty(mCity.getText())){
                    toastShort(getString(R.string.login_city));
                    return false;
                }

                if (TextUtils.isEmpty(tvOrgname.getText())){
                    toastShort(getString(R.string.login_orgname));
                    return false;
                }

                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The array is reused and overwritten on every valid tap, not rebuilt.
                userInfor[0]=mName.getText().toString();
                userInfor[1]=msfz.getText().toString();
                userInfor[2]=mNation.getSelectedItem().toString();
                userInfor[3]=tvOrgname.getText().toString();
                userInfor[4]=mCurrentZipCode;

                Intent intent = RegisterActivity.createIntent(RegisterIndexActivity.this,userInfor);
                startActivity(intent);


            }
        });

        // Tapping the root layout hides the soft keyboard for whichever field has it.
        findViewById(R.id.traceroute_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取InputMethodManager系统服务
                InputMethodManager imm = (InputMethodManager) RegisterIndexActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                //获取WindowToken
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });


        mNation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the spinner's item views are TextViews.
                TextView tv= (TextView) view;
                if (position==0){
                    tv.setTextColor(ContextCompat.getColor(RegisterIndexActivity.this,R.color.yunkacolor_hit));
                }else {
                    tv.setTextColor(ContextCompat.getColor(RegisterIndexActivity.this,R.color.white));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a new PopupWindow and re-parses the region asset on every call, so the wheels always
     * start from the first entry.
     */
    private void showPopupWindowHome() {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(this).inflate(R.layout.popup_edit_home,
                null);

        // The true flag makes the popup focusable. The empty BitmapDrawable background, together
        // with outside touch, lets a tap outside the popup dismiss it.
        home = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        home.setContentView(view);
        home.setAnimationStyle(R.style.popupAnim);
        home.setOutsideTouchable(true);
        home.setBackgroundDrawable(new BitmapDrawable());

        mCommint = view.findViewById(R.id.btn_commit);
        mCancel = view.findViewById(R.id.btn_cancel);
        tvShow = view.findViewById(R.id.tv_show);
        mViewProvince = view.findViewById(R.id.id_province);
        mViewCity = view.findViewById(R.id.id_city);
        mViewDistrict = view.findViewById(R.id.id_district);
        // Only two wheels are shown: mViewCity for the top-level names and mViewDistrict for their
        // children.
        mViewProvince.setVisibility(View.GONE);
        mViewDistrict.setVisibility(View.VISIBLE);
        mCommint.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.VISIBLE);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 初始化数据
        initRegionDatas();

        mViewCity
                .setViewAdapter(new ArrayWheelAdapter<String>(this, mRegionDatas));
        // 设置可见条目数量
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Fills the second wheel for the first wheel's starting position before the user touches
        // anything.
        updateCities();

        // Holds the confirm logic, which the commit button reaches through performClick.
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pCity = mViewCity.getCurrentItem();
                int pCurrent = mViewDistrict.getCurrentItem();
                mCurrentProviceName = mRegionDatas[pCity];
                String[] cities = mDistrictDatasMap.get(mCurrentProviceName);
                 // Both wheel positions index arrays built in the same order, so, for example,
                 // positions 2 and 0 pick the first child of mRegionDatas[2].
                 mCurrentDistrictName = cities[pCurrent];

                List<DistrictModel> citylist = mapRegion.get(mCurrentProviceName);
                // Linear scan over the chosen region's DistrictModel list; the first name match
                // supplies the zip code, and on no match the previous value is kept.
                for (DistrictModel model : citylist) {
                    if (model.getName().equals(mCurrentDistrictName)) {
                        mCurrentZipCode = model.getZipcode();
                        break;
                    }
                }
                // The field shows both names joined by one space, which also makes it non-empty
                // for the submit check.
                mCity.setText(mCurrentProviceName+" "+mCurrentDistrictName);
                home.dismiss();
            }
        });
        View rootview = LayoutInflater.from(RegisterIndexActivity.this).inflate(R.layout.activity_register_index, null);
        // The popup is placed at the bottom of the screen with no offset.
        home.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        RxView.clicks(mCommint).throttleFirst(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                tvShow.performClick();
            }
        });
        RxView.clicks(mCancel).throttleFirst(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Cancel dismisses without touching mCity or the stored names and zip code.
                home.dismiss();
            }
        });

    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only first-wheel moves trigger a refill; moving the second wheel needs no update.
        if (wheel == mViewCity) {
            updateCities();
        }
    }

    /**
     * 解析省市区的XML数据
     */

    protected void initRegionDatas() {

        // Any failure while opening or parsing is caught and printed, and the arrays and maps keep
        // whatever they held before.
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("region_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler2 handler = new XmlParserHandler2();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<CityModel> regionList = handler.getDataList();
            // mRegionDatas is replaced on each parse, while the maps are only added to, so
            // repeated parses overwrite entries under the same keys.
            mRegionDatas = new String[regionList.size()];
            for (int i = 0; i < regionList.size(); i++) {
                mRegionDatas[i] = regionList.get(i).getName();
                List<DistrictModel> cityList = regionList.get(i)
                        .getDistrictList();
                // Keyed by top-level name, this keeps the full DistrictModel list that the confirm
                // handler searches for zip codes.
                mapRegion.put(mRegionDatas[i], cityList); // 把市以省份名字存为键值对put到Map可根据省份名字获取对应的市
                String[] cityNames = new String[cityList.size()];

                for (int j = 0; j < cityList.size(); j++) {
                    DistrictModel district = new DistrictModel(cityList.get(j).getName(), cityList.get(j).getZipcode());
                    // Keyed only by district name, so the same name under two regions keeps the
                    // zip code of the last one parsed.
                    mZipcodeDatasMap.put(cityList.get(j).getName(), cityList.get(j).getZipcode());
                    cityNames[j] = cityList.get(j).getName();
                }
                // The names array keeps the list order, so a second-wheel position maps straight
                // to the same index in mapRegion's list.
                mDistrictDatasMap.put(mRegionDatas[i], cityNames);// 将地区和对应的县区信息存储到数组里
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentProviceName = mRegionDatas[pCurrent];
        String[] cities = mDistrictDatasMap.get(mCurrentProviceName);
        // A missing entry becomes a single empty item, so the second wheel always has at least one
        // row.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resets to the first child so the old position is never applied to a shorter list.
        mViewDistrict.setCurrentItem(0);
    }

    public boolean startCheck(String reg, String string) {
        boolean tem = false;
        // matches() requires the whole string to fit, not just a substring; the pattern is
        // compiled on every call.
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(string);
        tem = matcher.matches();
        return tem;

    }
    public boolean nameRegular(String nameStr){
        // Accepts one or more characters, all from the CJK Unified Ideographs range U+4E00 to
        // U+9FA5; an empty string fails.
        String regex="^[\\u4e00-\\u9fa5]+$";
        return startCheck(regex,nameStr);
    }
    public boolean phoneRegular(String phoneNum){
        // Requires exactly 11 digits: a leading 1, a second character from the listed set, then
        // nine digits.
        String regex="^1[3|4|5|7|8]\\d{9}$";
        return startCheck(regex,phoneNum);
    }

    public boolean idRegular(String id){
        // Exactly 18 characters: a nonzero digit and five digits, a four-digit group starting 1 to
        // 9, month 01 to 12, a two-digit day, three digits, then a digit or uppercase X; for
        // example, a month of 13 fails.
        String regex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
        return startCheck(regex,id);
    }
}
