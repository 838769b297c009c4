/*
 * Lists host kinds, each tied to a fixed integer code returned by getType; the codes skip 3 and 4.
 */
package com.velvenia.neets.activity.base.api;

public enum HostType {
    MAIN(1),
    COMMUNITY(2),

    UC(5),
    NEWS(6),
    SHORTVIDEO(7),
    ;

    private int type;

    HostType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
