/*
 * Shows a full-width footprint editing bar with a toggle row and a clear button, each reporting a
 * type code to a static listener: "1" for the toggle and "2" for clear. Neither click dismisses
 * the popup, so the caller decides when to close it.
 */
package com.velvenia.neets.views.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvenia.neets.R;

public class EditFootPrintPopwindow extends PopupWindow {

    /**
     * Shared by all instances; the last listener passed to setClickListener receives the clicks.
     */
    public static FootPrintClicklistener mClickListener;
    /**
     * Per-instance toggle state; starts false, which the first click pairs with switching to the
     * selected icon.
     */
    private boolean selected=false;
    public static void setClickListener(FootPrintClicklistener onClickListener)
    {
        mClickListener=onClickListener;
    }
    public interface FootPrintClicklistener
    {
        public void Clicklistener(String type);
    }

    public EditFootPrintPopwindow(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.edit_foot_print_popwindow,null);
        LinearLayout linearLayout_foot_right = (LinearLayout)view.findViewById(R.id.linearLayout_foot_right);
        final ImageView image_edit_foot=(ImageView) view.findViewById(R.id.image_edit_foot);
        Button btn_clear= (Button) view.findViewById(R.id.btn_clear);

        linearLayout_foot_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing at all, not even flipping the icon,
                // so selected only changes when a listener is told.
                if(mClickListener!=null)
                {
                    if(!selected)
                    {
                        selected=true;
                        image_edit_foot.setBackgroundResource(R.mipmap.footprint_selected);
                    }else
                    {
                        selected=false;
                        image_edit_foot.setBackgroundResource(R.mipmap.footprint_normal);
                    }
                    // The same code "1" is sent whether the state turned on or off, so the
                    // receiver has to track the state itself.
                    mClickListener.Clicklistener("1");
                }
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener!=null)
                {
                    mClickListener.Clicklistener("2");
                }
            }
        });

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable popColorDrawable = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(popColorDrawable);
        setAnimationStyle(R.style.take_photo_anim);
    }

}
