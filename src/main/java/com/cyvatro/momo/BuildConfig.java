package com.cyvatro.momo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.cyvatro.momo";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
  public static final String RC_FIREBASE_API_KEY = "YOUR_FIREBASE_API_KEY";
  public static final String RC_FIREBASE_APP_ID = "YOUR_FIREBASE_APP_ID";
  public static final String RC_FIREBASE_PROJECT_ID = "YOUR_FIREBASE_PROJECT_ID";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String APP_MARKET_ID = "official";
  public static final String RC_ALLOW_KEY = "app_access_allowed";
  public static final String RC_MESSAGE_KEY = "app_restriction_message";
}
