/*
 * Serializable pair of a randomKey string and a long timeLeft, each with a plain accessor. A fresh
 * instance holds null and 0 until set.
 */
package com.velvenia.neets.model.result;

import java.io.Serializable;

/**
 * 验证码
 */
public class ValidateCodeResult  implements Serializable {

  private String randomKey;
  private long timeLeft;

  public String getRandomKey() {
    return randomKey;
  }

  public void setRandomKey(String randomKey) {
    this.randomKey = randomKey;
  }

  public long getTimeLeft() {
    return timeLeft;
  }

  public void setTimeLeft(long timeLeft) {
    this.timeLeft = timeLeft;
  }


}
