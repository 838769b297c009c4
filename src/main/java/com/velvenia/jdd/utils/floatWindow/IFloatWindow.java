/*
 * An abstract contract for a floating window. It covers one-time initialization, showing and
 * hiding, and position updates either in absolute coordinates or by a type plus a ratio. It also
 * covers height updates by percentage and access to the current position and view. initialize is
 * package-private, so only classes in this package can call or implement it.
 */
package com.velvenia.jdd.utils.floatWindow;

import android.view.View;

public abstract class IFloatWindow {
    /*初始化window实例*/
    abstract void initialize();

    /**
     * 让窗口展示
     */
    public abstract void show();

    /**
     * 将窗口隐藏
     */
    public abstract void hide();

    /**
     * 更新x方向坐标
     */
    public abstract void updateX(int x);

    /**
     * 更新y方向坐标
     */
    public abstract void updateY(int y);

    /**
     * 按类型和比例更新x方向坐标
     */
    public abstract void updateX(int xType, float centerX);


    /**
     * 按类型和比例更新y方向坐标
     */
    public abstract void updateY(int yType, float centerY);

    /**
     * FloatViewHelper passes 0.3 and 0.7 here, so the value is used as a fraction of 1.
     */
    public abstract void updateHeight(float heightPercent);

    public abstract int getX();

    public abstract int getY();

    /**
     * 获取定义好的view
     */
    public abstract View getView();


}
