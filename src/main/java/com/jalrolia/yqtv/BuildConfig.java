package com.jalrolia.yqtv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
