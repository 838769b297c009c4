package com.velvenia.neets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * A confirm box with a title and/or message and two buttons whose listeners the caller sets (they
 * dismiss it themselves). TYPE_MUST_ANSWER (1) cannot be closed by back or an outside touch.
 */
public class PlayVideoDialog extends Dialog {
    public static final int TYPE_MUST_ANSWER = 1;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView yesView;
    private final TextView noView;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public PlayVideoDialog(Context context) {
        this(context, 0);
    }

    public PlayVideoDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(ActionSheetDialog.rounded(context, Color.WHITE));
        titleView = ActionSheetDialog.row(context, "", 0xFF333333, 17);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        messageView = ActionSheetDialog.row(context, "", 0xFF666666, 15);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        noView = ActionSheetDialog.row(context, "取消", 0xFF999999, 17);
        yesView = ActionSheetDialog.row(context, "确定", 0xFF007AFF, 17);
        buttons.addView(noView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(yesView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (TextLayoutUtil.getScreenWidth(context) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (type == TYPE_MUST_ANSWER) {
            setCancelable(false);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        yesView.setText(text);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onYesClick();
                }
            }
        });
    }

    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        noView.setText(text);
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoClick();
                }
            }
        });
    }
}
