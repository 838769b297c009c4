// Stand-in for Skeleton (com.ethanhua.skeleton): not served on Maven Central; only the members this app calls.
package com.ethanhua.skeleton;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Puts a placeholder layout in the view's place in its parent (same index and layout params),
 * with a pulsing shimmer-coloured veil over it, and puts the view back on hide().
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mLayoutRes;
    private final int mDuration;
    private final boolean mShimmer;
    private final int mColor;
    private FrameLayout mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mLayoutRes = builder.mLayoutRes;
        mDuration = builder.mDuration;
        mShimmer = builder.mShimmer;
        mColor = builder.mColor;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null || mSkeletonView != null) {
            return;
        }
        mSkeletonView = new FrameLayout(mActualView.getContext());
        LayoutInflater.from(mActualView.getContext()).inflate(mLayoutRes, mSkeletonView, true);
        if (mShimmer) {
            View veil = new View(mActualView.getContext());
            veil.setBackgroundColor(ContextCompat.getColor(mActualView.getContext(), mColor));
            mSkeletonView.addView(veil, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            AlphaAnimation pulse = new AlphaAnimation(0f, 0.6f);
            pulse.setDuration(mDuration);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setRepeatMode(Animation.REVERSE);
            veil.startAnimation(pulse);
        }
        int index = parent.indexOfChild(mActualView);
        ViewGroup.LayoutParams lp = mActualView.getLayoutParams();
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, lp);
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            ViewGroup.LayoutParams lp = mSkeletonView.getLayoutParams();
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, lp);
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;
        private int mDuration = 1000;
        private boolean mShimmer = true;
        private int mColor = android.R.color.darker_gray;

        public Builder(View view) {
            mView = view;
        }

        /** The placeholder layout. */
        public Builder load(int skeletonLayoutResID) {
            mLayoutRes = skeletonLayoutResID;
            return this;
        }

        /** One pulse of the shimmer, in ms. */
        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /** Shimmer colour, a colour resource id. */
        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /** The shimmer here is a pulse over the whole placeholder, so it has no slant to set. */
        public Builder angle(int angle) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
