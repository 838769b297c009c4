package com.velvenia.neets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * Tells that the show has no playable resource yet; 知道了 closes it.
 */
public class NoResourceToShowDialog extends Dialog {

    public NoResourceToShowDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(ActionSheetDialog.rounded(context, Color.WHITE));
        TextView message = ActionSheetDialog.row(context, "该剧暂未开播，暂无可播放的资源", 0xFF333333, 15);
        message.setMinHeight(TextLayoutUtil.dp2px(context, 80));
        root.addView(message);
        TextView ok = ActionSheetDialog.row(context, "知道了", 0xFF007AFF, 17);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (TextLayoutUtil.getScreenWidth(context) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
