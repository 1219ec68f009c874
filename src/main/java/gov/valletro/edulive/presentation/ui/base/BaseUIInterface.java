/*
 * Declares the callbacks a screen provides for loading dialogs, completion, token expiry and error
 * reporting, so shared request code can report through any screen that implements them.
 */
package gov.valletro.edulive.presentation.ui.base;

import android.app.Dialog;
import android.support.annotation.NonNull;

public interface BaseUIInterface {

    Dialog showLoadingDialog();

    void jsonDataException(String response);

    void dismissLoadingDialog();

    void onTokenExpirse();

    void onError(String message);

    /**
     * 加载失败
     */
    void showUnknownException(String message);

    /**
     * 网络连接失败
     */
    void unKnowNetworkException();

    /**
     * 加载完成
     */
    void showLoadingComplete();

    /**
     *  网络连接异常（未连接）
     */
    void onNetworkException();

    void onUnknownException(@NonNull String msg);
}
