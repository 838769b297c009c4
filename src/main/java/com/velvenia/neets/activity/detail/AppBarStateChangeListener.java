/*
 * Turns app bar offset callbacks into three states and calls onStateChanged only when the state
 * changes. Offset 0 is EXPANDED, an absolute offset of at least the total scroll range is
 * COLLAPSED, and anything between is IDLE. state starts as IDLE, so a first in-between offset
 * reports nothing.
 */
package com.velvenia.neets.activity.detail;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private State state = State.IDLE;

    public AppBarStateChangeListener(){

    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if(i == 0){
            if(state != State.EXPANDED){
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        }else if(Math.abs(i) >= appBarLayout.getTotalScrollRange()){
            if(state != State.COLLAPSED){
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        }else{
            if(state != State.IDLE){
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state);

    public static enum State{
        EXPANDED,
        COLLAPSED,
        IDLE;

        private State(){

        }
    }
}
