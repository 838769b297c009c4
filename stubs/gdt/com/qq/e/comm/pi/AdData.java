// Stand-in for the GDT / Tencent ad SDK (com.qq.e): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.qq.e.comm.pi;

/** What a filled ad shows. */
public interface AdData {

    int getAdPatternType();
}
