/*
 * Holds the house interstitial ads in static state that all callers share. loadAll starts one
 * download per package and adds each image that arrives. show then rotates through the loaded ads
 * in a full-screen dialog and reports a tap or a close to the listener set with setAdListener.
 */
package com.beltatix.webconfigurator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.beltatix.app.ActivityUtils;
import com.beltatix.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen house interstitials of the packages whose images loaded, shown in turn.
 */
public class HouseInterstitialAd {
	private static HouseInterstitialAdListener adListener;
	/**
	 * Filled in the order downloads finish, which may differ from the order of the package array.
	 */
	private static final List<HouseAd> ads = new ArrayList<HouseAd>();
	/**
	 * Keeps counting across loadAll calls, so the rotation does not restart after a reload.
	 */
	private static int shown = 0;

	public static void setAdListener(HouseInterstitialAdListener listener) {
		adListener = listener;
	}

	public static void loadAll(String[] packages) {
		// Downloads still running from an earlier call can add their ads after this clear.
		ads.clear();
		for (String packageId : packages) {
			AdLoader.loadSingleAd(packageId, new AdLoaderListener() {
				@Override
				public void onSingleAdLoaded(HouseAd ad) {
					ads.add(ad);
				}

				@Override
				public void onLoadFailed(String reason) {
				}
			});
		}
	}

	public static boolean isReady() {
		// Callers must check this before show, since show divides by the list size.
		return !ads.isEmpty();
	}

	public static void show(final Activity activity) {
		// With 2 ads, calls with shown at 0, 1 and 2 pick index 0, 1 and 0.
		final HouseAd ad = ads.get(shown++ % ads.size());
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.interstitial_ad_layout);
		ImageView image = (ImageView) dialog.findViewById(R.id.ad_image);
		image.setImageBitmap(BitmapFactory.decodeFile(ad.adImagePath));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.goToUrl(activity, PromoUrlBuilder.buildUrl(activity, ad.packageId, "interstitial"));
				dialog.dismiss();
				// The listener must be set before the user taps or closes, since it is called
				// without a null check.
				adListener.onAdClicked();
			}
		});
		dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				adListener.onClosed();
			}
		});
		dialog.show();
	}
}
