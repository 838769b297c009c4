/*
 * Mutable holder for one string, jsScript, with a getter and a setter and no logic.
 */
package com.velvenia.neets.model;

public class ADBean {
    private String jsScript;

    public String getJsScript() {
        return jsScript;
    }

    public void setJsScript(String jsScript) {
        this.jsScript = jsScript;
    }
}
