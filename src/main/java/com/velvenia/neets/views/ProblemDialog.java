package com.velvenia.neets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks what is wrong with the playing page; the chosen reason's type (1-4) goes to the listener and
 * the dialog closes.
 */
public class ProblemDialog extends Dialog {
    private static final String[] REASONS = {"无法播放", "播放卡顿", "广告太多", "其他问题"};
    private OnClickListener listener;

    public interface OnClickListener {
        void ClickListener(int type);
    }

    public ProblemDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(ActionSheetDialog.row(context, "遇到了什么问题?", 0xFF999999, 14));
        for (int i = 0; i < REASONS.length; i++) {
            final int type = i + 1;
            TextView row = ActionSheetDialog.row(context, REASONS[i], 0xFF333333, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.ClickListener(type);
                    }
                }
            });
            root.addView(row);
        }
        ActionSheetDialog.showAtBottom(this, root);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
