/*
 * Five fixed categories, each carrying a display title, a country key, a subtype that is empty for
 * every entry but dongman, and a tag string.
 */
package com.velvenia.jdd.bean;

public enum MoviesType {
    dongman("日漫", "japan", "animation", "DongmanFragemnt"),
    meiju("美剧", "america", "", "MeijuFragemnt"),
    hanju("韩剧", "korea", "", "HanjuFragemnt"),
    riju("日剧", "japan", "", "RijuFragemnt"),
    taiju("泰剧", "thailand", "", "TaijuFragemnt");

    private String title;
    private String country;
    private String subtype;
    private String tag;

    MoviesType(String title, String country, String subtype, String tag) {
        this.title = title;
        this.country = country;
        this.subtype = subtype;
        this.tag = tag;
    }

    /**
     * Returns the title field, not the enum's built-in name(), so dongman.getName() gives 日漫
     * rather than "dongman".
     */
    public String getName() {
        return title;
    }

    public String getCountry() {
        return country;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTag() {
        return tag;
    }
}
