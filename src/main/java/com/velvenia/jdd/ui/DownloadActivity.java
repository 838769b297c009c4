/*
 * Hosts DownLoadFragment in download_content and toggles its edit mode from the right header
 * button. initView creates the fragment through getInstance, so the fragment holds this activity,
 * and then adds it. The button switches between startEdit and endEdit and relabels itself to
 * match, while the back view finishes the activity.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.util.StatusBarUtil2;

public class DownloadActivity extends BaseMvpActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.rightBtn)
    TextView downEdit;
    private DownLoadFragment fragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_download;
    }

    @Override
    protected void initComponent() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil2.myStatusBar(this);
        // Uses getInstance so the fragment gets hostActivity, which refreshData and the delete
        // callbacks require. Each call to initView adds a new fragment instance.
        fragment = DownLoadFragment.getInstance(this);
        getSupportFragmentManager().beginTransaction().add(R.id.download_content, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean reportsPage() {
        // DownLoadFragment reports the page.
        return false;
    }

    @OnClick({R.id.img_back, R.id.rightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rightBtn:
                // fragment is null until initView has run; in that case the tap is ignored.
                if (null != fragment){
                    // The label names the next action: "取消" while editing and "编辑" otherwise.
                    if (fragment.isEdit()) {
                        fragment.endEdit();
                        downEdit.setText("编辑");
                    } else {
                        fragment.startEdit();
                        downEdit.setText("取消");
                    }

                }
                break;
        }
    }


}
