/*
 * Pairs a topic name with an id. Both are Strings, unlike the int topicId used by the note entry
 * types.
 */
package com.velvenia.neets.model.communitybean;

public class SearchHotTopicBean {
    private String topicName;
    private String id;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
