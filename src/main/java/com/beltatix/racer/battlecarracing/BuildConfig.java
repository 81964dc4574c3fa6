package com.beltatix.racer.battlecarracing;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
