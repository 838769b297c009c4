package com.velvenia.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in's rules that jobs rest on, through the proxy as the app calls it. */
public class BackendServerTest {

    private static final String NOTES = "http://app.example/api/community/home/notes";
    private static int status;

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    private static JsonObject call(String method, String url, String user, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        if (user != null) {
            c.setRequestProperty("Authorization", "userId=" + user);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JsonParser().parse(new String(BackendServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs in by SMS over HTTPS on the UC host and returns the aliasId. */
    private static String login(String phone) throws IOException {
        String key = call("POST", "https://uc.streamhub.example/sms/send/" + phone, null, "").get("randomKey").getAsString();
        String code = BackendServer.start().getBackend().lastSmsCode(phone);
        String body = "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code + "\",\"randomKey\":\"" + key + "\"}";
        return call("POST", "https://uc.streamhub.example/login/sms-code", null, body).get("uid").getAsString();
    }

    @Test
    public void feedPagesByRequest() throws IOException {
        JsonObject all = call("GET", NOTES + "?pageNo=1&pageSize=100&timeCusor=", null, null);
        int total = all.get("total").getAsInt();
        JsonObject p1 = call("GET", NOTES + "?pageNo=1&pageSize=2&timeCusor=", null, null);
        JsonObject p2 = call("GET", NOTES + "?pageNo=2&pageSize=2&timeCusor=", null, null);
        assertEquals(2, p1.getAsJsonArray("list").size());
        assertTrue(p1.get("more").getAsBoolean());
        assertEquals(all.getAsJsonArray("list").get(2), p2.getAsJsonArray("list").get(0));
        JsonObject last = call("GET", NOTES + "?pageNo=" + ((total + 1) / 2) + "&pageSize=2&timeCusor=", null, null);
        assertFalse(last.get("more").getAsBoolean());
    }

    @Test
    public void postedNoteShowsInFeedAndLikeCounts() throws IOException {
        String user = login("13900000011");
        String body = "{\"title\":\"\",\"content\":\"结局太好哭了\",\"itemId\":\"1001\",\"topicNameList\":[\"星光下的约定\"],\"platForm\":0}";
        assertEquals("发布成功", call("POST", "https://app.streamhub.example/api/community/v3/notes", user, body).get("message").getAsString());

        JsonObject newest = call("GET", NOTES + "?pageNo=1&pageSize=10&timeCusor=", user, null).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("结局太好哭了", newest.get("content").getAsString());
        assertEquals(user, newest.get("updateUserId").getAsString());
        assertEquals(0, newest.get("likeCount").getAsInt());

        String like = "http://app.community.example/api/community/note/like/" + newest.get("id").getAsInt();
        call("POST", like, user, null);
        call("POST", like, user, null);
        assertEquals(400, status);
        JsonObject again = call("GET", NOTES + "?pageNo=1&pageSize=1&timeCusor=", user, null).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, again.get("likeCount").getAsInt());
        assertEquals(1, again.get("liked").getAsInt());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws IOException {
        String phone = "13900000022";
        String key = call("POST", "https://uc.streamhub.example/sms/send/" + phone, null, "").get("randomKey").getAsString();
        String code = BackendServer.start().getBackend().lastSmsCode(phone);
        String wrong = code.equals("0000") ? "1111" : "0000";
        JsonObject refused = call("POST", "https://uc.streamhub.example/login/sms-code", null,
                "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + wrong + "\",\"randomKey\":\"" + key + "\"}");
        assertEquals(400, status);
        assertEquals("验证码错误", refused.getAsJsonObject("extension").get("message").getAsString());

        String uid = call("POST", "https://uc.streamhub.example/login/sms-code", null,
                "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code + "\",\"randomKey\":\"" + key + "\"}").get("uid").getAsString();
        assertNotEquals("", uid);
        assertEquals(phone, call("GET", "https://uc.streamhub.example/users/data", uid, null).get("phone").getAsString());
    }
}
