/*
 * Single action run to resume the game once an ad break ends.
 */
package com.beltatix.unity;

public abstract class BreakCallback {
    public abstract void execute();
}
