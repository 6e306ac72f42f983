package com.talvofen.zxandroid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
