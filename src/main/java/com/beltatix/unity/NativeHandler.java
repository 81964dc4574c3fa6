/*
 * Static bridge between the Unity game and the Android ad and link code. Unity calls one of four
 * break methods, each of which stores a BreakCallback and passes that break's configured network
 * number to showInterstitialAd. That method shows the matching ad on the UI thread or, when the ad
 * is not ready or no network matches, runs the callback at once. The ad listeners run the same
 * callback when an ad closes, so each break ends with one message to the game object. All fields
 * are shared static state filled by GameActivity, which must set gameActivity before any method
 * that posts to the UI thread.
 */
package com.beltatix.unity;

import com.google.android.gms.ads.InterstitialAd;
import com.google.unity.ads.Banner;
import com.beltatix.app.ActivityUtils;
import com.beltatix.debug.Debug;
import com.beltatix.webconfigurator.HouseAd;
import com.beltatix.webconfigurator.HouseInterstitialAd;
import com.beltatix.webconfigurator.PromoUrlBuilder;
import com.beltatix.webconfigurator.WebConfiguration;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.unity3d.player.UnityPlayer;

public class NativeHandler {

    // holds reference to the current game Activity
    public static GameActivity gameActivity;
    /**
     * Set by GameActivity once a configuration arrives; null before that.
     */
    public static String MORE_APPS_URL;
    private static final String TAG = "UnityNativeHandler";

    public static InterstitialAd admobInterstitialAd;
    /**
     * Stays null until the icon ad loads, so sendNullappIconAdCallback sends nothing before then.
     */
    public static HouseAd nullappIconAd = null;
    /**
     * Only the latest break's callback is kept; a new break replaces one still waiting on its ad.
     */
    public static BreakCallback breakCallback;
    /**
     * Non-null only after GameActivity creates a banner, so the show, hide and destroy methods
     * check it.
     */
    public static Banner admobBanner = null;

    /**
     * Lets Unity ask again for the icon ad, resending it on the UI thread.
     */
    public static void requestNullappIconAd() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendNullappIconAdCallback();
            }
        });
    }

    /**
     * Sends two messages to the game object: first the click URL built with source label
     * nullappIconAd, then the image path.
     */
    public static void sendNullappIconAdCallback() {
        if (nullappIconAd != null) {
            UnityPlayer.UnitySendMessage("game", "SetBannerAdUrl", PromoUrlBuilder.buildUrl(gameActivity, nullappIconAd.packageId, "nullappIconAd"));
            UnityPlayer.UnitySendMessage("game", "OnBannerAdAvailable", nullappIconAd.adImagePath);
        }
    }

    public static void onMenuBreak() {
        Debug.log(TAG, "called break: onMenuBreak");

        breakCallback = new BreakCallback() {
            @Override
            public void execute() {
                sendMenuBreakCallback();
            }
        };
        showInterstitialAd(WebConfiguration.menuAdNetwork);
    }

    public static void onGameEnter() {
        Debug.log(TAG, "called break: onGameEnter");

        breakCallback = new BreakCallback() {
            @Override
            public void execute() {
                sendGameEnterCallback();
            }
        };
        showInterstitialAd(WebConfiguration.gameEnterAdNetwork);
    }

    public static void onGameBreak() {
        Debug.log(TAG, "called break: onGameBreak");

        breakCallback = new BreakCallback() {
            @Override
            public void execute() {
                sendGameBreakCallback();
            }
        };
        // in-game breaks fall back to AdMob when no network is configured
        if (WebConfiguration.inGameAdNetwork == 0)
            WebConfiguration.inGameAdNetwork = AdNetworksConfigurator.AD_NETWORK_ADMOB;
        // The fallback writes into the shared static, so later in-game breaks and
        // loadAdditionalAdNetworks see 1 instead of 0.
        showInterstitialAd(WebConfiguration.inGameAdNetwork);
    }

    public static void onGameExit() {
        Debug.log(TAG, "called break: onGameExit");

        breakCallback = new BreakCallback() {
            @Override
            public void execute() {
                sendGameExitCallback();
            }
        };

        showInterstitialAd(WebConfiguration.gameExitAdNetwork);
    }

    /**
     * Numbers follow AdNetworksConfigurator: 1 AdMob, 2 AdBuddiz, 3 house ads; any other value,
     * such as an unset 0 for menu or exit breaks, runs the callback immediately on the calling
     * thread.
     */
    private static void showInterstitialAd(int adBreak){
        Debug.log(TAG, "looking for ad network at this break...");
        switch (adBreak) {
            case AdNetworksConfigurator.AD_NETWORK_ADMOB:
                showAdmobInterstitialAd();
                break;

            case AdNetworksConfigurator.AD_NETWORK_ADBUDDIZ:
                showAdBuddizInterstitialAd();
                break;

            case AdNetworksConfigurator.AD_NETWORK_NULLAPP:
                showNullappInterstitialAd();
                break;

            default:
                Debug.log(TAG, "no ad network defined for this break. sending callback...");
                breakCallback.execute();
        }
    }

    /**
     * Posted to the UI thread through gameActivity, like every show path here.
     */
    public static void toURL(final String url) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.goToUrl(gameActivity, url);
            }
        });
    }

    public static void toMoreApps() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MORE_APPS_URL is read when the Runnable runs, not when toMoreApps is called.
                ActivityUtils.goToUrl(gameActivity, MORE_APPS_URL);
            }
        });
    }

    public static void showAdmobBannerAd() {
        if (admobBanner != null)
            admobBanner.show();
    }

    public static void hideAdmobBannerAd() {
        if (admobBanner != null)
            admobBanner.hide();
    }

    /**
     * Only the banner is released; the static fields keep their values.
     */
    public static void destroy() {
        if (admobBanner != null)
            admobBanner.destroy();
    }

    private static void showAdmobInterstitialAd() {
        Debug.log(TAG, "ADMOB");
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread; an unloaded ad ends the break at once, so
                // the game is not left waiting for a close event.
                if (admobInterstitialAd.isLoaded()) {
                    admobInterstitialAd.show();
                } else {
                    breakCallback.execute();
                }
            }
        });

    }

    private static void showAdBuddizInterstitialAd() {
        Debug.log(TAG, "ADBUDDIZ");

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as AdMob: show when cached, otherwise resume immediately.
                if (AdBuddiz.isReadyToShowAd(gameActivity)) {
                    AdBuddiz.showAd(gameActivity);
                } else {
                    breakCallback.execute();
                }
            }
        });
    }

    private static void showNullappInterstitialAd() {
        Debug.log(TAG, "NULLAPP");

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern for house interstitials, using their ready state.
                if (HouseInterstitialAd.isReady()) {
                    HouseInterstitialAd.show(gameActivity);
                } else {
                    breakCallback.execute();
                }
            }
        });
    }

    /**
     * Each sender targets the Unity object game with an empty argument; only the method name tells
     * the game which break finished.
     */
    public static void sendMenuBreakCallback() {
        UnityPlayer.UnitySendMessage("game", "OnMenuBreakCallback", "");
    }

    public static void sendGameEnterCallback() {
        UnityPlayer.UnitySendMessage("game", "OnGameEnterCallback", "");
    }

    public static void sendGameBreakCallback() {
        UnityPlayer.UnitySendMessage("game", "OnGameBreakCallback", "");
    }

    public static void sendGameExitCallback() {
        UnityPlayer.UnitySendMessage("game", "OnGameExitCallback", "");
    }
}
