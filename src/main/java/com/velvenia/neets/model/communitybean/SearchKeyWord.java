/*
 * Serializable topic record whose equality and hash depend on topicName alone, so collections
 * treat two keywords with the same topicName as one entry.
 */
package com.velvenia.neets.model.communitybean;

import android.os.Parcel;

import java.io.Serializable;

/**
 * 搜索关键字
 */

public class SearchKeyWord implements Serializable {
  private int id;
  private String topicName;
  private String imageUrl;
  private String joinCount;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getTopicName() {
    return topicName;
  }

  public void setTopicName(String topicName) {
    this.topicName = topicName;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getJoinCount() {
    return joinCount;
  }

  public void setJoinCount(String joinCount) {
    this.joinCount = joinCount;
  }

  public SearchKeyWord() {
  }

  /**
   * Reads id, topicName, imageUrl and joinCount in that order, so the parcel must have been
   * written in exactly the same order.
   */
  protected SearchKeyWord(Parcel in) {
    id = in.readInt();
    topicName = in.readString();
    imageUrl = in.readString();
    joinCount = in.readString();
  }

  public SearchKeyWord(String topicName) {
    this.topicName = topicName;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SearchKeyWord) {
      SearchKeyWord keyWord = (SearchKeyWord) obj;
      return this.topicName.equals(keyWord.getTopicName());
    } else {
      // A non-SearchKeyWord argument falls back to Object identity, which cannot match this
      // object, so the result is false.
      return super.equals(obj);
    }

  }

  @Override
  public int hashCode() {
    // A null topicName hashes to 0. For example, keywords named "x" with ids 1 and 2 hash alike
    // and compare equal.
    return topicName == null ? 0 : topicName.hashCode();
  }
}
