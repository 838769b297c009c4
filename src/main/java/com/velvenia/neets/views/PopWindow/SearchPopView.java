/*
 * Shows a full-width keyword suggestion list in a vertical RecyclerView on a semi-transparent
 * background; callers push matches in through setList.
 */
package com.velvenia.neets.views.PopWindow;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.velvenia.neets.R;
import com.velvenia.neets.adapter.SearchKeyWordAdapter;

import java.util.List;

/**
 * 搜索关键字弹出框
 */

public class SearchPopView extends PopupWindow {

    private RecyclerView recyclerView;
    private SearchKeyWordAdapter adapter;

    public SearchPopView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.search_pop_view, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.key_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.key_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // 设置布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new SearchKeyWordAdapter();
        recyclerView.setAdapter(adapter);
        setOutsideTouchable(false);
        setContentView(view);
        // ActionBar.LayoutParams inherits these constants from ViewGroup.LayoutParams, so the
        // sizes match those used by the other popups.
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Black at alpha 176 of 255, the same dark backdrop the bottom sheets use.
        ColorDrawable popColorDrawable = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(popColorDrawable);
    }


    /**
     * Delegates to the adapter, passing the typed text along with the matches; how they are
     * displayed is up to SearchKeyWordAdapter.
     */
    public void setList(List<String> list, String currentText) {
        adapter.setList(list, currentText);
    }
}
