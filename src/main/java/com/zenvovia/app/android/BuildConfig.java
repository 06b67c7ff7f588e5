package com.zenvovia.app.android;

/**
 * Automatically generated file. Do not modify!
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvovia.app.android";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_APP_KEY";
  public static final String UTSVersion = "30373333414531";
  public static final int VERSION_CODE = 170;
  public static final String VERSION_NAME = "1.7.1";
}
