/*
 * Builds the report pop-up in code as one white column: a heading, one CheckBox per reason, 提交 and
 * 取消. A single shared change listener rescans every box on each tick, so 提交 is enabled and fully
 * opaque only while at least one reason is ticked. 提交 reports the ticks without closing the
 * window; only 取消 dismisses it.
 */
package com.velvenia.neets.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * The report pop-up: six reasons to tick, 提交 and 取消. 提交 (enabled once a reason is ticked) hands
 * the six ticks to the listener in the order shown; the caller dismisses when its report is sent.
 */
public class BottonChoicePopwindw extends PopupWindow {
    /**
     * This array fixes both the on-screen order and the order of the listener's arguments. The
     * submit click reads boxes[0] to boxes[5] by index, so the array must keep exactly six
     * entries.
     */
    private static final String[] REASONS = {"引起不适", "语言恶意攻击", "淫秽色情", "政治反动", "广告传销", "其他"};
    private final CheckBox[] boxes = new CheckBox[REASONS.length];
    private final TextView submitView;
    private BottonChoiceClickListener listener;

    public interface BottonChoiceClickListener {
        void BottonChoiceClick(boolean isOne, boolean isTwo, boolean isThree, boolean isFour, boolean isFive, boolean isSix);
    }

    public BottonChoicePopwindw(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = TextLayoutUtil.dp2px(context, 16);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(ActionSheetDialog.row(context, "举报原因", 0xFF999999, 14));

        submitView = ActionSheetDialog.row(context, "提交", 0xFFFD4A2E, 17);
        // 提交 starts disabled and at 40% opacity, because no box is ticked yet.
        submitView.setEnabled(false);
        submitView.setAlpha(0.4f);
        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is recomputed from every box rather than from isChecked. Unticking one
                // box therefore keeps 提交 enabled while another box is still ticked.
                boolean any = false;
                for (CheckBox box : boxes) {
                    any |= box.isChecked();
                }
                submitView.setEnabled(any);
                submitView.setAlpha(any ? 1f : 0.4f);
            }
        };
        // Each box gets the listener as it is created. No box changes state during this loop, so
        // the listener never sees an unfilled array slot.
        for (int i = 0; i < REASONS.length; i++) {
            boxes[i] = new CheckBox(context);
            boxes[i].setText(REASONS[i]);
            boxes[i].setTextColor(0xFF333333);
            boxes[i].setMinHeight(TextLayoutUtil.dp2px(context, 44));
            boxes[i].setOnCheckedChangeListener(checkListener);
            root.addView(boxes[i]);
        }
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, 提交 does nothing, and the pop-up stays open either way.
                if (listener != null) {
                    listener.BottonChoiceClick(boxes[0].isChecked(), boxes[1].isChecked(), boxes[2].isChecked(),
                            boxes[3].isChecked(), boxes[4].isChecked(), boxes[5].isChecked());
                }
            }
        });
        root.addView(submitView);
        TextView cancel = ActionSheetDialog.row(context, "取消", 0xFF333333, 17);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is focusable and outside-touchable, so a touch outside it can close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setBottonChoiceClickListener(BottonChoiceClickListener listener) {
        this.listener = listener;
    }
}
