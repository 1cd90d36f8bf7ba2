/*
 * Fixed values for a release build: debug flag, application id, build type, flavor, version code
 * and name, and several integer switches. IS_FLAG_SET is a boxed Boolean, unlike the primitive
 * fields.
 */
package com.qualera.activity;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualera.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 4467;
  public static final String VERSION_NAME = "4.5.27";
  public static final int CONFIG_ZERO = 0;
  public static final int CONFIG_ONE = 1;
  public static final int CONFIG_ZERO_B = 0;
  public static final int CONFIG_ZERO_C = 0;
  public static final Boolean IS_FLAG_SET = false;
}
