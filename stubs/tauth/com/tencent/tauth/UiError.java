// Stand-in for the QQ open SDK (com.tencent.tauth): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.tencent.tauth;

public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
