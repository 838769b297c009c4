/*
 * Holds the custom permission names as string constants, each prefixed with the application id.
 */
package com.velvenia.neets;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.velvenia.hanjdd.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.velvenia.hanjdd.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.velvenia.hanjdd.permission.MIPUSH_RECEIVE";
  }
}
