package calberia.app.jushi_v2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "calberia.app.wdtv";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "uc";
    public static final int VERSION_CODE = 20170704;
    public static final String VERSION_NAME = "3.2.3";
}
