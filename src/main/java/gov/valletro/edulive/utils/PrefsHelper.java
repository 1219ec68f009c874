/*
 * Maps each piece of app state onto a key in one shared preference file opened by init, storing
 * plain strings directly and converting location, login info and site config to JSON with Gson.
 * Getters mirror setters by reading the same key, so a value read back is whatever the matching
 * setter last wrote. Besides the fixed keys, several methods take the key from the caller (like
 * state, playback position, last played item, red dot, login phone), and all of these share one
 * namespace with the fixed keys.
 */
package gov.valletro.edulive.utils;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.UpDataBean;

import java.util.HashMap;
import java.util.Map;

public class PrefsHelper
{
    /**
     * Fixed key names; changing one makes previously saved values unreadable under the new name.
     */
    private static final String DYJY_Token = "DYJY_Token";
    private static final String KEY_IS_FIRST_RUN = "isFirstRun";
    private static final String KEY_CATEGORY = "key_category";
    private static final String KEY_LOGIN_INFO = "loginInfo";
    private static final String KEY_WX_LOGIN_INFO = "wxloginInfo";
    private static final String KEY_PHONE ="key_phone";
    private static final String KEY_SITE_CONFIG = "site_config";
    private static final String KEY_Training_Id ="key_TrainingId";
    private static final String KEY_GUEST = "key_guest_token";
    private static final String LOG_TAG = "PrefsHelper";
    /**
     * Name of the single preference file that init opens; every key in this class lives in it.
     */
    private static final String PREFERENCE_FILE_NAME = "EduLivePrefs";
    public static String getBiometricID(){
        return Prefs.getString("BiometricID");
    }
    public static Integer getDyjyJiZhongCount(){
        String DyjyJiZhongCount = Prefs.getString("DyjyJiZhongCount");
    return CommonUtils.getInt(DyjyJiZhongCount);
    }
    public static String getDyjyPermissions(){
        return Prefs.getString("setDyjyPermissions");
    }
    public static Integer getDyjyPersonalLearningRecordCount(){
        String DyjyPersonalLearningRecordCount = Prefs.getString("DyjyPersonalLearningRecordCount");
        return CommonUtils.getInt(DyjyPersonalLearningRecordCount);
    }
    public static String getDyjyToken(){
        return Prefs.getString(DYJY_Token);
    }

    public static String getGuestToken()
    {
        return Prefs.getString(KEY_GUEST);
    }
    public static boolean getIsFirstRun()
    {
        // Defaults to true when the key has never been written, so only an explicit
        // setIsFirstRun(false) ends the first-run state.
        return Prefs.get(KEY_IS_FIRST_RUN, true);
    }
    public static String getLastPlayTV(String videoName) {
        return Prefs.get(videoName, "");
    }
    /**
     * 点赞状态 (key 为视频与用户), 未保存时为 0
     */
    public static int getLikeState(String key) {
        return Prefs.get(key, 0);
    }
    public static void saveLikeState(String key, int state) {
        Prefs.set(key, state);
    }
    public static Map<String,Object> getLocation(){
        // Reads the JSON object written by setLocation, for example {"Lat":1.5,"Lng":2.5}.
        String location = Prefs.getString("Location");
        JsonParser jParser = new JsonParser();
         // 还没有定位时按 0 处理
         JsonObject jO = jParser.parse(location == null ? "{}" : location).getAsJsonObject();


        Map<String,Object> objectObjectMap = new HashMap<>();
        // Both branches of each conditional are promoted to double, so a missing coordinate is
        // stored as the Double 0.0 and callers can always cast the value to Double.
        objectObjectMap.put("Lat",jO.has("Lat") ? jO.get("Lat").getAsDouble():0);
        objectObjectMap.put("Lng",jO.has("Lng") ? jO.get("Lng").getAsDouble():0);
        return objectObjectMap;
    }
    @Nullable
    public static LoginInfo getLoginInfo()
    {
        String result = Prefs.getString(KEY_LOGIN_INFO);
        L.i(LOG_TAG, "LoginInfoFromSp:%s", result);
        // Empty text means no login was saved, so null is returned.
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(result, LoginInfo.class);
    }
    /**
     * Reads the caller-supplied key directly, with an empty string as the default; it shares the
     * key space with getLastPlayTV and saveLoginTel.
     */
    public static String getLoginTel(String videoName) {
        return Prefs.get(videoName, "");
    }
    public static String getMyLsid(){
        return Prefs.getString("MyLsid");
    }
    public static String getMySiteList(){
        return Prefs.getString("MySiteList");
    }

    public static String getMyZhanDian()
    {
        return Prefs.getString("MyZhanDian");
    }

