package com.valnorix.car.simulator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valnorix.car.simulator";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 391;
  public static final String VERSION_NAME = "1.65.4";
}
