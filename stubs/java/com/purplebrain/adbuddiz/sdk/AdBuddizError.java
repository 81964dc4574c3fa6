package com.purplebrain.adbuddiz.sdk;

/** Stand-in for the AdBuddiz SDK's error type. */
public enum AdBuddizError {
    ACTIVITY_FINISHING
}
