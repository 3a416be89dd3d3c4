package com.braderel.policeradio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
