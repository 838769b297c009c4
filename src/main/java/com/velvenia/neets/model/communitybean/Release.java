/*
 * Wraps one boolean set at construction; there is no setter, so it never changes.
 */
package com.velvenia.neets.model.communitybean;

public class Release {
    private boolean isrelease;

    public Release(boolean isrelease) {
        this.isrelease = isrelease;
    }

    public boolean isIsrelease() {
        return isrelease;
    }
}
