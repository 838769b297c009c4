package com.velvenia.neets.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The more-menu of a drama-sheet row. It offers the row's watch mark (未看完 / 已看完), its follow
 * mark (追剧 / 已追) after opState ("1" watched, "0" followed), and 删除; the chosen text goes to the
 * shared listener with the row's video id and position. 取消 closes it.
 */
public class PopviewSelector extends PopupWindow {
    private static popItemClickListener clickListener;

    public interface popItemClickListener {
        void ItemClickListener(String state, String videoId, int position);
    }

    public static void setClickListener(popItemClickListener listener) {
        clickListener = listener;
    }

    public PopviewSelector(Context context, final String videoId, String opState, final int position) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        String[] items = {"1".equals(opState) ? "已看完" : "未看完", "0".equals(opState) ? "已追" : "追剧", "删除"};
        for (final String item : items) {
            TextView row = ActionSheetDialog.row(context, item, "删除".equals(item) ? 0xFFFD4A2E : 0xFF333333, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.ItemClickListener(item, videoId, position);
                    }
                }
            });
            root.addView(row);
        }
        TextView cancel = ActionSheetDialog.row(context, "取消", 0xFF999999, 16);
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
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
