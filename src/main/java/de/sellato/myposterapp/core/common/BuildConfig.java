package de.sellato.myposterapp.core.common;

/**
 * Build constants of the core module. BUILD_TYPE "release" makes isTestEnvironment() and
 * isUiTestEnvironment() false.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
