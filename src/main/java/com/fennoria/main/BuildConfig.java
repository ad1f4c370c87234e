package com.fennoria.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.fennoria.main";

  public static final String BUILD_TYPE = "release_aab";
}
