package gov.valletro.edulive.data;

import android.app.Dialog;

import androidx.annotation.NonNull;

/**
 *  刷新UI操作
 */

public interface BaseUIInterface {
    /**
     * 成功
     * @param o
     */
    void onNetworkSuccess(Object o, String function);

    /**
     * 网络异常,网络访问失败
     */
    void onNetworkException();
    /**
     * 异常,不是网络原因导致的,json解析异常
     */
    void jsonDataException(String message);

    /**
     * 显示未知错误
     * @param message 错误信息
     */
    void showUnknownException(String message);

    /**
     * 服务器访问错误
     * @param message 错误信息
     */
    void onError(String message);

    /**
     * 网络原因,请求失败
     */
    void unKnowNetworkException();
    /**
     * 显示加载中
     */
    void onNetworkloading();

    /**
     * 加载完成
     */
    void showLoadingComplete();

    /**
     * Token过期
     */
    void onTokenExpirse();

    /**
     * 未知异常
     */
    void onUnknownException(@NonNull String message);

    /** 加载中对话框 */
    Dialog showLoadingDialog();

    /**
     * Counterpart to showLoadingDialog. That method hands back the Dialog it shows, but this one
     * takes no argument, so the implementer must keep track of which dialog to close.
     */
    void dismissLoadingDialog();
}
