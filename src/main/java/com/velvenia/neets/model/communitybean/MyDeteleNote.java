/*
 * Immutable pair of a flag and a list position, both set in the constructor and read through their
 * getters.
 */
package com.velvenia.neets.model.communitybean;

public class MyDeteleNote {
    private boolean isdetele;
    private int position;

    public MyDeteleNote(boolean isdetele, int position) {
        this.isdetele = isdetele;
        this.position = position;
    }

    public boolean isIsdetele() {
        return isdetele;
    }

    public int getPosition() {
        return position;
    }
}
