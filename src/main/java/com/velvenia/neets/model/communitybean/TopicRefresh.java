/*
 * Carries one boolean flag, set at construction and changeable later through setTopic.
 */
package com.velvenia.neets.model.communitybean;

public class TopicRefresh {
  private boolean isTopic=false;

  public TopicRefresh(boolean isTopic) {
    this.isTopic = isTopic;
  }

  public void setTopic(boolean topic) {
    isTopic = topic;
  }

  public boolean isTopic() {
    return isTopic;
  }
}
