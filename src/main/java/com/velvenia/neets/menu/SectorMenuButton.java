/*
 * Builds one ImageView per ButtonData, all stacked at the bottom centre, and keeps them in the
 * buttons list in data order. A tap goes through onButtonClick, which drops quick repeat taps,
 * tells the listener, then runs expand or collapse. expand moves buttons 1 to n-1 out to offsets
 * from AngleCalculator and turns the main button 45 degrees; collapse animates them back and hides
 * them. expanded is the only state that decides which of the two runs.
 */
package com.velvenia.neets.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A round button at the bottom centre (the first ButtonData) that fans the other buttons out
 * upwards on a sector when tapped, and folds them back on a second tap or after one of them is
 * chosen. The layout must leave the fan room above the button (children are not clipped).
 */
public class SectorMenuButton extends FrameLayout {
    private static final float START_ANGLE = 225;
    private static final float END_ANGLE = 315;
    private static final int DURATION = 250;
    private final List<ImageView> buttons = new ArrayList<>();
    /**
     * Built with DURATION, the same length as the animations.
     */
    private final QuickClickChecker clickChecker = new QuickClickChecker(DURATION);
    private final int buttonSize;
    private final int radius;
    private ButtonEventListener buttonEventListener;
    private boolean expanded;

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        buttonSize = (int) (56 * density);
        radius = (int) (100 * density);
        // Lets the fanned buttons draw outside this view's bounds.
        setClipChildren(false);
    }

    public void setButtonDatas(List<ButtonData> datas) {
        // Rebuilds from scratch, so a second call replaces every old button.
        removeAllViews();
        buttons.clear();
        for (int i = 0; i < datas.size(); i++) {
            // Final copy of i for the click listener; the index passed on is the data's position.
            final int index = i;
            ButtonData data = datas.get(i);
            ImageView button = new ImageView(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(data.getBackgroundColor());
            button.setBackground(bg);
            button.setImageResource(data.getIconResId());
            int pad = data.getIconPadding();
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(index);
                }
            });
            // Only the main button starts visible; the others wait hidden under it.
            if (i > 0) {
                button.setVisibility(INVISIBLE);
            }
            buttons.add(button);
        }
        // Added in reverse, so button 0 is added last and drawn on top of the hidden ones.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            addView(buttons.get(i), new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        buttonEventListener = listener;
    }

    private void onButtonClick(int index) {
        if (clickChecker.isQuick()) {
            return;
        }
        if (buttonEventListener != null) {
            buttonEventListener.onButtonClicked(index);
        }
        // Only the main button while collapsed expands; the main button while expanded, and every
        // fan button, collapse.
        if (index == 0 && !expanded) {
            expand();
        } else {
            collapse();
        }
    }

    private void expand() {
        expanded = true;
        // The count leaves out the main button; with a single ButtonData the loop below does
        // nothing.
        AngleCalculator calculator = new AngleCalculator(START_ANGLE, END_ANGLE, buttons.size() - 1);
        for (int i = 1; i < buttons.size(); i++) {
            ImageView button = buttons.get(i);
            button.setVisibility(VISIBLE);
            // setListener(null) clears the listener left by collapse, whose onAnimationEnd would
            // otherwise hide the button when this expand ends.
            button.animate().translationX(calculator.getMoveX(radius, i)).translationY(calculator.getMoveY(radius, i))
                    .alpha(1f).setDuration(DURATION).setListener(null).start();
        }
        buttons.get(0).animate().rotation(45f).setDuration(DURATION).start();
        if (buttonEventListener != null) {
            buttonEventListener.onExpand();
        }
    }

    private void collapse() {
        expanded = false;
        for (int i = 1; i < buttons.size(); i++) {
            final ImageView button = buttons.get(i);
            button.animate().translationX(0).translationY(0).alpha(0f).setDuration(DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Hidden only after the fade, so a collapsed button stops taking taps,
                            // which alpha 0 alone would not do.
                            button.setVisibility(INVISIBLE);
                        }
                    }).start();
        }
        buttons.get(0).animate().rotation(0f).setDuration(DURATION).start();
        if (buttonEventListener != null) {
            buttonEventListener.onCollapse();
        }
    }
}
