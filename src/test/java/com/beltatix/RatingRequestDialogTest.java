/*
 * Follows the rating prompt across repeated launches in one test, where the app keeps its
 * preferences. The prompt appears one second after the fifth launch. "Later" starts the count
 * again, while "never" and "rate" stop the prompt for good, and "rate" also opens the store page
 * for this app.
 */
package com.beltatix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class RatingRequestDialogTest extends AppTestBase {

    @Before
    public void noCookieNotice() throws Exception {
        // An empty configuration leaves the cookie notice off, so the latest alert dialog can only
        // be the rating prompt.
        serve("{}");
    }

    /** Starts the game and returns the rating prompt if it shows after the delay. */
    private static AlertDialog startGame() {
        launch();
        // Moves the clock past the prompt's one-second delay, which idle alone does not reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return shownPrompt();
    }

    private static AlertDialog shownPrompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog may be an earlier prompt that is already dismissed, which counts
        // as not shown.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static AlertDialog promptOnFifthStart() {
        // Starts one to four must show nothing.
        for (int start = 1; start < 5; start++) {
            assertNull(startGame());
        }
        // If launching takes 3 ms, the next idle runs 996 ms, putting the clock 999 ms after
        // started; one more ms reaches exactly 1000.
        long started = SystemClock.uptimeMillis();
        launch();
        // the prompt is asked for in onCreate; launching itself lets a few milliseconds pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 999 - SystemClock.uptimeMillis()));
        assertNull(shownPrompt());
        // One more millisecond reaches the delay, so the prompt shows on time and not early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AlertDialog dialog = shownPrompt();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Enjoying the game?"));
        return dialog;
    }

    @Test
    public void laterCountsAgainAndNeverStopsIt() {
        // "Later" resets the count, so a full new round of five starts is needed.
        promptOnFifthStart().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog dialog = promptOnFifthStart();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // After "never" even a sixth start shows nothing.
        assertNull(startGame());
    }

    @Test
    public void rateOpensTheStorePageAndStopsIt() {
        promptOnFifthStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The store link is opened through the app context and names this app's package.
        assertEquals("market://details?id=com.beltatix.racer.battlecarracing",
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertNull(startGame());
    }
}
