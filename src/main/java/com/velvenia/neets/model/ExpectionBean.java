/*
 * Wraps a nested ExtensionBean whose only field is a message string; getExtension returns null
 * until set, so reading the message needs a null check.
 */
package com.velvenia.neets.model;

public class ExpectionBean {
    private ExtensionBean extension;

    public ExtensionBean getExtension() {
        return extension;
    }

    public void setExtension(ExtensionBean extension) {
        this.extension = extension;
    }

    /**
     * Static, so it can be built without an outer ExpectionBean.
     */
    public static class ExtensionBean {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
