package com.velvenia.neets.activity.base.rx;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds one screen's (or one helper's) subscriptions and bus listeners, so clear() ends them all
 * together when the screen goes away.
 */
public class RxManager {

    private final RxBus mRxBus = RxBus.getInstance();
    private final List<Object> mTags = new ArrayList<>();
    private final List<Observable<?>> mObservables = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Listens to the bus event eventName; action runs on the main thread for each post until clear().
     */
    public <T> void on(String eventName, Action1<T> action) {
        Observable<T> observable = mRxBus.register(eventName);
        mTags.add(eventName);
        mObservables.add(observable);
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }

    /**
     * Unsubscribes everything added so far and unregisters this manager's bus listeners. The manager
     * stays usable afterwards.
     */
    public void clear() {
        mCompositeSubscription.clear();
        for (int i = 0; i < mTags.size(); i++) {
            mRxBus.unregister(mTags.get(i), mObservables.get(i));
        }
        mTags.clear();
        mObservables.clear();
    }
}
