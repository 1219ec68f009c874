/*
 * Wraps one Baidu LocationClient built from the given context. Callers register listeners and set
 * an option on that client, then call start() and stop() on it. A null listener or option is
 * ignored rather than passed to the client.
 */
package gov.obdanor.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: 一个百度 LocationClient, 由 EduApplication 创建, 界面注册监听后 start/stop。
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /** 百度经纬度坐标, 只定位一次, 要地址 (城市、省份) */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(Utils.CoorType_BD09LL);
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        return option;
    }

    public void setLocationOption(LocationClientOption option) {
        // getDefaultLocationClientOption only builds an option and does not apply it. Until this
        // is called with it, the client keeps its own default option.
        if (option != null) {
            client.setLocOption(option);
        }
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
