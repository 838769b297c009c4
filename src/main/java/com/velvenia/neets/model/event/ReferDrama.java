/*
 * Event carrying one boolean, fixed by its only constructor.
 */
package com.velvenia.neets.model.event;

public class ReferDrama {
    private boolean refer;

    public ReferDrama(boolean refer) {
        this.refer = refer;
    }
}
