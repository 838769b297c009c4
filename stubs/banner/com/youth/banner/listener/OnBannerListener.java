// Stand-in for banner 1.4 (com.youth.banner): not served on Maven Central; only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
