/*
 * Shows the cookie notice as an alert dialog, with the message from the game's resources and an OK
 * button that only closes it.
 */
package com.beltatix.legals;

import android.app.Activity;
import android.app.AlertDialog;

import com.beltatix.core.R;

/**
 * The EU cookie notice; its button closes it.
 */
public class CookieDialog {

    public static void showCookieDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(com.beltatix.racer.battlecarracing.R.string.eu_cookie_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
