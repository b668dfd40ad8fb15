package com.calberia.juxian;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.calberia.juxian";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 201800115;
    public static final String VERSION_NAME = "1.0";
}
