// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served on Maven Central; only the members this app calls.
package com.shuyu.gsyvideoplayer.model;

/**
 * One option for the player engine (category, name, value), as IjkPlayer takes them.
 */
public class VideoOptionModel {

    private final int category;
    private final String name;
    private final Object value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + ":" + name + "=" + value;
    }
}
