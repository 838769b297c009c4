package com.velvenia.neets.activity.base;

import android.support.v4.app.Fragment;

/**
 * Pager page that loads when it is shown: lazyLoad() runs each time the page becomes visible to the
 * user. Subclasses also call it once their view exists and ignore calls made before that.
 */
public abstract class NewBaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
