package com.galnenor;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
