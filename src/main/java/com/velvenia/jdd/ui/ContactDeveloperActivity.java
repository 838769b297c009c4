/*
 * Shows a list of text templates requested through JddCommonUtil, one plain TextView per row,
 * under a header with the divider line hidden. initView prepares the RecyclerView and starts the
 * request. On success, showTemplates attaches an adapter; on failure the message is shown as a
 * toast. Templates flagged for formatting get the app version filled in before display, and the
 * back view closes the screen.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvenia.jdd.bean.TextTemplatesBean;
import com.velvenia.jdd.presenter.JddCommonUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.util.VersionUtil;

import java.util.List;

public class ContactDeveloperActivity extends BaseMvpActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_contact_developer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("联系开发者");
        line.setVisibility(View.GONE);
        // The layout manager is set before any adapter arrives; without one the RecyclerView would
        // not lay out rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(ContactDeveloperActivity.this));
        // Results arrive in _onNext and go to showTemplates; an error only shows a toast and
        // leaves the list without an adapter.
        JddCommonUtil.getInstance().getTextTemplates(mRxManager, new RxSubscriber<List<TextTemplatesBean>>(this) {
            @Override
            protected void _onNext(List<TextTemplatesBean> textTemplatesBeans) {
                showTemplates(textTemplatesBeans);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        });
    }

    private void showTemplates(List<TextTemplatesBean> templates) {
        // A null or empty list returns early, so no adapter is attached and the list stays blank.
        if (templates == null || templates.size() == 0) {
            return;
        }
        // Converts 12 dp to pixels once, for example 36 px on a 3x density screen, and reuses it
        // as the top and bottom padding of every row.
        int padding = DisplayUtils.dp2px(this,12);
        recyclerView.setAdapter(new BaseRvAdapter<BaseRvHolder, TextTemplatesBean>(ContactDeveloperActivity.this, templates) {
            @NonNull
            @Override
            public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are created in code, not inflated, so the holder's itemView is the TextView
                // itself; onBindViewHolder depends on that when it casts.
                TextView textView = new TextView(mContext);
                textView.setPadding(0,padding,0,padding);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.common_context_text_color));
                textView.setTextSize(14);
                return new BaseRvHolder(textView);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
                // mList is the templates list handed to the adapter constructor, so position
                // indexes it directly.
                TextTemplatesBean templatesBean = mList.get(position);
                ((TextView) holder.itemView).setText(formatTemplateText(templatesBean));
            }
        });
    }

    private String formatTemplateText(TextTemplatesBean templatesBean) {
        // Only an isFormat value of exactly 1 treats the content as a format string; for example,
        // content "version %s" with a simple version name of 2.1 becomes "version V2.1". Any other
        // value returns the content unchanged.
        if (templatesBean.getIsFormat() == 1) {
            String version = "V" + VersionUtil.getVersionNameSimple();
            return String.format(templatesBean.getTextContent(), version);
        }
        return templatesBean.getTextContent();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        // Only img_back is handled, because it is the only id bound to this method.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
