/*
 * Builds URL checks and JavaScript snippets for stripping ads from web pages. hasAd and blacklist
 * test a URL by plain substring match, against a resource array or a caller-supplied list. The
 * other three methods return strings starting with "javascript:" for the caller to load into a
 * page. getClearAdDivJs takes element IDs and class names from string-array resources, getAdJs
 * joins stored scripts, and clearad works from a fixed selector list and chooses its removal code
 * by the device API level.
 */
package com.velvenia.neets.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.velvenia.neets.R;
import com.velvenia.neets.model.ADBean;

import java.util.List;

public class ADFilterTool {
    /**
     * Returns true as soon as any entry of the adBlockUrl array occurs anywhere in url. url must
     * be non-null, and an empty array gives false.
     */
    public static boolean hasAd(Context context, String url) {
        Resources res = context.getResources();
        String[] adUrls = res.getStringArray(R.array.adBlockUrl);
        for (String adUrl : adUrls) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same substring test against a caller-supplied list, so an empty list always gives
     * false.
     */
    public static boolean blacklist(List<String> blacklist, String url) {
        for (String url1 : blacklist) {
            if (url.contains(url1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends each stored bean's script straight after the prefix with no separator between
     * scripts, so with no stored beans the result is just "javascript:".
     */
    public static String getAdJs(Context context) {
        String adsjs = "javascript:";
        List<ADBean> adsList = SPUtils.getAdList(context, "0");
        for (ADBean adBean : adsList) {
            adsjs += adBean.getJsScript();
        }
        return adsjs;
    }

    public static String getClearAdDivJs(Context context) {
        Resources res = context.getResources();
        String[] adsDiv = res.getStringArray(R.array.adBlockDiv);
        String[] adsSpan = res.getStringArray(R.array.span);
        String[] adsUnion = res.getStringArray(R.array.union);
        String js = "javascript:";
        // Each statement puts the loop index into its variable names, e.g. adDiv0 and adDiv1, so
        // the declarations in the one script stay distinct.
        for (int i = 0; i < adsDiv.length; i++) {
            js += "var adDiv" + i + "= document.getElementById('" + adsDiv[i] + "');if(adDiv" + i + " != null)adDiv" + i + ".parentNode.removeChild(adDiv" + i + ");";
        }
        for (int i = 0; i < adsSpan.length; i++) {
            js += "var adSpan" + i + "= document.getElementById('" + adsSpan[i] + "');if(adSpan" + i + " != null)adSpan" + i + ".parentNode.removeChild(adSpan" + i + ");";
        }
        // getElementsByClassName returns a live collection that shrinks as nodes are removed, so
        // the inner loop walks it from the end to avoid skipping elements.
        for (int i = 0; i < adsUnion.length; i++) {
            js += "var adUnion" + i + "= document.getElementsByClassName('" + adsUnion[i] + "');for(var j = adUnion" + i + ".length - 1; j >= 0; j--)adUnion" + i + "[j].parentNode.removeChild(adUnion" + i + "[j]);";
        }
        return js;
    }

    public static String clearad() {
        StringBuilder nodes = new StringBuilder();
        nodes.append("javascript: ");
        String ids = "#resize_newslist,.AeNafLt __web-inspector-hide-shortcut__,#M_X_34220,#FCKQQBp_DR,DR";
        String[] ess = ids.split(",");

        //遍历ID列表。
        for (int i = 0; i < ess.length; i++) {
            String id = ess[i];
            // Blank entries are skipped, and each entry is trimmed before its selector kind is
            // chosen.
            if (id.trim().length() <= 0) {
                continue;
            }
            id = id.trim();

            //ID选择器为#，Class选择器为.，Tag直接的标签名。
            if (id.contains("#")) { //如果需要删除的是ID选择器
                // Only the text after the first "#" is kept, so " #foo " becomes foo. An entry
                // holding both "#" and "." is treated as an ID because this test runs first.
                id = id.substring(id.indexOf("#") + 1);
                if (Build.VERSION.SDK_INT < 19) {
                    nodes.append("var ide=document.getElementById('" + id + "');if(ide!=null)ide.innerHTML='';");//低版本只清空元素内容
                } else {
                    nodes.append("var ide=document.getElementById('" + id + "');if(ide!=null)ide.remove();");
                }
            } else if (id.contains(".")) {//如果需要删除的是Class选择器
                id = id.substring(id.indexOf(".") + 1);
                if (Build.VERSION.SDK_INT < 19) {
                    nodes.append("var esc=document.getElementsByClassName('" + id + "');for (i in esc){esc[i].innerHTML='';};");
                } else {
                    // The collection is live, so this loop runs backwards to keep the indexes of
                    // unvisited elements valid while removing.
                    nodes.append("var esc=document.getElementsByClassName('" + id + "');for (var i = esc.length - 1; i >= 0; i--){esc[i].remove();};");

                }
            } else {
                if (Build.VERSION.SDK_INT < 19) {
                    nodes.append("var esc=document.getElementsByTagName('" + id + "');for (i in esc){esc[i].innerHTML='';};");
                } else {
                    nodes.append("var esc=document.getElementsByTagName('" + id + "');for (var i = esc.length - 1; i >= 0; i--){esc[i].remove();};");

                }
            }
        }
        return nodes.toString();
    }

}
