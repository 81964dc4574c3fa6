package com.beltatix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltatix.racer.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import promoter.PromoterServer;

/**
 * Serves a configuration from the promoter stand-in, runs background tasks inline and launches the
 * app's activity as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Relative to the working directory of the test run; holds the sample configuration and
     * images.
     */
    protected static final String SAMPLE = "stubs/promoter";

    @Before
    public void startPromoter() throws Exception {
        PromoterServer.start();
        PromoterServer.ROOT = new File(SAMPLE);
        PromoterServer.REQUESTS.clear();
        UnityPlayer.MESSAGES.clear();
        // Tasks run on the calling thread, so downloads end inside execute and only the callbacks
        // posted to the main looper remain for idle to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Serves this JSON as the configuration, with the sample images. */
    protected static void serve(String json) throws Exception {
        File root = Files.createTempDirectory("promoter").toFile();
        File api = new File(root, "apps/promoter/api_v2.php");
        api.getParentFile().mkdirs();
        // Single quotes become double quotes, so tests can write JSON inside Java strings without
        // escaping.
        Files.write(api.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
        // Links the sample image folder so a custom configuration still finds its images.
        Files.createSymbolicLink(new File(root, "apps/promoter/icons_v3").toPath(),
                new File(SAMPLE, "apps/promoter/icons_v3").getAbsoluteFile().toPath());
        PromoterServer.ROOT = root;
    }

    protected static ActivityController<UnityPlayerNativeActivity> launch() {
        // setup runs create, start, post-create, resume and makes the activity visible.
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        // Runs only the main looper tasks that are already due; posts with a delay stay queued
        // until the clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
