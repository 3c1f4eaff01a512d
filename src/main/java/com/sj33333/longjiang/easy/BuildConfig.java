package com.sj33333.longjiang.easy;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.sj33333.longjiang.easy";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "official";
    public static final int VERSION_CODE = 38;
    public static final String VERSION_NAME = "5.0.7";
    public static final String baseUrl = "https://portal.example/index.php/";
    public static final String baseWebUrl = "https://portal.example/";
}
