/*
 * Base Android activity that connects the game to ad networks, remote configuration, analytics and
 * a rating prompt. onCreate registers itself in NativeHandler and builds the AdMob interstitial
 * and the AdBuddiz and house-ad listeners that end each ad break. initApplication, when invoked,
 * starts the web configuration fetch, the notification hook, the analytics tracker and the rating
 * dialog. When a configuration arrives, promoterListener stores it and triggers the house, AdMob,
 * AdBuddiz and banner loads, which read webConfiguration and so depend on that callback having
 * run. Subclasses supply the ad, Facebook and tracker identifiers through abstract and overridable
 * hooks.
 */
package com.beltatix.unity;

import android.app.NativeActivity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.unity.ads.Banner;
import com.beltatix.analytics.AnalyticsApplication;
import com.beltatix.debug.Debug;
import com.beltatix.legals.CookieDialog;
import com.beltatix.unity.addons.RatingRequestDialog;
import com.beltatix.webconfigurator.AdLoader;
import com.beltatix.webconfigurator.AdLoaderListener;
import com.beltatix.webconfigurator.HouseAd;
import com.beltatix.webconfigurator.HouseInterstitialAd;
import com.beltatix.webconfigurator.PromoUrlBuilder;
import com.beltatix.webconfigurator.WebConfiguration;
import com.beltatix.webconfigurator.WebConfigurator;
import com.beltatix.webconfigurator.WebConfiguratorListener;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public abstract class GameActivity extends NativeActivity {

    protected static final String TAG = "GameActivity";
    /**
     * Created in prepareRatingRequestDialog, so it stays null until initApplication runs.
     */
    RatingRequestDialog ratingDialog;
    /**
     * Assigned only by promoterListener when it gets a non-null configuration; loadHouseAds and
     * loadBannerAds dereference it.
     */
    protected WebConfiguration webConfiguration;

    /**
     * A null configuration is ignored, which leaves MORE_APPS_URL unset and loads no ads at all.
     */
    WebConfiguratorListener promoterListener = new WebConfiguratorListener() {
        @Override
        public void onConfigurationDone(WebConfiguration webConfiguration) {
            if (webConfiguration != null) {
                GameActivity.this.webConfiguration = webConfiguration;

                if (webConfiguration.nullappMoreAppsAdPackages != null) {
                    Debug.log(TAG, "Promoter: more apps ready -> " + webConfiguration.nullappMoreAppsAdPackages);
                    // Tags the link with the source label more_apps_btn; the else branch uses the
                    // default link, so both paths give toMoreApps a URL once a configuration
                    // arrives.
                    NativeHandler.MORE_APPS_URL = PromoUrlBuilder.buildUrl(GameActivity.this, webConfiguration.nullappMoreAppsAdPackages, "more_apps_btn");
                } else {
                    NativeHandler.MORE_APPS_URL = PromoUrlBuilder.getDefaultLink();
                }

                if (webConfiguration.EUCookieMessageEnabled) {
                    CookieDialog.showCookieDialog(GameActivity.this);
                }

                // These run only after the field above is assigned; the last two also read the
                // static per-break network numbers on WebConfiguration.
                loadHouseAds();
                loadAdmobInterstitial();
                loadAdditionalAdNetworks();
                loadBannerAds();
            }
        }
    };

    /**
     * onCreate passes this id to the interstitial, and a null id makes loadAdmobInterstitial skip
     * the request.
     */
    protected abstract String interstitialAdId();

    /**
     * The null default makes loadBannerAds return without creating a banner.
     */
    protected String admobBannerId() {
        return null;
    }

    /**
     * The null default is passed to AdBuddiz in onCreate, and loadAdditionalAdNetworks then skips
     * caching.
     */
    protected String AdBuddizId() {
        return null;
    }

    /**
     * Returning null skips Facebook app activation in onResume.
     */
    protected abstract String facebookAppId();

    protected abstract String gaTrackerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the platform setup, the shared NativeHandler state is filled: the activity that
        // every runOnUiThread call posts to, the interstitial object, and the listeners that run
        // the pending break callback.
        super.onCreate(savedInstanceState);

        /* setup UnityNativeHandler */
        NativeHandler.gameActivity = this;

        /* setup AdNetworks */
        AdNetworksConfigurator listenersHolder = new AdNetworksConfigurator();
        // Create the interstitial.
        NativeHandler.admobInterstitialAd = new InterstitialAd(this);
        NativeHandler.admobInterstitialAd.setAdUnitId(interstitialAdId());
        // This listener runs the pending break callback on close and then requests the next
        // interstitial.
        NativeHandler.admobInterstitialAd.setAdListener(listenersHolder.admobInterstitialListener);

        // test ads only in debuggable builds
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Debuggable builds, detected from the application flags, switch AdBuddiz to test
            // mode.
            AdBuddiz.setTestModeActive();
        }
        AdBuddiz.setPublisherKey(AdBuddizId());
        AdBuddiz.setDelegate(listenersHolder.adBuddizListener);

        // House interstitials end the break on either click or close through this listener.
        HouseInterstitialAd.setAdListener(listenersHolder.nullappInterstitialAdListener);
    }

    /**
     * The configuration result arrives through promoterListener; the notification hook, tracker
     * and rating prompt do not wait for it.
     */
    protected void initApplication() {
        Debug.log(TAG, "loading webconfiguration");
        loadWebConfiguration();

        Debug.log(TAG, "preparing notification if defined");
        prepareNotification();

        // analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The cast requires the manifest's application class to be an AnalyticsApplication; any
        // other class throws ClassCastException here.
        application.getDefaultTracker(gaTrackerId());

        // rate request
        prepareRatingRequestDialog();
    }

    /**
     * Overridable; the default hands promoterListener to a new WebConfigurator and runs it.
     */
    protected void loadWebConfiguration() {
        WebConfigurator promoter = new WebConfigurator(this, promoterListener);
        promoter.run();
    }

    protected void prepareNotification() {
    }

    /**
     * Icon ad first, then house interstitials whether the icon download succeeds or fails; without
     * an icon package only interstitials load, and with neither package only an error is logged.
     */
    protected void loadHouseAds() {
        if (webConfiguration.nullappIconAdPackage != null) {
            Debug.log(TAG, "(1) icon ads is available. downloading it first");
            AdLoader.loadSingleAd(webConfiguration.nullappIconAdPackage, new AdLoaderListener() {
                @Override
                public void onSingleAdLoaded(HouseAd ad) {
                    Debug.log(TAG, "HouseAd loaded: " + ad);
                    // Stored before the Unity message so requestNullappIconAd can resend it later.
                    NativeHandler.nullappIconAd = ad;
                    Debug.log(TAG, "sending messages to unity...");
                    NativeHandler.sendNullappIconAdCallback();

                    Debug.log(TAG, "(2) loading interstitial ads");
                    loadHouseInterstitial();
                }

                @Override
                public void onLoadFailed(String s) {
                    Debug.error(TAG, "icon ads download failed! loading interstitial ads");
                    loadHouseInterstitial();
                }
            });
        } else if (webConfiguration.nullappInterstitialPackages != null) {
            Debug.log(TAG, "(1) no icon ad. loading interstitials only");
            loadHouseInterstitial();
        } else {
            Debug.error(TAG, "NO HOUSE ADS!");
        }
    }

    /**
     * Null-checked again because the icon-ad path calls this even when no interstitial packages
     * are configured.
     */
    private void loadHouseInterstitial() {
        if (webConfiguration.nullappInterstitialPackages == null) {
            Debug.error(TAG, "NO HOUSE INTERSTITIAL ADS");
        } else {
            HouseInterstitialAd.loadAll(webConfiguration.nullappInterstitialPackages);
        }
    }

    protected void loadAdmobInterstitial() {
        // A null interstitial id skips the request; the request registers two test devices.
        if (interstitialAdId() != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("39CF5BA308FF6157F3B5ADD1CA17EF54")
                    .addTestDevice("6DF8E8799B94D3BD3CA76583A4E5859D")

                    .build();

            // Later requests come from admobInterstitialListener after each close.
            NativeHandler.admobInterstitialAd.loadAd(adRequest);
        }
    }

    public void loadAdditionalAdNetworks() {
        Debug.error(TAG, "Loading aditional ad networks...");
        // Adbuddiz
        if (AdBuddizId() != null) {
            // Caches only when an id exists and at least one of the four breaks uses network 2;
            // for example gameExitAdNetwork == 2 with the other three at 1 is enough.
            if (AdNetworksConfigurator.AD_NETWORK_ADBUDDIZ == WebConfiguration.menuAdNetwork
                    || AdNetworksConfigurator.AD_NETWORK_ADBUDDIZ == WebConfiguration.gameEnterAdNetwork
                    || AdNetworksConfigurator.AD_NETWORK_ADBUDDIZ == WebConfiguration.inGameAdNetwork
                    || AdNetworksConfigurator.AD_NETWORK_ADBUDDIZ == WebConfiguration.gameExitAdNetwork) {
                Debug.log(TAG, "AdBuddiz found. loading SDK...");
                AdBuddiz.cacheAds(this);
            }
        } else {
        	Debug.error(TAG, "AdBuddiz id not set");
        }
    }

    private void loadBannerAds() {
        // Needs both the configuration flag and a non-null banner id before anything is created.
        if (!webConfiguration.admobBannerEnabled) {
            Debug.log(TAG, "banner ad disabled");
        } else {
            Debug.log(TAG, "loading banner ad");

            if (admobBannerId() == null) {
                Debug.error(TAG, "no AdmobBannerId set!");
                return;
            }

            // Kept in NativeHandler so the show, hide and destroy calls can reach it; it stays
            // null whenever this method returns early.
            NativeHandler.admobBanner = new Banner(this);

            NativeHandler.admobBanner.create(admobBannerId(), AdSize.BANNER, 2);
            AdRequest bannerRequest = new AdRequest.Builder()
                    .addTestDevice("6DF8E8799B94D3BD3CA76583A4E5859D")
                    .build();

            NativeHandler.admobBanner.loadAd(bannerRequest);
        }
    }

    protected void prepareRatingRequestDialog() {
        // RatingRequest
        ratingDialog = RatingRequestDialog.create(this);
        // The start is registered on every call; the dialog is shown, with 1000L passed to
        // createAndShowDialog, only when isRatingDialogReady returns true.
        ratingDialog.registerGameStart();

        if (ratingDialog.isRatingDialogReady()) {
            ratingDialog.createAndShowDialog(1000L);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        if (facebookAppId() != null) {
            // Runs on every resume, not just the first, whenever facebookAppId is non-null.
            AppEventsLogger.activateApp(this, facebookAppId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the platform teardown.
        NativeHandler.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop reports follow the visible lifecycle so analytics can track the activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
