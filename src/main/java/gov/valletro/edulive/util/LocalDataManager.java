/*
 * Holds the signed-in user's login info, the WeChat-style login info and the site config in
 * memory, backed by PrefsHelper storage. It is a single shared instance. Each save sets the field
 * and writes storage, each clear nulls the field and removes the stored copy, and each getter
 * loads from storage only while its field is null.
 */
package gov.valletro.edulive.util;

import android.support.annotation.NonNull;

import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.data.model.WXLoginInfo;
import gov.valletro.edulive.util.sharedpreference.PrefsHelper;

import java.util.List;

public class LocalDataManager {
  private static LocalDataManager instance = null;
  private LoginInfo mLoginInfo;
  private WXLoginInfo mWXLoginInfo;
  private UpDataBean siteConfig;
  private List<CMSCategroy> categroys;
  private LocalDataManager() {
  }

  /**
   * The second null check inside the lock stops two threads that both passed the first check from
   * each creating an instance.
   */
  public static LocalDataManager getInstance() {
    if (instance == null) {
      synchronized (LocalDataManager.class) {
        if (instance == null) instance = new LocalDataManager();
      }
    }
    return instance;
  }

  /**
   * Writing both the field and storage lets later getter calls, and a fresh process reading
   * storage, see the same value.
   */
  public void saveLoginInfo(@NonNull LoginInfo loginInfo) {
    mLoginInfo = loginInfo;
    PrefsHelper.setLoginInfo(loginInfo);
  }

  public void clearLoginInfo() {
    mLoginInfo = null;
    PrefsHelper.removeLoginInfo();
  }

  /**
   * When storage also has nothing, the field stays null, so every call reads storage again until
   * something is saved.
   */
  public LoginInfo getLoginInfo() {
    if (mLoginInfo == null) {
      mLoginInfo = PrefsHelper.getLoginInfo();
    }
    return mLoginInfo;
  }

  public void saveWXLoginInfo(@NonNull WXLoginInfo loginInfo) {
    mWXLoginInfo = loginInfo;
    PrefsHelper.setWXLoginInfo(loginInfo);
  }

  public void clearWXLoginInfo() {
    mWXLoginInfo = null;
    PrefsHelper.removeWXLoginInfo();
  }

  public WXLoginInfo getWXLoginInfo() {
    if (mWXLoginInfo == null) {
      mWXLoginInfo = PrefsHelper.getWXLoginInfo();
    }
    return mWXLoginInfo;
  }

  public void saveSiteCofig(@NonNull UpDataBean config) {
    siteConfig = config;
    PrefsHelper.setSiteConfig(config);
  }

  public void clearSiteCofig() {
    siteConfig = null;
    PrefsHelper.removeSiteConfig();
  }

  public UpDataBean getSiteCofig() {
    if (siteConfig == null) {
      siteConfig = PrefsHelper.getSiteConfig();
    }
    return siteConfig;
  }


}
