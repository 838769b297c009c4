package com.velvenia.neets.activity.base.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.velvenia.neets.activity.base.api.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.functions.Action1;

/** The result handling every Retrofit call goes through, and the screens' event bus. */
@RunWith(RobolectricTestRunner.class)
public class RxRulesTest {

    private final List<String> seen = new ArrayList<>();

    private RxSubscriber<String> subscriber() {
        return new RxSubscriber<String>(RuntimeEnvironment.getApplication()) {
            @Override
            protected void _onNext(String s) {
                seen.add("next " + s);
            }

            @Override
            protected void _onError(String message) {
                seen.add("error " + message);
            }
        };
    }

    @Test
    public void resultPassesAndServerErrorReachesTheScreenAsItsMessage() {
        Observable.just("ok").compose(RxHelper.<String>handleResult()).subscribe(subscriber());
        Observable.<String>just(null).compose(RxHelper.<String>handleResult()).subscribe(subscriber());
        Response<String> refused = Response.error(400, ResponseBody.create(MediaType.parse("application/json"),
                "{\"extension\":{\"message\":\"验证码错误\"}}"));
        Observable.<String>error(new HttpException(refused)).compose(RxHelper.<String>handleResult()).subscribe(subscriber());
        assertEquals("next ok", seen.get(0));
        assertTrue(seen.get(1).startsWith("error "));
        assertEquals("error 验证码错误", seen.get(2));
    }

    @Test
    public void managerDeliversByNameUntilCleared() {
        RxManager manager = new RxManager();
        manager.on("login", new Action1<String>() {
            @Override
            public void call(String s) {
                seen.add(s);
            }
        });
        manager.post("logout", "a");
        manager.post("login", "b");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals("b", seen.get(0));
        manager.clear();
        manager.post("login", "c");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }
}
