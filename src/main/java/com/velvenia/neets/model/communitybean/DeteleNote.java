/*
 * Pairs a flag with a list position; only the position has a getter, getPosition.
 */
package com.velvenia.neets.model.communitybean;

public class DeteleNote {
    private boolean isdetele;
    private int position;

    public DeteleNote(boolean isdetele, int position) {
        this.isdetele = isdetele;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
