// Stand-in for Skeleton (com.ethanhua.skeleton): not served on Maven Central; only the members this app calls.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    /** Starts building a placeholder that stands in the view's place until hidden. */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
