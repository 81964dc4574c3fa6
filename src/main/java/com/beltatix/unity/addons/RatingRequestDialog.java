/*
 * Counts game starts in the app's private preferences and decides when to ask for a rating.
 * registerGameStart adds one to the count, isRatingDialogReady compares it with the threshold, and
 * createAndShowDialog posts the prompt to the main thread after a delay. Its three buttons write
 * back to the same preferences, so the state lives across launches until the app data is cleared.
 */
package com.beltatix.unity.addons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.beltatix.app.ActivityUtils;
import com.beltatix.core.R;

/**
 * Asks the player to rate the app once enough game starts are counted; "later" counts again from
 * zero, rating or "never" stops it for good.
 */
public class RatingRequestDialog {
    private static final String PREFERENCES = "rating_request";
    private static final String KEY_GAME_STARTS = "game_starts";
    private static final String KEY_DONE = "done";
    /**
     * With 5, the prompt becomes ready on the fifth counted start after a reset.
     */
    private static final int GAME_STARTS_BEFORE_REQUEST = 5;

    private final Activity activity;
    private final SharedPreferences preferences;

    private RatingRequestDialog(Activity activity) {
        this.activity = activity;
        // Every instance made on the same app reads and writes the one file named by PREFERENCES.
        preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static RatingRequestDialog create(Activity activity) {
        return new RatingRequestDialog(activity);
    }

    public void registerGameStart() {
        // apply writes to disk in the background but updates the in-memory values at once, so an
        // isRatingDialogReady call right after sees the new count.
        preferences.edit().putInt(KEY_GAME_STARTS, preferences.getInt(KEY_GAME_STARTS, 0) + 1).apply();
    }

    public boolean isRatingDialogReady() {
        // The done flag beats the count: after 4 starts this is false, after the fifth it is true,
        // and once done is set it stays false whatever the count.
        return !preferences.getBoolean(KEY_DONE, false)
                && preferences.getInt(KEY_GAME_STARTS, 0) >= GAME_STARTS_BEFORE_REQUEST;
    }

    public void createAndShowDialog(long delayMillis) {
        // The main looper handler lets any thread call this; the AlertDialog is built and shown
        // there only after delayMillis.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.rating_content)
                        .setPositiveButton(R.string.rate_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is stored before leaving for the store, so the prompt
                                // is not offered again even if the store cannot be opened.
                                preferences.edit().putBoolean(KEY_DONE, true).apply();
                                ActivityUtils.goToUrl(activity, "market://details?id=" + activity.getPackageName());
                            }
                        })
                        .setNeutralButton(R.string.rate_negative, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A count of zero means five more starts are needed before the
                                // prompt is ready again.
                                preferences.edit().putInt(KEY_GAME_STARTS, 0).apply();
                            }
                        })
                        .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the flag changes; the count keeps growing but no longer
                                // matters.
                                preferences.edit().putBoolean(KEY_DONE, true).apply();
                            }
                        })
                        .show();
            }
        }, delayMillis);
    }
}
