package com.velvenia.neets.views.index;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * The home page's sign-in prompt shown in place of the follow list: a picture, a line of text and
 * 立即登录, which opens login.
 */
public class LoginView extends LinearLayout {
    private final ImageView imageView;

    public LoginView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = TextLayoutUtil.dp2px(context, 16);
        setPadding(pad, pad, pad, pad);
        imageView = new ImageView(context);
        addView(imageView);
        TextView hint = new TextView(context);
        hint.setText("登录后可同步追剧记录");
        hint.setTextColor(0xFF999999);
        hint.setPadding(0, pad / 2, 0, pad / 2);
        addView(hint);
        TextView login = new TextView(context);
        login.setText("立即登录");
        login.setTextColor(Color.WHITE);
        login.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFD4A2E);
        bg.setCornerRadius(TextLayoutUtil.dp2px(context, 18));
        login.setBackground(bg);
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJump.goLoginActivity(context);
            }
        });
        addView(login);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }
}