    public static String getPageParameter(){
        return Prefs.getString("PageParameter");
    }
    public static String getPageTitle(){
        return Prefs.getString("PageTitle");
    }
    public static String getPhone(){
        return Prefs.getString(KEY_PHONE);
    }
    public static String getRedDotState(String key){
        // The default "0" is a string, so callers compare or parse text rather than a number.
        return Prefs.get(key, "0");
    }
    /**
     * @Description 获取videoId对应的播放进度
     */
    public static int getSeekbarPosition(String videoId) {
        // Returns 0 when no position was saved for this videoId.
        return Prefs.get(videoId, 0);
    }
    @Nullable
    public static UpDataBean getSiteConfig()
    {
        String result = Prefs.getString(KEY_SITE_CONFIG);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        Gson gson = new Gson();

        return gson.fromJson(result, UpDataBean.class);
    }
    public static String getTrainingId(){
        return Prefs.getString(KEY_Training_Id);
    }

    public static void init(Context context)
    {
        // Uses the application context rather than the caller's, which may be an Activity.
        Prefs.init(context.getApplicationContext(), PREFERENCE_FILE_NAME);
    }

    public static void removeLoginInfo()
    {
        L.d(LOG_TAG, "Removing login info.");
        // Only the stored copy is removed; LocalDataManager.clearLoginInfo also clears its
        // in-memory cache, so clearing through this method alone leaves that cache intact.
        Prefs.remove(KEY_LOGIN_INFO);
    }


    /**
     * @Description 移除已被删除的videoId
     */
    public static void removeSeekbarPosition(String videoId) {
        Prefs.remove(videoId);
    }
    public static void removeSiteConfig()
    {
        Prefs.remove(KEY_SITE_CONFIG);
    }
    public static void saveLastPlayTV(String videoName, String videoID) {
        Prefs.set(videoName, videoID);
    }
    public static void saveLoginTel(String videoName, String videoID) {
        Prefs.set(videoName, videoID);
    }
    public static void saveRedDotState(String keyMessage, String number) {
        Prefs.set(keyMessage, number);
    }
    /**
     * @Description 将播放进度保存到sp（videoId为关键字）
     */
    public static void saveSeekbarPosition(String videoId, int position) {
        // The video id itself is the key, so a video id equal to one of the fixed keys would
        // overwrite that setting.
        Prefs.set(videoId, position);
    }
    public static void setBiometricID(@NonNull String BiometricID){
        Prefs.set("BiometricID",BiometricID);
    }
    public static void setDyjyJiZhongCount(@NonNull String DyjyJiZhongCount){
        Prefs.set("DyjyJiZhongCount",DyjyJiZhongCount);
    }
    public static void setDyjyPermissions(@NonNull String dyjyPermissions) {
        // Stored under the key "setDyjyPermissions", the same literal that getDyjyPermissions
        // reads.
        Prefs.set("setDyjyPermissions",dyjyPermissions);
    }
    public static void setDyjyPersonalLearningRecordCount(@NonNull String DyjyPersonalLearningRecordCount){
        Prefs.set("DyjyPersonalLearningRecordCount",DyjyPersonalLearningRecordCount);
    }
    public static void setDyjyToken(@NonNull String dyjyToken) {
        Prefs.set(DYJY_Token,dyjyToken);
    }
    public static void setGuestToken(@NonNull String token)
    {
        Prefs.set(KEY_GUEST,token);
    }
    public static void setIsFirstRun(boolean isFirstRun)
    {
        Prefs.set(KEY_IS_FIRST_RUN, isFirstRun);
    }
    public static void setLocation(@NonNull Location location){
         // Only latitude and longitude are kept; other Location fields are dropped.
         Map<String,Object> params = new HashMap<>();
         params.put("Lat",location.getLatitude());
        params.put("Lng",location.getLongitude());

        Gson gson = new Gson();
        Prefs.set("Location",gson.toJson(params));

    }
    /**
     * The whole object is serialized with Gson, and getLoginInfo rebuilds it from this JSON.
     */
    public static void setLoginInfo(@NonNull LoginInfo loginInfo)
    {
        Gson gson = new Gson();
        String json = gson.toJson(loginInfo);
        L.d(LOG_TAG, "LoginInfoToSp:%s", json);
        Prefs.set(KEY_LOGIN_INFO, json);
    }
    public static void setMyLsid(@NonNull String myLsid){
        Prefs.set("MyLsid",myLsid);
    }
    public static void setMySiteList(@NonNull String mySiteList){
        Prefs.set("MySiteList",mySiteList);
    }
    public static void setMyZhanDian(@NonNull String myZhanDian)
    {
        Prefs.set("MyZhanDian",myZhanDian);
    }


    public static void setPageParameter(@NonNull String PageParameter){
        Prefs.set("PageParameter",PageParameter);
    }
    public static void setPageTitle(@NonNull String PageTitle){
        Prefs.set("PageTitle",PageTitle);
    }
    public static void setPhone(@NonNull String phone)
    {
        Prefs.set(KEY_PHONE,phone);
    }
    public static void setSiteConfig(@NonNull UpDataBean siteConfig)
    {
        // Serialized the same way as login info and read back by getSiteConfig.
        Gson gson = new Gson();
        String json = gson.toJson(siteConfig);

        Prefs.set(KEY_SITE_CONFIG, json);
    }

    public static void setTrainingId(@NonNull String TrainingId){
        Prefs.set(KEY_Training_Id,TrainingId);
    }
}
