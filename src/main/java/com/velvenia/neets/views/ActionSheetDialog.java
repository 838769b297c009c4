/*
 * Builds a bottom sheet entirely in code. builder() creates the dialog, the hidden title row, the
 * item column and the separate 取消 card. It must run before setTitle, setCancelable,
 * setCanceledOnTouchOutside, addSheetItem or show, because each of those uses the fields it fills.
 * Items are appended to the column in call order and numbered by a running counter. The
 * package-level row, rounded and showAtBottom helpers also style the report pop-up in
 * BottonChoicePopwindw.
 */
package com.velvenia.neets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * A sheet that rises from the bottom: an optional title, the added items and 取消. Choosing an item
 * or the title closes the sheet and calls its listener.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemLayout;
    private TitleClickListener titleClickListener;
    /**
     * Next index that addSheetItem hands out. It only grows, so each item on this sheet gets a
     * distinct index.
     */
    private int itemCount;

    /**
     * Red is the only colour defined; its value becomes the item's text colour.
     */
    public enum SheetItemColor {
        Red(0xFFFD4A2E);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface TitleClickListener {
        /**
         * Runs after the sheet has been dismissed and receives the title view that was tapped.
         */
        void TileClick(View view);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The same padding value is reused as the gap above the cancel card.
        int pad = TextLayoutUtil.dp2px(context, 8);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded(context, Color.WHITE));
        // The title starts empty and GONE; setTitle shows it only for non-empty text.
        titleView = row(context, "", 0xFF999999, 13);
        titleView.setVisibility(View.GONE);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first and then the listener runs. With no listener set, tapping
                // the title only closes the sheet.
                dialog.dismiss();
                if (titleClickListener != null) {
                    titleClickListener.TileClick(v);
                }
            }
        });
        sheet.addView(titleView);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(itemLayout);
        root.addView(sheet);

        // Cancel gets its own rounded background and a top margin, so it appears as a separate
        // card below the sheet.
        TextView cancel = row(context, "取消", 0xFF333333, 17);
        cancel.setBackground(rounded(context, Color.WHITE));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel, lp);

        // showAtBottom then removes the title bar and the window background, so only the rounded
        // cards are drawn.
        dialog = new Dialog(context);
        showAtBottom(dialog, root);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so setTitle(null) hides the row again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setTitleClickListener(TitleClickListener listener) {
        titleClickListener = listener;
    }

    /**
     * which is the item's index in the order added, from 0.
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Post-increment means the first item gets 0, the second 1, and so on. The final copy is
        // what the click listener captures.
        final int which = itemCount++;
        // The color argument must not be null, because its colour is read directly.
        TextView item = row(context, text, color.color, 17);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the title, an item closes the sheet before reporting which. A null listener
                // makes the item only close the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemLayout.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Shared row style: centred text at sizeSp, at least 48 dp tall, with 12 dp of side padding
     * and no vertical padding.
     */
    static TextView row(Context context, CharSequence text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(TextLayoutUtil.dp2px(context, 48));
        int pad = TextLayoutUtil.dp2px(context, 12);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    /**
     * Solid fill with 10 dp rounded corners.
     */
    static GradientDrawable rounded(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(TextLayoutUtil.dp2px(context, 10));
        return drawable;
    }

    /**
     * Gives the dialog this content, full width at the bottom of the screen.
     */
    static void showAtBottom(Dialog dialog, View content) {
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background means only the rounded cards and the padding around
            // them are drawn, not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Fills the screen width and is only as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
