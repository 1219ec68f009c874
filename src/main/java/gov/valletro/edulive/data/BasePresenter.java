/*
 * Holds the view callback a presenter reports to, and gathers its request subscriptions so they
 * can all be cancelled together.
 */
package gov.valletro.edulive.data;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类: 持有界面回调, 并收集请求的订阅
 */
public class BasePresenter<T extends BaseUIInterface> {

    protected final String LOG_TAG = getClass().getSimpleName();
    private final T uiInterface;
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    public BasePresenter(T uiInterface) {
        this.uiInterface = uiInterface;
    }

    public T getUIInterface() {
        return uiInterface;
    }

    public void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    /** 取消尚未完成的请求 (界面销毁时调用) */
    public void unSubscriptionTasks() {
        // clear unsubscribes every held subscription but leaves the composite usable, so requests
        // added afterwards are still tracked.
        compositeSubscription.clear();
    }
}
