/*
 * Builds on data.BaseObserver so that a failed response body sends its message to the screen's
 * onError. Both onError and onCompleted call showLoadingComplete; Rx delivers exactly one of them,
 * so the loading dialog closes whether the request succeeds or fails.
 */
package gov.valletro.edulive.presentation.ui.base;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.BaseUIInterface;

/**
 * 旧版界面的请求回调: 在 data.BaseObserver 之上, 失败时把服务器消息交给界面,
 * 请求结束 (成功或出错) 时通知界面加载完成
 */
public abstract class BaseObserver<T extends BaseResponse<?>> extends gov.valletro.edulive.data.BaseObserver<T> {

    private final BaseUIInterface uiInterface;

    public BaseObserver(BaseUIInterface uiInterface) {
        super(uiInterface);
        this.uiInterface = uiInterface;
    }

    @Override
    protected void onDataFailure(T data) {
        // With BaseActivity or BaseFragment, an empty message only closes the dialog and shows no
        // toast.
        uiInterface.onError(data.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        // super runs first so the parent class can route the throwable to the matching exception
        // callback before loading is marked complete.
        super.onError(e);
        uiInterface.showLoadingComplete();
    }

    @Override
    public void onCompleted() {
        uiInterface.showLoadingComplete();
    }
}
