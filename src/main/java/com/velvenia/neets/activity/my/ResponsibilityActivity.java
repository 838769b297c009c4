/*
 * Shows a static disclaimer page. onCreate inflates the layout, and setupViews sets the title text
 * at size 18 in scaled pixels and makes the back image close the activity.
 */
package com.velvenia.neets.activity.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velvenia.neets.R;

public class ResponsibilityActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_responsibility);
        // Must follow setContentView, because findViewById returns null until the layout has been
        // inflated.
        setupViews();

    }

    private void setupViews() {
        TextView t = (TextView) findViewById(R.id.detail_title);
       t.setText("免责条款");
       t.setTextSize(18);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
