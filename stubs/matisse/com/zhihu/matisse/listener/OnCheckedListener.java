// Stand-in for Matisse (com.zhihu.matisse): not served on Maven Central; only the members this app calls.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}
