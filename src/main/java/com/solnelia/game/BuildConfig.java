package com.solnelia.game;

public final class BuildConfig {
  public static final Boolean IS_DEVELOPMENT = false;

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solnelia.cmdd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplayArm";
  public static final int VERSION_CODE = 73;
  public static final String VERSION_NAME = "1.73";
  public static final String FLAVOR_abi = "arm";
  public static final String FLAVOR_storeType = "googleplay";
}
