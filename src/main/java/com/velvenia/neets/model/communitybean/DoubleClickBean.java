/*
 * Holds one public boolean flag, set by constructor or directly.
 */
package com.velvenia.neets.model.communitybean;

public class DoubleClickBean {
  public boolean ISDOUBLE=false;

  public DoubleClickBean(boolean ISDOUBLE) {
    this.ISDOUBLE = ISDOUBLE;
  }
}
