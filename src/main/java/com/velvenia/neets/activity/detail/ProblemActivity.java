/*
 * Shows a help screen with three tappable rows, each of which opens ProblemWebviewActivity on a
 * different question page. onCreate inflates the layout and then runs initViews, which wires a
 * back button that finishes the activity and attaches one shared click listener to the rows. That
 * listener picks the target page by the clicked view's id and passes it, with a matching title, as
 * Intent extras.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;

public class ProblemActivity extends AppCompatActivity {

    /**
     * Row containers looked up in initViews, so they are only non-null after onCreate has run it.
     */
    private LinearLayout lineOne, lineTwo, lineFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.detail_title)).setText("常见问题");

        lineOne = (LinearLayout) findViewById(R.id.line_one);
        lineTwo = (LinearLayout) findViewById(R.id.line_two);
        lineFour = (LinearLayout) findViewById(R.id.line_four);

        // All three rows share clickListener, so the listener must tell them apart by view id
        // rather than by which listener fired.
        lineOne.setOnClickListener(clickListener);
        lineTwo.setOnClickListener(clickListener);
        lineFour.setOnClickListener(clickListener);

    }


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // A fresh Intent is built on every click, so extras from an earlier tap never carry
            // over to the next page.
            switch (v.getId()) {
                case R.id.line_one:
                    intent.setClass(ProblemActivity.this, ProblemWebviewActivity.class);
                    // The keys "URL" and "Title" must match exactly what ProblemWebviewActivity
                    // reads. Only the question query value and the title differ between rows.
                    intent.putExtra("URL", "http://mpreprod.guide.example/questionGuide?question=2");
                    intent.putExtra("Title", "浏览器横屏不了");
                    startActivity(intent);
                    break;
                case R.id.line_two:
                    intent.setClass(ProblemActivity.this, ProblemWebviewActivity.class);
                    intent.putExtra("URL", "http://mpreprod.guide.example/questionGuide?question=0");
                    intent.putExtra("Title", "播放没有声音");
                    startActivity(intent);
                    break;
case R.id.line_four:
                    intent.setClass(ProblemActivity.this, ProblemWebviewActivity.class);
                    intent.putExtra("URL", "http://mpreprod.guide.example/questionGuide?question=1");
                    intent.putExtra("Title", "打开APP后白屏");
                    startActivity(intent);
                    break;
                // Any other view id does nothing, so a view given this listener without a case
                // here opens no page.
                default:
                    break;
            }
        }
    };

}
