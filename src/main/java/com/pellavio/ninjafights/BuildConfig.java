package com.pellavio.ninjafights;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
