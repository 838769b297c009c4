// Stand-in for the QQ open SDK (com.tencent.tauth): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
