package com.welnovan.ronaldowallpapers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welnovan.ronaldowallpapers";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.1.2";
  public static final int VERSION_CODE = 69;
}
