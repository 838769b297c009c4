/*
 * Holds four counts as strings, each with a plain getter and setter and no validation. A fresh
 * instance leaves all four null, so callers doing arithmetic must parse them and handle null or
 * non-numeric text.
 */
package com.velvenia.neets.model.result;

public class RealtiveNumberResult {

  private String subcriberNum;
  private String reachNum;
  private String delNum;
  private String colVideoNum;

  public String getSubcriberNum() {
    return subcriberNum;
  }

  public void setSubcriberNum(String subcriberNum) {
    this.subcriberNum = subcriberNum;
  }

  public String getReachNum() {
    return reachNum;
  }

  public void setReachNum(String reachNum) {
    this.reachNum = reachNum;
  }

  public String getDelNum() {
    return delNum;
  }

  public void setDelNum(String delNum) {
    this.delNum = delNum;
  }

  public String getColVideoNum() {
    return colVideoNum;
  }

  public void setColVideoNum(String colVideoNum) {
    this.colVideoNum = colVideoNum;
  }
}
