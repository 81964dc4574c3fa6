package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad sizes. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
