/*
 * Holds app-wide session data for the screens through a single lazily created instance that fronts
 * PrefsHelper. Login info and site config are cached in fields: getters load them from preferences
 * on first use, save methods update the field and the stored copy together, and clear methods
 * empty both, so the two copies stay in step within the process. All other getters and setters
 * pass straight through to PrefsHelper with no caching, so their values always come from storage.
 */
package gov.valletro.edulive.utils;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.UpDataBean;

import java.util.List;
import java.util.Map;

/**
 * 用于保存本地的各种画面之间的缓存数据。
 */
public class LocalDataManager
{
    private static LocalDataManager instance;

    public static LocalDataManager getInstance()
    {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when ItemKey exactly equals one entry of the JSON string array stored as
     * the permissions. For example, stored ["a","b"] with key "b" gives true and key "c" gives
     * false. Malformed JSON, a null list or any other exception is caught and gives false.
     */
    public boolean checkDyjyItmePermissions(String ItemKey) {
        try{
            String jPermissions = PrefsHelper.getDyjyPermissions();
            if (!CommonUtils.isEmpty(jPermissions)) {
                Gson gson = new Gson();
                List<String> permissions = gson.fromJson(jPermissions, new TypeToken<List<String>>(){}.getType());
                for (String p : permissions) {
                    if (ItemKey.equals(p)) {
                        return true;
                    }
                }
            }
        }catch (Exception e) {
        }

        return false;
    }
    /**
     * In-memory copy of the stored login; null means not loaded yet, cleared, or nothing stored.
     */
    private LoginInfo mLoginInfo;
    private UpDataBean siteConfig;
    private String TrainingId;
    public boolean checkLoginInfo()
    {
        // Goes through getLoginInfo, so this check also loads the cached login from preferences on
        // first use.
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        if(info == null){
            return false;
        }else {
            return true;
        }
    }


    public void clearLoginInfo()
    {
        mLoginInfo = null;
        PrefsHelper.removeLoginInfo();
    }

    public void clearSiteCofig()
    {
        siteConfig = null;
        PrefsHelper.removeSiteConfig();
    }

    public String getBiometricID() {
        return PrefsHelper.getBiometricID();
    }

    public Integer getDyjyJiZhongCount() {
        return PrefsHelper.getDyjyJiZhongCount();
    }
    public String getDyjyPermissions() {
        return PrefsHelper.getDyjyPermissions();
    }
    public Integer getDyjyPersonalLearningRecordCount() {
        return PrefsHelper.getDyjyPersonalLearningRecordCount();
    }
    public String getDyjyToken() {
        return PrefsHelper.getDyjyToken();
    }
    public String getGuestToken() {
        return PrefsHelper.getGuestToken();
    }

    public Map<String,Object> getLocation() {
        return PrefsHelper.getLocation();
    }

    public LoginInfo getLoginInfo()
    {
        // When nothing is stored the field stays null, so each later call reads preferences again
        // until a login is saved.
        if (mLoginInfo == null) {
            mLoginInfo = PrefsHelper.getLoginInfo();
        }
        return mLoginInfo;
    }

    public String getMyLsid() {
        return PrefsHelper.getMyLsid();
    }

    public String getMySiteList() {
        return PrefsHelper.getMySiteList();
    }


    public String getMyZhanDian()
    {
        return PrefsHelper.getMyZhanDian();
    }


    public String getPageParameter() {
        // A stored null becomes an empty string, so callers need no null check; the preference is
        // read a second time when it is not null.
        return PrefsHelper.getPageParameter() != null ? PrefsHelper.getPageParameter() : "";
    }

    public String getPageTitle() {
        return PrefsHelper.getPageTitle() != null ? PrefsHelper.getPageTitle() : "";
    }

    public String getPhone() {
        return PrefsHelper.getPhone();
    }

    public UpDataBean getSiteCofig()
    {
        if (siteConfig == null) {
            siteConfig = PrefsHelper.getSiteConfig();
        }
        return siteConfig;
    }


    /**
     * Field and storage are written together so the next getLoginInfo sees the new value without
     * reloading.
     */
    public void saveLoginInfo(@NonNull LoginInfo loginInfo)
    {
        mLoginInfo = loginInfo;
        PrefsHelper.setLoginInfo(loginInfo);
    }

    public void saveSiteCofig(@NonNull UpDataBean siteConfig)
    {
        this.siteConfig = siteConfig;
        PrefsHelper.setSiteConfig(siteConfig);
    }
    public void setBiometricID(@NonNull String BiometricID) {
        PrefsHelper.setBiometricID(BiometricID);
    }

    public void setDyjyJiZhongCount(String DyjyJiZhongCount) {
        PrefsHelper.setDyjyJiZhongCount(DyjyJiZhongCount);
    }
    public void setDyjyPermissions(String DyjyPermissions) {
        PrefsHelper.setDyjyPermissions(DyjyPermissions);
    }
    public void setDyjyPersonalLearningRecordCount(String DyjyPersonalLearningRecordCount) {
        PrefsHelper.setDyjyPersonalLearningRecordCount(DyjyPersonalLearningRecordCount);
    }
    public void setDyjyToken(String DyjyToken) {
        PrefsHelper.setDyjyToken(DyjyToken);
    }

    public void setGuestToken(String Token) {
        PrefsHelper.setGuestToken(Token);
    }
    public void setLocation(Location location) {
        PrefsHelper.setLocation(location);
    }


    public void setMyLsid(String MyLsid) {
        PrefsHelper.setMyLsid(MyLsid);
    }
    public void setMySiteList(String MySiteList) {
        PrefsHelper.setMySiteList(MySiteList);
    }

    public void setMyZhanDian(String MyZhanDian) {
        PrefsHelper.setMyZhanDian(MyZhanDian);
    }
    public void setPageParameter(String PageParameter) {
        PrefsHelper.setPageParameter(PageParameter);
    }
    public void setPagePoints(String PageTitle,String PageParameter) {

        PrefsHelper.setPageTitle(PageTitle);
        // A null parameter is stored as an empty string, matching what getPageParameter returns
        // for a missing value.
        PrefsHelper.setPageParameter(PageParameter != null ? PageParameter : "");

    }
    public void setPageTitle(String PageTitle) {
        PrefsHelper.setPageTitle(PageTitle);
    }

    public void setPhone(String phone) {
        PrefsHelper.setPhone(phone);
    }

    public String getTrainingId() {
        return PrefsHelper.getTrainingId();
    }

    public void setTrainingId(String trainingId) {
        PrefsHelper.setTrainingId(trainingId);
    }

    /**
     * Private so the only instance comes from getInstance.
     */
    private LocalDataManager()
    {
    }
}
