/*
 * Builds a category browser: setList wraps a list of Category objects in a new CategoryView and
 * appends it to fatherLayout. That CategoryView then builds one CategoryLineView row per category.
 * Only remove empties fatherLayout, so calling setList twice without remove stacks a second
 * CategoryView under the first.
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

import java.util.List;

// 目录最外层,其实这里相当于Adapter
public class CategoryFatherView extends BaseCustomView {

    private LinearLayout fatherLayout;
    private Context context;

    public CategoryFatherView(Context context) {
        super(context);
        this.context = context;
    }

    public CategoryFatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        // Container that receives every CategoryView added by setList.
        fatherLayout = (LinearLayout)view.findViewById(R.id.category_father_layout);
    }

    @Override
    protected int getContentView() {
        return R.layout.category_father_view;
    }

    // 设置数据
    public void setList(List<Category> categoryList){
        CategoryView categoryView = new CategoryView(getContext());
        categoryView.setCategoryList(categoryList);
        fatherLayout.addView(categoryView);
    }

    /**
     * Drops every CategoryView added so far, so the next setList starts from an empty container.
     */
    public void remove(){
        fatherLayout.removeAllViews();
    }

}
