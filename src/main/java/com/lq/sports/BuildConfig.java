package com.lq.sports;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.kat.gampang.mtydah";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "api";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.5";
  public static final String URL="https://www.lending.example/loan//";
  public static final String PROVIDER="com.photo.picker.sports";

}
