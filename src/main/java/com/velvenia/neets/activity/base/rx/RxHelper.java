package com.velvenia.neets.activity.base.rx;

import rx.Observable;
import rx.functions.Func1;

public class RxHelper {

    /**
     * The services answer with the bean itself as the body; a failed call arrives as an HTTP error
     * (retrofit2.HttpException) whose error body carries the message, and it passes through untouched
     * for RxSubscriber to read. A successful call without a body becomes an error too.
     */
    public static <T> Observable.Transformer<T, T> handleResult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T result) {
                        if (result == null) {
                            return Observable.error(new IllegalStateException("empty response body"));
                        }
                        return Observable.just(result);
                    }
                });
            }
        };
    }
}
