/*
 * Connects senders and listeners by a tag. register gives each caller its own serialized
 * PublishSubject and adds it to that tag's list. post pushes a value into every subject in the
 * list. unregister removes one subject and drops the tag once its list is empty. register and
 * unregister lock against each other, while post reads the concurrent map and copy-on-write lists
 * without locking.
 */
package com.velvenia.neets.activity.base.rx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus keyed by name: every observable registered under a name receives each value
 * posted under that name until it is unregistered.
 */
public class RxBus {

    /**
     * Volatile so that the double-checked locking in getInstance hands out a fully built bus.
     */
    private static volatile RxBus instance;

    private final Map<Object, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // SerializedSubject keeps onNext calls made from several posting threads from overlapping.
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        list.add(subject);
        return (Observable<T>) subject;
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    /**
     * Delivers content to every observable registered under tag; with no listener it is dropped.
     */
    public void post(Object tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        // The copy-on-write list lets register and unregister change it during this loop; the loop
        // keeps walking the list as it was when the loop began.
        for (Subject<Object, Object> subject : list) {
            subject.onNext(content);
        }
    }
}
