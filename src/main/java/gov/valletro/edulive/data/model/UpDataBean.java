/*
 * Carries app-wide settings, every value held as a String, including the latest APK version and
 * its address, a service state with its message, a display style, and the privacy and agreement
 * texts. Most fields have both a getter and a setter. The five fields from appstate onward have
 * getters only, so code outside this package can read them but not change them.
 */
package gov.valletro.edulive.data.model;

public class UpDataBean {

    /**
     * Fields are package-private, so classes in the same package can read or write them directly,
     * bypassing the accessors.
     */
    String mycoin;
    String videoshared;
    String appshared;
    String appabout;
    String noticurl;
    String mytesturl;
    String item;
    String cmsnews;
    /**
     * apkversion is a String, so any comparison with the installed version has to parse it or
     * compare it as text; this class does neither.
     */
    String apkversion;
    String apkaddress;
    String studyhistory;
    String appicon;
    String appstart;
    // appstate "0" 维护中暂停使用 (提示 appstatestr), appstyle "2" 灰色模式
    String appstate;
    String appstatestr;
    String appstyle;
    // 隐私政策与用户协议 (html)
    String privacy;
    String agreement;
    public String getAgreement() {
        return agreement;
    }

    /**
     * The raw String is returned, so a check against "0" must use String equality; if the field
     * was never filled this returns null, which matches neither "0" nor any other state.
     */
    public String getAppstate() {
        return appstate;
    }

    public String getAppstatestr() {
        return appstatestr;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getApkaddress() {
        return apkaddress;
    }

    public void setApkaddress(String apkaddress) {
        this.apkaddress = apkaddress;
    }

    public String getApkversion() {
        return apkversion;
    }

    public void setApkversion(String apkversion) {
        this.apkversion = apkversion;
    }

    public String getAppshared() {
        return appshared;
    }

    public void setAppshared(String appshared) {
        this.appshared = appshared;
    }

    public String getVideoshared() {
        return videoshared;
    }

    public void setVideoshared(String videoshared) {
        this.videoshared = videoshared;
    }

    public String getMycoin() {
        return mycoin;
    }

    public void setMycoin(String mycoin) {
        this.mycoin = mycoin;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public String getCmsnews() {
        return cmsnews;
    }

    public void setCmsnews(String cmsnews) {
        this.cmsnews = cmsnews;
    }



    public String getAppabout() {
        return appabout;
    }

    public void setAppabout(String appabout) {
        this.appabout = appabout;
    }

    public String getMytesturl() {
        return mytesturl;
    }

    public void setMytesturl(String mytesturl) {
        this.mytesturl = mytesturl;
    }

    public String getNoticurl() {
        return noticurl;
    }

    public void setNoticurl(String noticurl) {
        this.noticurl = noticurl;
    }

    public String getStudyhistory() {
        return studyhistory;
    }

    public void setStudyhistory(String studyhistory) {
        this.studyhistory = studyhistory;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getAppstart() {
        return appstart;
    }

    public void setAppstart(String appstart) {
        this.appstart = appstart;
    }

    /**
     * Only apkversion and apkaddress are printed, so logged instances show none of the other
     * settings; for example apkversion "2" and apkaddress "a" give UpDataBean{apkversion='2',
     * apkaddress='a'}.
     */
    @Override
    public String toString() {
        return "UpDataBean{" +
                "apkversion='" + apkversion + '\'' +
                ", apkaddress='" + apkaddress + '\'' +
                '}';
    }
}
