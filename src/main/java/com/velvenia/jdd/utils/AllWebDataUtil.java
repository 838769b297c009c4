/*
 * Flattens a web source bean into a single list of themes by walking each list bean in order and
 * appending all of its themes.
 */
package com.velvenia.jdd.utils;

import com.velvenia.neets.activity.detail.model.WebSourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the themes of all list beans of a web source bean
 */

public class AllWebDataUtil {
    public static List<WebSourceBean.ListBean.ThemesBean> allweb2Theme(WebSourceBean answerFromWeb) {
        List<WebSourceBean.ListBean.ThemesBean> list = new ArrayList<>();
        // answerFromWeb must not be null. A null or empty getList(), null beans and null or empty
        // theme lists are skipped, so the result is never null.
        List<WebSourceBean.ListBean> listBeans = answerFromWeb.getList();
        if (listBeans != null && listBeans.size() > 0) {
            for (WebSourceBean.ListBean bean : listBeans) {
                if (bean != null) {
                    List<WebSourceBean.ListBean.ThemesBean> themes = bean.getThemes();
                    if (themes != null && themes.size() > 0) {
                        // Themes keep their order and are not deduplicated.
                        list.addAll(themes);
                    }
                }
            }
        }
        return list;
    }
}
