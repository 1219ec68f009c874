/*
 * Application that holds process-wide state for the screens. It creates a LocationService in
 * onCreate and keeps city, province and account fields. Each of those fields stays null until its
 * setter runs and lasts only for this process. The static getRequestQueue forwards to App.
 */
package gov.valletro.edulive;

import android.app.Application;

import com.yanzhenjie.nohttp.rest.RequestQueue;

import gov.obdanor.location.service.LocationService;

/**
 * 旧版直播界面所见的 Application (App 继承它): 定位服务、定位到的城市与省份、
 * 刚注册的账号 (登录页据此提示并填入), 以及 App 的网络请求队列。
 */
public class EduApplication extends Application {
    public LocationService locationService;
    private String city;
    private String province;
    private String account;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built with the application context, so the location client is tied to the application
        // rather than to any one screen.
        locationService = new LocationService(getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        return App.getRequestQueue();
    }

    /** 本次运行中刚注册的账号, 没有时为 null */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
