package gov.valletro.edulive.utils;

import java.io.File;

/**
 * 压缩监听回调
 */
public interface OnNewCompressListener {

    /**
     * 开始压缩
     */
    void onStart();

    /**
     * 压缩成功
     */
    void onSuccess(String result,File file);

    /**
     * 压缩失败
     */
    void onError(String result,Throwable e);
}
