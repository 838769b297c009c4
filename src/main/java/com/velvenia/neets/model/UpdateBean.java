/*
 * Holds two boolean flags and a nested LatestBean with a version name, a list of remark strings
 * and a url. Both flags default to false and neither is derived from latest, which stays null
 * until setLatest is called.
 */
package com.velvenia.neets.model;

import java.util.List;

public class UpdateBean {
    private boolean updateFlag;
    private LatestBean latest;
    /**
     * Independent of updateFlag: the class lets forceUpdateFlag be true while updateFlag is false.
     */
    private boolean forceUpdateFlag;

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public LatestBean getLatest() {
        return latest;
    }

    public void setLatest(LatestBean latest) {
        this.latest = latest;
    }

    public boolean isForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public void setForceUpdateFlag(boolean forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
    }

    public static class LatestBean {
        private String versionName;
        /**
         * Null until set; getRemarks returns the stored list itself, not a copy.
         */
        private List<String> remarks;
        private String url;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public List<String> getRemarks() {
            return remarks;
        }

        public void setRemarks(List<String> remarks) {
            this.remarks = remarks;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
