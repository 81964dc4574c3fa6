/*
 * Checks the house ads that the app builds from the served package lists. The icon ad is
 * downloaded at launch and passed to the game as a store link and a local image path, and can be
 * sent again on request. The house interstitial shows the served image and ends the menu break on
 * close or on tap; with no image loaded the break ends at once.
 */
package com.beltatix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;

import com.beltatix.core.R;
import com.beltatix.unity.NativeHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class HouseAdsTest extends AppTestBase {

    @Test
    public void iconAdIsHandedToUnityAndAgainOnRequest() throws Exception {
        launch();
        // Uri.encode turns "=" into %3D and "&" into %26, so the whole referrer sits in one query
        // value after "referrer=".
        String link = "market://details?id=com.example.drift&referrer=utm_source%3Dcom.beltatix.racer.battlecarracing"
                + "%26utm_medium%3DnullappIconAd";
        String path = NativeHandler.nullappIconAd.adImagePath;
        assertEquals(Arrays.asList("game.SetBannerAdUrl(" + link + ")", "game.OnBannerAdAvailable(" + path + ")"),
                UnityPlayer.MESSAGES);
        // The local file holds exactly the bytes served for the package.
        assertArrayEquals(Files.readAllBytes(new File(SAMPLE, "apps/promoter/icons_v3/com.example.drift.png").toPath()),
                Files.readAllBytes(new File(path).toPath()));

        UnityPlayer.MESSAGES.clear();
        // A request resends both messages, the link and the path.
        NativeHandler.requestNullappIconAd();
        assertEquals(2, UnityPlayer.MESSAGES.size());
    }

    @Test
    public void houseInterstitialShowsTheServedImageAndEndsTheBreakOnCloseOrTap() throws Exception {
        // the icon's image is missing on the server: the interstitials load all the same
        serve("{'nullapp_icon_ad': ['com.example.gone'], 'nullapp_interstitial_ad': ['com.example.rally'], 'menu_ad_network': 3}");
        Activity activity = launch().get();
        // The icon's download failed, so the game is told nothing.
        assertTrue(UnityPlayer.MESSAGES.isEmpty());

        NativeHandler.onMenuBreak();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.ad_image);
        // 320 is the width of the sample image served for com.example.rally.
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        Button close = dialog.findViewById(R.id.btn_close);
        assertEquals("Close", close.getText().toString());
        // Closing dismisses the dialog and sends the break callback.
        close.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("game.OnMenuBreakCallback()"), UnityPlayer.MESSAGES);

        NativeHandler.onMenuBreak();
        dialog = ShadowDialog.getLatestDialog();
        // A tap on the image also dismisses the dialog and ends the break.
        dialog.findViewById(R.id.ad_image).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, UnityPlayer.MESSAGES.size());
        // The tapped ad opens the store page for its package, followed by the referrer.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.rally&"));
    }

    @Test
    public void breakEndsAtOnceWhenNoHouseInterstitialLoaded() throws Exception {
        serve("{'nullapp_interstitial_ad': ['com.example.gone'], 'menu_ad_network': 3}");
        launch();
        NativeHandler.onMenuBreak();
        // The only interstitial's image is missing, so no ad loads and no dialog is made.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("game.OnMenuBreakCallback()"), UnityPlayer.MESSAGES);
    }
}
