/*
 * Holds one audited flag, false until setIsAudited is called and read back through isIsAudited.
 */
package com.velvenia.neets.model;

public class AuditStateBean {

    private boolean isAudited;

    public boolean isIsAudited() {
        return isAudited;
    }

    public void setIsAudited(boolean isAudited) {
        this.isAudited = isAudited;
    }
}
