/*
 * Shows a full-width bottom menu with cancel, edit, add and share rows while dimming the host
 * activity window to 70% until dismissal. Edit and share report to a static two-method listener
 * set through setClickListener; add goes through CallBackUtils instead. Only cancel and edit
 * dismiss the popup, so after add or share it stays open until the caller dismisses it.
 */
package com.velvenia.neets.views.PopWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.R;

public class PopviewMore extends PopupWindow {

    /**
     * Static, so the most recently set listener handles the edit and share clicks of every
     * instance.
     */
    public static PopviewMoreShareClicklistener mClickListener;
    public static void setClickListener(PopviewMoreShareClicklistener onClickListener)
    {
        mClickListener=onClickListener;
    }
    public interface PopviewMoreShareClicklistener
    {
        public void popEditDramaClicklistener();
        public void PopMoreShareClicklistener();
    }

    public PopviewMore(final Context context) {
        final Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);

        View view = LayoutInflater.from(context).inflate(R.layout.popview_more_layout,null);
        LinearLayout linearLayout_edit = (LinearLayout)view.findViewById(R.id.linearLayout_edit);
        LinearLayout linearLayout_add = (LinearLayout)view.findViewById(R.id.linearLayout_add);
        LinearLayout linearLayout_share_more = (LinearLayout)view.findViewById(R.id.linearLayout_share);
        TextView text_cancle = (TextView)view.findViewById(R.id.text_cancle);

        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        linearLayout_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even when no listener is set, and after the callback when there is
                // one.
                if(mClickListener!=null)
                {
                    mClickListener.popEditDramaClicklistener();
                }
                dismiss();
            }
        });
        linearLayout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither touches mClickListener nor dismisses; the static CallBackUtils call is
                // the only effect.
                CallBackUtils.setCallBackReferListener();
            }
        });
        linearLayout_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener!=null)
                {
                    // Unlike edit, the popup stays on screen after this callback.
                    mClickListener.PopMoreShareClicklistener();
                }
            }
        });

        setOutsideTouchable(false);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        ColorDrawable popColorDrawable = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(popColorDrawable);
        setAnimationStyle(R.style.take_photo_anim);
        // The alpha change made in the constructor is undone only here, and every dismissal passes
        // through this listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

}
