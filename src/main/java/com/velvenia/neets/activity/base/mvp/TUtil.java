package com.velvenia.neets.activity.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the presenter or model a screen names as its superclass's type arguments.
 */
class TUtil {

    /**
     * Instance of the i-th type argument of o's generic superclass, or null when o's class extends
     * its base raw (such screens have no presenter).
     */
    static <T> T getT(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (i >= args.length || !(args[i] instanceof Class)) {
            return null;
        }
        try {
            return (T) ((Class<?>) args[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + args[i], e);
        }
    }
}
