package com.renvetia.prototap;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
