/*
 * Immutable holder for one boolean flag, fixed by its only constructor.
 */
package com.velvenia.neets.model.communitybean;

public class Refresh {
    private boolean refresh;

    public Refresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
