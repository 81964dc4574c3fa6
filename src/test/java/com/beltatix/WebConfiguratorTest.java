/*
 * Runs the web configurator on its own and through the launched activity. configure waits for the
 * listener and returns what it received. The tests cover the fields filled from the sample answer
 * with some packages installed, the offline case, an answer that is not JSON, the more-apps and
 * URL links, and the cookie notice that follows the configuration.
 */
package com.beltatix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.beltatix.unity.NativeHandler;
import com.beltatix.webconfigurator.WebConfiguration;
import com.beltatix.webconfigurator.WebConfigurator;
import com.beltatix.webconfigurator.WebConfiguratorListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import promoter.PromoterServer;

public class WebConfiguratorTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An array element, because the anonymous listener cannot assign a local variable.
     */
    private final WebConfiguration[] received = new WebConfiguration[1];
    private boolean done;

    private WebConfiguration configure() {
        new WebConfigurator(context, new WebConfiguratorListener() {
            @Override
            public void onConfigurationDone(WebConfiguration webConfiguration) {
                done = true;
                received[0] = webConfiguration;
            }
        }).run();
        // Lets the posted result reach the listener; done then shows the callback actually came.
        idle();
        assertTrue(done);
        return received[0];
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void servedConfigurationFillsFieldsWithoutInstalledPackages() {
        // Marking drift and truck installed checks that installed packages are left out of the
        // served lists.
        install("com.example.drift");
        install("com.example.truck");
        WebConfiguration configuration = configure();
        assertEquals("com.example.rally", configuration.nullappIconAdPackage);
        assertEquals(Arrays.asList("com.example.rally"), Arrays.asList(configuration.nullappInterstitialPackages));
        assertNull(configuration.nullappMoreAppsAdPackages);
        assertTrue(configuration.EUCookieMessageEnabled);
        assertTrue(configuration.admobBannerEnabled);
        // The ad network per break is stored in static fields, in the order menu, game enter, in
        // game and game exit.
        assertEquals(Arrays.asList(3, 2, 1, 0), Arrays.asList(WebConfiguration.menuAdNetwork,
                WebConfiguration.gameEnterAdNetwork, WebConfiguration.inGameAdNetwork, WebConfiguration.gameExitAdNetwork));
    }

    @Test
    public void offlineGivesNullWithoutARequest() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device count as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(configure());
        // The listener still gets called, with null, and the server is never asked.
        assertTrue(PromoterServer.REQUESTS.isEmpty());
    }

    @Test
    public void answerThatIsNotJsonLeavesTheDefaults() throws Exception {
        // The answer is not JSON, so the defaults stay: null package lists and both flags false.
        serve("<html>maintenance</html>");
        WebConfiguration configuration = configure();
        assertNull(configuration.nullappIconAdPackage);
        assertNull(configuration.nullappInterstitialPackages);
        assertFalse(configuration.EUCookieMessageEnabled);
        assertFalse(configuration.admobBannerEnabled);
    }

    @Test
    public void moreAppsOpensTheLinkOfTheFirstPackageOrTheDefault() throws Exception {
        Activity activity = launch().get();
        // The sample's first more-apps package is truck, and the referrer names the more-apps
        // button.
        NativeHandler.toMoreApps();
        assertEquals("market://details?id=com.example.truck&referrer=utm_source%3Dcom.beltatix.racer.battlecarracing"
                + "%26utm_medium%3Dmore_apps_btn", shadowOf(activity).getNextStartedActivity().getDataString());

        // An empty list falls back to the publisher search link.
        serve("{'nullapp_more_games_ad': []}");
        activity = launch().get();
        NativeHandler.toMoreApps();
        assertEquals("market://search?q=pub:Beltatix", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void toUrlOpensTheUrl() {
        Activity activity = launch().get();
        NativeHandler.toURL("https://example.com/privacy");
        assertEquals("https://example.com/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void cookieNoticeFollowsTheConfigurationAndItsButtonClosesIt() throws Exception {
        serve("{'eu_message_enabled': false}");
        launch();
        // Disabled in the configuration, so no alert dialog is made.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        serve("{'eu_message_enabled': true}");
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("cookies"));
        // The positive button is the only one, and clicking it closes the notice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
