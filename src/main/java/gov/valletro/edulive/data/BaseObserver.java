/*
 * Routes each response and error of an RxJava request to callbacks. A response with code 0 goes to
 * onSuccess, and any other code goes to onDataFailure. An error is sorted by exception type into
 * one BaseUIInterface callback.
 */
package gov.valletro.edulive.data;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 统一处理服务器返回: code 为 0 交给 onSuccess, 其他交给 onDataFailure,
 * 请求异常按类型通知界面 (可在子类中重写 onError)
 */
public abstract class BaseObserver<T extends BaseResponse<?>> extends Subscriber<T> {

    private final BaseUIInterface uiInterface;

    public BaseObserver(BaseUIInterface uiInterface) {
        this.uiInterface = uiInterface;
    }

    /** code == 0 */
    public abstract void onSuccess(T data);

    /** code != 0 */
    protected abstract void onDataFailure(T data);

    @Override
    public void onNext(T t) {
        // Only 0 counts as success; any other code, negative ones included, passes the whole
        // response to onDataFailure.
        if (t.getCode() == 0) {
            onSuccess(t);
        } else {
            onDataFailure(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // HTTP 401 goes to the token-expired callback; every other HTTP status goes to onError
            // with the exception's message.
            if (((HttpException) e).code() == 401) {
                // Token过期
                uiInterface.onTokenExpirse();
            } else {
                uiInterface.onError(e.getMessage());
            }
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            uiInterface.jsonDataException(String.valueOf(e.getMessage()));
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            uiInterface.onNetworkException();
        } else if (e instanceof IOException) {
            // MalformedJsonException, ConnectException and UnknownHostException are all
            // IOExceptions. Their checks must stay above this branch, or those errors would land
            // here.
            uiInterface.unKnowNetworkException();
        } else {
            uiInterface.onUnknownException(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onCompleted() {

    }
}
