package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad request; it carries nothing. */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
