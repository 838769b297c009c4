/*
 * Holds a String code and a nested DataBean with a tracerId and a pvId.
 */
package com.velvenia.neets.model.result;

public class StatisticsResult {
    private String code;
    /**
     * Null until setData runs, so guard getData() before reading tracerId or pvId, or a
     * NullPointerException follows.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both ids are Strings, stored exactly as given.
     */
    public static class DataBean {
        private String tracerId;
        private String pvId;

        public String getTracerId() {
            return tracerId;
        }

        public void setTracerId(String tracerId) {
            this.tracerId = tracerId;
        }

        public String getPvId() {
            return pvId;
        }

        public void setPvId(String pvId) {
            this.pvId = pvId;
        }
    }
}
