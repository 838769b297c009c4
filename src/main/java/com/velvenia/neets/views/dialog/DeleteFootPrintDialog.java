/*
 * Two-button confirmation dialog. The texts given to the constructor are applied when onCreate
 * inflates the layout, and yes and no clicks go to listeners set through setYesOnclickListener and
 * setNoOnclickListener. The listeners are read at click time, so they can be set any time before a
 * click. The text setters write to views that exist only after initView has run from onCreate.
 */
package com.velvenia.neets.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.util.StringUtil;

public class DeleteFootPrintDialog extends Dialog {

    private String title;
    private String yesText;
    private String noText;
    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;
    private TextView yesTextView;
    private TextView noTextView;
    private TextView titleTextView;

    public DeleteFootPrintDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteFootPrintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DeleteFootPrintDialog(@NonNull Context context, String title,String yesText,String noText) {
        super(context);
        this.title = title;
        this.yesText = yesText;
        this.noText = noText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_footprint_delete);
        this.setCanceledOnTouchOutside(false);  // 点击其他地方不消失
        initView();
        initEvent();
    }

    /**
     * Takes a String, so it sits beside Dialog.setTitle(CharSequence) as an overload, and a
     * CharSequence argument goes to the platform version instead. Text that StringUtil.isEmpty
     * accepts leaves the layout's own title in place.
     */
    public void setTitle(String title){
        if (!StringUtil.isEmpty(title)){
            titleTextView.setText(title);
        }
    }

    public void setYesTextViewText(String yesText){
        if (!StringUtil.isEmpty(yesText)){
            yesTextView.setText(yesText);
        }
    }

    public void setNoTextViewText(String noText){
        if (!StringUtil.isEmpty(noText)){
            noTextView.setText(noText);
        }
    }

    /**
     * Runs from onCreate after setContentView, so the lookups find the inflated views. It then
     * pushes the constructor texts, so the one- and two-argument constructors leave all three
     * texts at the layout defaults.
     */
    public void initView(){
        yesTextView = (TextView)findViewById(R.id.yesTextView);
        noTextView = (TextView)findViewById(R.id.noTextView);
        titleTextView = (TextView)findViewById(R.id.titleTextView);
        setTitle(title);
        setYesTextViewText(yesText);
        setNoTextViewText(noText);
    }

    public void initEvent(){
        // Neither handler dismisses the dialog, so closing it is up to the listener.
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != yesListener){
                    yesListener.onYesClick();
                }
            }
        });
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != noListener){
                    noListener.onNoClick();
                }
            }
        });
    }

    public void setNoOnclickListener(onNoOnclickListener listener){
        this.noListener = listener;
    }

    public void setYesOnclickListener(onYesOnclickListener listener){
        this.yesListener = listener;
    }

    public interface onNoOnclickListener{
        public void onNoClick();
    }

    public interface onYesOnclickListener{
        public void onYesClick();
    }
}
