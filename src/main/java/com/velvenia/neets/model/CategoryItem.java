/*
 * One named value: name and value strings plus a boolean flag.
 */
package com.velvenia.neets.model;

public class CategoryItem {
    /**
     * Its getter is getColor, not isColor, and returns false until set.
     */
    private boolean color;
    private String name;
    private String value;

    public boolean getColor() {
        return color;
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
