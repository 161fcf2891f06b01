package com.lorreria.wn.jbbf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorreria.wn.jbbf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CHANNEL_ID = "oppo";
  public static final String APP_CODE = "jbbf";
}
