package com.sellatec.security;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
