package com.velvenia.neets;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velvenia.hanjdd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tongyong";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "2.0.0";
  public static final String Environment = "release";
}
