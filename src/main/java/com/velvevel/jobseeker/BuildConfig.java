/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.velvevel.jobseeker;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
