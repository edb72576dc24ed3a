package com.fensanix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uk.co.bordersbuses";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bordersbuses";
  public static final Integer version = Integer.parseInt("219");
  public static final int VERSION_CODE = 34910;
  public static final String VERSION_NAME = "78";

  public static final String OPERATOR = "bordersbuses";

  // Configuration url
  public static final String CONFIG_API = "https://transit.api.example/";

  public static final String ENVIRONMENT = "production";
  public static final String gatewayUrl = "https://transit.api.example";
  public static final String BUILD_HASH = "";
  public static final String initialRelease = "2017-12-20";
  public static final String googleAnalytics = "";
}
