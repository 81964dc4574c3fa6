package com.beltatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.beltatix.racer.UnityPlayerNativeActivity;
import com.beltatix.unity.NativeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import promoter.PromoterServer;

/**
 * The start command, not a test (the default test run leaves it out): launches the app as Android
 * does, with the promoter stand-in serving, waits until the configuration and the ads have loaded,
 * then makes the NativeHandler calls named in -Dcalls (NAME or NAME:ARGUMENT, comma-separated) as the
 * Unity game does. It prints what "game" receives, each dialog shown and each URL opened.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final ThreadPoolExecutor background =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private int dialogsShown;

    @Test
    public void start() throws Exception {
        PromoterServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        UnityPlayerNativeActivity activity =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class, launcher).setup().get();
        System.out.println("launched " + activity.getLocalClassName() + ", content: "
                + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass().getName());
        settle();
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("Unity calls NativeHandler." + call);
            String[] nameAndArgument = call.split(":", 2);
            if (nameAndArgument.length == 1) {
                NativeHandler.class.getMethod(call).invoke(null);
            } else {
                NativeHandler.class.getMethod(nameAndArgument[0], String.class).invoke(null, nameAndArgument[1]);
            }
            settle();
        }
    }

    /** Runs the background tasks and the main looper until both are idle, then reports. */
    private void settle() throws InterruptedException {
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        } while (background.getCompletedTaskCount() < background.getTaskCount()
                || !shadowOf(Looper.getMainLooper()).isIdle());
        for (; dialogsShown < ShadowDialog.getShownDialogs().size(); dialogsShown++) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(dialogsShown);
            String text = dialog instanceof AlertDialog
                    ? shadowOf((AlertDialog) dialog).getMessage() + " [" + button(dialog, AlertDialog.BUTTON_POSITIVE)
                    + button(dialog, AlertDialog.BUTTON_NEUTRAL) + button(dialog, AlertDialog.BUTTON_NEGATIVE) + " ]"
                    : "house interstitial [" + button(dialog, com.beltatix.core.R.id.btn_close) + " ]";
            System.out.println("dialog shown: " + text);
        }
        for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("URL opened: " + opened.getDataString());
        }
    }

    private static String button(Dialog dialog, int which) {
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : dialog.findViewById(which);
        return button == null || button.getVisibility() != Button.VISIBLE ? "" : " " + button.getText();
    }
}
