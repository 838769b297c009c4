/*
 * Lays out a vertical stack of category rows. setCategoryList creates one CategoryLineView per
 * Category and adds it to categoryLayout. It passes the row the category's items together with its
 * param, which each chip click later reports.
 */
package com.velvenia.neets.views.category;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseCustomView;
import com.velvenia.neets.model.Category;
import com.velvenia.neets.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends BaseCustomView {

    private LinearLayout categoryLayout;

    public CategoryView(Context context) {
        super(context);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 初始化
    @Override
    protected void initView(View view, TypedArray typedArray) {
        categoryLayout = (LinearLayout) view.findViewById(R.id.categoryLayout);
    }

    public void setCategoryList(List<Category> categories) {
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i); // 得到一个类型
            CategoryLineView categoryLineView = new CategoryLineView(getContext());
            // The row is added before its items are checked, so a category with a null or empty
            // item list still takes an empty row, and rows keep the order of the categories.
            categoryLayout.addView(categoryLineView);
            ArrayList<CategoryItem> categoryItemList = category.getLists();
            String Param = category.getParam();
            if (null != categoryItemList && categoryItemList.size() > 0) {
                categoryLineView.setCategoryItemList(categoryItemList,Param);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.view_categoryview;
    }
}
