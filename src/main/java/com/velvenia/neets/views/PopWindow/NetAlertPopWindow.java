/*
 * Shows a wrap-sized, focusable alert on a fully transparent background that closes when its
 * content is tapped.
 */
package com.velvenia.neets.views.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velvenia.neets.R;

public class NetAlertPopWindow extends PopupWindow {

    public NetAlertPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.net_alert_pop_window, null);
        // The whole inflated layout is the click target, so a tap anywhere on it dismisses the
        // popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOutsideTouchable(false);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(colorDrawable);
    }
}
