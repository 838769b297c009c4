/*
 * Shows text entries as a scrolling list of white TextViews, with buttons to close, resize, copy
 * everything and clear. Close and resize clicks are forwarded to the listener given at
 * construction. Copy and clear act on the content layout directly. setText appends an entry
 * followed by a separator line, scrolls to the bottom, and trims the oldest children once the list
 * grows past 100 views. Nothing is added until initView has assigned the content layout.
 */
package com.velvenia.jdd.utils.floatWindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseCustomView;
import com.velvenia.neets.util.ToastUitl;

public class BurialTestWindow extends BaseCustomView {

    private NestedScrollView scrollView;
    private LinearLayout contentLayout;
    private LinearLayout.LayoutParams itemParams;
    /**
     * Used to create entry views and to reach the clipboard service.
     */
    private Context context;

    public BurialTestWindow(Context context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        // The anonymous click listeners read this field when a click happens, not when they are
        // registered, so assigning it after the super constructor still takes effect.
        this.clickListener = clickListener;
    }

    private OnClickListener clickListener;


    @Override
    protected int getContentView() {
        return R.layout.view_burial_test_window;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        scrollView = view.findViewById(R.id.scrollView);
        contentLayout = view.findViewById(R.id.layout_content);
        ImageView imageView = view.findViewById(R.id.close);
        // The close, copy and clear icons are all tinted white the same way.
        setImageViewColor(imageView, R.color.white);
        /*注册上层点击事件*/
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });

        view.findViewById(R.id.changeHeight).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                // After forwarding the resize click, the view scrolls to the bottom with a 200 ms
                // delay rather than immediately.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 200);
            }
        });

        ImageView imageView1 = view.findViewById(R.id.copy);
        setImageViewColor(imageView1, R.color.white);
        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentLayout != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Only TextView children are collected, each followed by a newline. Separator
                    // lines are TextViews too, so they are copied along with the entries.
                    for (int i = 0, j = contentLayout.getChildCount(); i < j; i++) {
                        View child = contentLayout.getChildAt(i);
                        if (child instanceof TextView) {
                            stringBuffer.append(((TextView) child).getText().toString()).append("\n");
                        }
                    }
                    String str = stringBuffer.toString();
                    // The string is empty only when there are no TextView children, because any
                    // entry contributes at least a newline.
                    if (TextUtils.isEmpty(str)) {
                        ToastUitl.showShort("内容为空");
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, str);
                        clipboard.setPrimaryClip(clip);
                        ToastUitl.showShort("已复制全部");
                    }
                }
            }
        });
        ImageView imageView2 = view.findViewById(R.id.clear);
        setImageViewColor(imageView2, R.color.white);
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentLayout != null) {
                    // Removes entries and separators alike.
                    contentLayout.removeAllViews();
                }
            }
        });
        // A single params object (full width, wrap-content height) is reused for every entry and
        // separator added later.
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(String content) {
        // Null or empty content is ignored. Calls made before initView has set the content layout
        // are ignored too.
        if (contentLayout == null || TextUtils.isEmpty(content)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setText(content);
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only this entry's text. Returning false leaves the long click unconsumed.
                ClipData clip = ClipData.newPlainText(null, textView.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUitl.showShort("已复制");
                return false;
            }
        });
        contentLayout.addView(textView, itemParams);
        // The separator is a child of its own, so each setText call adds two children.
        TextView lineView = new TextView(context);
        lineView.setTextColor(Color.WHITE);
        lineView.setText("---------------------------------------------------");
        lineView.setMaxLines(1);
        contentLayout.addView(lineView, itemParams);
        // The scroll is delayed 200 ms so it runs after the newly added children have had a chance
        // to be laid out.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
        // 超过100条时移除最早的10条
        if (contentLayout.getChildCount() > 100) {
            contentLayout.removeViews(0, 10);
        }
    }

    /**
     * 设置图标颜色
     *
     * @param imageView
     * @param colorId
     */
    public void setImageViewColor(ImageView imageView, int colorId) {
        // mutate() keeps the tint from changing other users of the same drawable.
        Drawable drawable = DrawableCompat.wrap(imageView.getDrawable().mutate());
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(imageView.getResources().getColor(colorId)));
        imageView.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
