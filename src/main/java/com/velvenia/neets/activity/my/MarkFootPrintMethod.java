/*
 * Posts footprint-log records to the server and builds the JSON body for that request. getjson
 * returns a string of the kind markFootPrint sends as its POST body. The response callback parses
 * the reply into a BaseResult. Only a failed call (result code -1) leads to anything the user
 * sees, which is a short toast.
 */
package com.velvenia.neets.activity.my;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkFootPrintMethod {

    /**
     * Sends footPrintBody unchanged as the request body. The context is final because the
     * anonymous callback uses it both to build the HttpTask and to show the toast.
     */
    public static void markFootPrint(final Context context, String footPrintBody) {
        HttpTask httpTask = new HttpTask(context);
        httpTask.setBodyStr(footPrintBody);
        httpTask.execute("https://app.example/api/footprint-logs/mark-footprintlog", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {

                // A code of -1 marks a failed request. Any other code is taken as a reply, and its
                // result text is parsed.
                if (result.code != -1) {
                    // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                    // fills data as a String rather than an untyped object.
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // A null parse result, for example from an empty body, ends the callback
                    // without any message.
                    if (baseResult == null) {
                        return;
                    } else {
                        if (StringUtil.isNotEmpty(baseResult.getCode())) {
                            if (baseResult.getCode().equals("0")) {

                            }
                        }
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the body in a fixed shape. auxiliaryInfo is always an empty string, and jsonArray is
     * stored under items as given. For example, getjson("1", "2", "3", []) gives an object holding
     * those three strings, an empty auxiliaryInfo and an empty items array. org.json does not
     * promise any key order.
     */
    public static String getjson(String collectionFlag, String operateCategory, String source, JSONArray
            jsonArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("collectionFlag", collectionFlag);
            jsonObject.put("operateCategory", operateCategory);
            jsonObject.put("source", source);
            jsonObject.put("auxiliaryInfo", "");
            jsonObject.put("items", jsonArray);

        } catch (JSONException e) {
            // If a put fails, the trace is printed and the method still returns the keys that were
            // stored before the failure.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
