/*
 * Shows the about screen: a letter-spaced title, a version label built from VersionUtil, a back
 * control that finishes the activity, and a tappable responsibility notice that opens
 * ResponsibilityActivity. Layout, white tint and view setup are supplied through the BaseActivity
 * overrides below.
 */
package com.velvenia.neets.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.util.VersionUtil;
import com.velvenia.neets.views.CustomView.LetterSpacingTextView;

public class AboutActivity extends BaseActivity {

    private RelativeLayout backButton;
    private LetterSpacingTextView letterSpacingTextView;
    private TextView versionTextView;
    private TextView responsibilityTextView;

    @Override
    protected void initComponent() {
        backButton = (RelativeLayout)findViewById(R.id.backBtn);
        backButton.setOnClickListener(backClickListener);
        letterSpacingTextView = (LetterSpacingTextView) findViewById(R.id.letterSpacingTextView);
        // The spacing literal is a double, so it is cast to float before it reaches the custom
        // view.
        letterSpacingTextView.setSpacing((float) 1.0);
        versionTextView = (TextView)findViewById(R.id.versionTextView);
        // The label is the simple version name with a V in front, so a version name of 2.1 would
        // show as V2.1.
        versionTextView.setText("V"+ VersionUtil.getVersionNameSimple());
        //责任声明
        responsibilityTextView = (TextView)findViewById(R.id.responsibility);
        responsibilityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, ResponsibilityActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_about;
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

}
