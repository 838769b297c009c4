/*
 * Shows a full-width bottom action sheet for one subscribed item, identified by the id and from
 * values passed in, offering a pin toggle, a watched action and an unsubscribe action. The
 * constructor dims the host activity window to 70% opacity, and the dismiss listener restores it
 * to full, so the activity stays dimmed from construction until this popup is dismissed. Each
 * action dismisses first and then reports a label string plus the same id and from to the static
 * listener, which the caller has to set beforehand through setClickListener.
 */
package com.velvenia.neets.views.PopWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvenia.neets.R;

public class AllSubscribePopView extends PopupWindow {

    /**
     * Static, so one listener serves every instance; setting it again replaces the handler for
     * popups already built.
     */
    public static popItemClickListener mClickListener;

    public static void setClickListener(popItemClickListener onClickListener)
    {
        mClickListener=onClickListener;
    }

    public interface popItemClickListener
    {
        public void ItemClickListener(String name,String videoId,int from);
    }


    public AllSubscribePopView(final Context context, final String id, final int from, final String topStatus) {
        final Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        View view = LayoutInflater.from(context).inflate(R.layout.all_subscribe_popwindow,null);
        LinearLayout linelayout_watched = (LinearLayout)view.findViewById(R.id.linelayout_watched);
        LinearLayout linearLayout_cancle = (LinearLayout)view.findViewById(R.id.linearLayout_cancle);
        LinearLayout item_to_top = (LinearLayout)view.findViewById(R.id.item_to_top);
        final TextView item_to_toptext = (TextView) view.findViewById(R.id.item_to_toptext);
        ImageView image_top = (ImageView)view.findViewById(R.id.image_top);
        // topStatus must be non-null. When it is "1" the row switches to the alternate label and
        // the active icon, and that label is what the pin click later reports, so the listener
        // tells the two directions apart by the text it receives.
        if(topStatus.equals("1"))
        {
          item_to_toptext.setText("取消置顶");
            image_top.setBackgroundResource(R.mipmap.icon_active_top);
        }
        TextView tv_cancle= (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        item_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mClickListener!=null)
                {
                    // Reads the label at click time rather than a fixed string, so it reflects the
                    // choice made from topStatus above.
                    mClickListener.ItemClickListener(item_to_toptext.getText().toString(),id,from);
                }
            }
        });

        linelayout_watched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mClickListener!=null)
                {
                    mClickListener.ItemClickListener("已看完",id,from);
                }
            }
        });

        linearLayout_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mClickListener!=null)
                {
                    mClickListener.ItemClickListener("取消追剧",id,from);
                }
            }
        });

        setOutsideTouchable(false);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB 0xb0000000 is black at alpha 176 of 255, roughly 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);
        // Runs on every dismissal, whether from cancel or an item click, and undoes the 0.7 alpha
        // applied at construction.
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
