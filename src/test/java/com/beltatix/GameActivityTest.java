/*
 * Drives the game activity through the static NativeHandler entry points that the Unity game
 * calls. Each test serves a configuration that picks an ad network per break, launches the
 * activity, then checks the messages that reach the game object, the state of the ad objects, and
 * what reaches analytics and the Facebook app link. Static NativeHandler fields carry over between
 * launches, so some tests reset or replace them first.
 */
package com.beltatix;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.beltatix.analytics.AnalyticsApplication;
import com.beltatix.racer.UnityPlayerNativeActivity;
import com.beltatix.unity.NativeHandler;
import com.beltatix.webconfigurator.WebConfiguration;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import promoter.PromoterServer;

public class GameActivityTest extends AppTestBase {
    /**
     * Network 1 for the menu, 2 for entering a game and 7 for leaving one; the in-game break is
     * left out.
     */
    private static final String BREAKS = "{'menu_ad_network': 1, 'game_enter_ad_network': 2, 'game_exit_ad_network': 7}";

    @Test
    public void launchRegistersShowsUnityAndLoadsConfiguration() {
        UnityPlayerNativeActivity activity = launch().get();
        // The launched activity stores itself in a static field, through which the NativeHandler
        // calls reach it.
        assertSame(activity, NativeHandler.gameActivity);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The configuration request names this app's package as the app parameter.
        assertTrue(PromoterServer.REQUESTS.get(0).endsWith("api_v2.php?app=com.beltatix.racer.battlecarracing"));
    }

    @Test
    public void eachBreakRoutesToItsNetworkAndEndsWithItsCallback() throws Exception {
        serve(BREAKS);
        launch();
        // Network 2 is named by the game-enter break, so its ads are fetched at launch.
        assertTrue(AdBuddiz.isReadyToShowAd(NativeHandler.gameActivity));
        // Clears the launch messages, so only the four break callbacks are compared.
        UnityPlayer.MESSAGES.clear();
        NativeHandler.onMenuBreak();
        NativeHandler.onGameEnter();
        NativeHandler.onGameBreak();
        NativeHandler.onGameExit();
        // Lets callbacks posted from the breaks run before the list is checked.
        idle();
        assertEquals(Arrays.asList("game.OnMenuBreakCallback()", "game.OnGameEnterCallback()",
                "game.OnGameBreakCallback()", "game.OnGameExitCallback()"), UnityPlayer.MESSAGES);
        // the in-game break with none configured used AdMob, whose close loaded the next interstitial
        assertEquals(1, WebConfiguration.inGameAdNetwork);
        // The close of the AdMob ad loaded a new one, ready for the next break.
        assertTrue(NativeHandler.admobInterstitialAd.isLoaded());
    }

    @Test
    public void admobNotLoadedEndsTheBreakAtOnce() throws Exception {
        serve(BREAKS);
        launch();
        // A fresh InterstitialAd has never loaded, so the menu break has nothing to show.
        NativeHandler.admobInterstitialAd = new InterstitialAd(NativeHandler.gameActivity);
        UnityPlayer.MESSAGES.clear();
        NativeHandler.onMenuBreak();
        // The callback comes back at once, without idle, as no ad was shown.
        assertEquals(Arrays.asList("game.OnMenuBreakCallback()"), UnityPlayer.MESSAGES);
    }

    @Test
    public void adBuddizIsCachedOnlyWhenABreakNamesIt() throws Exception {
        serve("{'menu_ad_network': 1}");
        launch();
        // Only network 1 is named, so nothing is fetched for network 2.
        assertFalse(AdBuddiz.isReadyToShowAd(NativeHandler.gameActivity));
        // a release build serves real ads
        assertFalse(AdBuddiz.testMode);
    }

    @Test
    public void adBuddizFailingToShowEndsTheBreak() throws Exception {
        serve("{'menu_ad_network': 2}");
        launch();
        // A finished activity cannot show the ad, so the break must end through the failure path.
        NativeHandler.gameActivity.finish();
        UnityPlayer.MESSAGES.clear();
        NativeHandler.onMenuBreak();
        assertEquals(Arrays.asList("game.OnMenuBreakCallback()"), UnityPlayer.MESSAGES);
    }

    @Test
    public void bannerFollowsTheConfigurationAndUnityAndIsDestroyedWithTheActivity() throws Exception {
        // The banner field is static, so a banner from an earlier launch is cleared first.
        NativeHandler.admobBanner = null;
        serve("{'admob_banner_enabled': false}");
        launch();
        assertNull(NativeHandler.admobBanner);

        serve("{'admob_banner_enabled': true}");
        ActivityController<UnityPlayerNativeActivity> controller = launch();
        assertTrue(NativeHandler.admobBanner.loaded);
        // This unit id comes from the app's own setup, not from the served configuration.
        assertEquals("ca-app-pub-0000000000000000/1111111111", NativeHandler.admobBanner.adUnitId);
        NativeHandler.showAdmobBannerAd();
        assertTrue(NativeHandler.admobBanner.shown);
        NativeHandler.hideAdmobBannerAd();
        assertFalse(NativeHandler.admobBanner.shown);
        // Destroying the activity destroys the banner through the same static field.
        controller.pause().stop().destroy();
        assertTrue(NativeHandler.admobBanner.destroyed);
    }

    @Test
    public void analyticsTrackerAndActivityStartStopAreReported() {
        ActivityController<UnityPlayerNativeActivity> controller = launch();
        UnityPlayerNativeActivity activity = controller.get();
        AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
        // The tracker was made at launch with the app's own id and is kept, so the id passed here
        // is ignored.
        assertEquals("UA-00000000-0", application.getDefaultTracker("another id").trackingId);
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
        // The activity reports its start and stop to analytics as they happen.
        assertTrue(analytics.started.contains(activity));
        controller.pause().stop();
        assertTrue(analytics.stopped.contains(activity));
    }

    @Test
    public void facebookAppIsActivatedOnResume() {
        // activation records the app link that opened the app by marking its intent
        Bundle referer = new Bundle();
        referer.putString("package", "com.example.referrer");
        Bundle appLink = new Bundle();
        appLink.putBundle("referer_app_link", referer);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("al_applink_data", appLink);
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class, intent).create().start();
        assertFalse(intent.getBooleanExtra("_fbSourceApplicationHasBeenSet", false));
        controller.resume();
        // The resume alone sets the mark on the launching intent.
        assertTrue(intent.getBooleanExtra("_fbSourceApplicationHasBeenSet", false));
    }
}
