package com.velvenia.neets.http;

import android.text.TextUtils;

import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.SPUtils;

import java.util.HashMap;

/**
 * The headers of the community (mc) API: realm, version and, for a stored user, Authorization.
 */
public class McHean {

    public static McHean newInstance() {
        return new McHean();
    }

    /**
     * Raw map, so callers can hold it as HashMap&lt;String, String&gt; or HashMap&lt;String, Object&gt;.
     */
    public HashMap initMcHean() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("X-Neets-Realm", "neets-community");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Authorization", "mac token='' mac=''");
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        if (userBean != null && !TextUtils.isEmpty(userBean.getAliasId())) {
            headers.put("Authorization", "userId=" + userBean.getAliasId());
        }
        return headers;
    }
}
