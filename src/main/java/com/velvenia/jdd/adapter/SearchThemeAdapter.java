/*
 * Lists a theme's series as plain text rows built in code, with no layout resource.
 * onCreateViewHolder makes a single-line TextView, and onBindViewHolder sets the series name on
 * it. A click reports the series and its 0-based position.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.detail.model.WebSourceBean.ListBean.ThemesBean.SeriesBean;
import com.velvenia.neets.model.NewWebSeachBean;

import java.util.ArrayList;

public class SearchThemeAdapter
        extends BaseRvAdapter<BaseRvHolder, SeriesBean> {

    public SearchThemeAdapter(Context context) {
        super(context);
    }

    private ArrayList<NewWebSeachBean.ListBean.ThemesBean.SeriesBean> series = new ArrayList<>();

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Blue 14 sp text, cut with an ellipsis at the end when it runs past one line, and
        // stretched to the full parent width.
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.parseColor("#4A7DC9"));
        textView.setTextSize(14);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int dp = SizeUtils.dp2px(12);
        // Padding is 20 dp on the left, 12 dp top and bottom, and none on the right.
        textView.setPadding(SizeUtils.dp2px(20), dp, 0, dp);
        textView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        return new BaseRvHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int pos) {
        // itemView is cast to TextView below; this holds because onCreateViewHolder always builds
        // it as one.
        final SeriesBean item = mList.get(pos);
        ((TextView) holder.itemView).setText(item.getSeriesName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, pos);
                }
            }
        });
    }
}
