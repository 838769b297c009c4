/*
 * Holds the server status code strings and shows a short Toast for a server message only when
 * errorMap maps that exact message text to a string resource id. Null, empty or unmapped messages
 * show nothing.
 */
package com.velvenia.neets.constant;

import android.content.Context;
import android.widget.Toast;

import com.velvenia.neets.model.result.BaseResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCode {
    /**
     * Keyed by the server's message text and valued by a string resource id that is passed to
     * Context.getString; both showMessage overloads read this mutable, shared map.
     */
    public static HashMap<String, Integer> errorMap = new HashMap<>();

    /**
     * 错误码
     */
    /**
     * 0
     */
    public static final String StatusCodeSuccessful = "0";
    /**
     * 200
     */
    public static final String StatusCodeSuccess = "200";
    /**
     * 300
     */
    public static final String StatusCodeFailure = "300";
    /**
     * 400
     */
    public static final String StatusCodeOverTime = "400";


    public static void showMessage(Context context, JSONObject response) {
        try {
            // getString throws JSONException when the response has no message key; the exception
            // is caught and printed, so no Toast appears.
            String message = response.getString("message");
            if (message != null && !message.equals("") && errorMap.containsKey(message)) {
                Toast.makeText(context, context.getString(errorMap.get(message)), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showMessage(Context context, BaseResult response) {
        // The catch takes any Exception, so a null response is printed rather than thrown to the
        // caller.
        try {
            String message = response.getMessage();
            if (message != null && !message.equals("") && errorMap.containsKey(message)) {
                Toast.makeText(context, context.getString(errorMap.get(message)), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
