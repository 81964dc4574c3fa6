/*
 * Fetches remote configuration for the running app and hands it to a listener. run checks
 * connectivity; when offline the listener gets null at once, otherwise a background task sends a
 * GET carrying the package name, parses the JSON into one WebConfiguration and delivers it when
 * the task completes. Network or parse failures are only logged, so the listener may then receive
 * a partly filled or default object.
 */
package com.beltatix.webconfigurator;

import android.content.Context;
import android.os.AsyncTask;

import com.beltatix.app.AppUtils;
import com.beltatix.debug.Debug;
import com.beltatix.network.NetworkUtils;
import com.beltatix.network.v2.Client;
import com.beltatix.network.v2.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebConfigurator {
	
	private static final String TAG = "WebConfigurator";
	public static final String URL_API = "http://apps-host.example/apps/promoter/api_v2.php";
	public static final String URL_AD_BASE = "http://apps-host.example/apps/promoter/icons_v3/";
	private WebConfiguratorListener webConfiguratorListener;
	private WebConfiguration webConfiguration;
	private Context context;
	
	public WebConfigurator(Context context, WebConfiguratorListener listener) {
		webConfiguratorListener = listener;
		webConfiguration = new WebConfiguration();
		this.context = context;
	}
	
	/**
	 * Each online call starts a new task that writes into the same configuration object, so
	 * repeated calls overwrite it.
	 */
	public void run() {
		Debug.log(TAG, "starting...");

		boolean isOnline = NetworkUtils.isOnline(context);
		if (isOnline) {
			new PromoAsyncTask().execute();
		} else {
			Debug.log(TAG, "We are offline");
			if (webConfiguratorListener != null) {
				webConfiguratorListener.onConfigurationDone(null);
			}
		}
	}
	
	private class PromoAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			Client client = new Client();
			RequestBuilder getRequest = new RequestBuilder(URL_API);
			getRequest.addRequestParam("app", AppUtils.getPackageName(context));
			try {
				String response = client.executeSync(getRequest.createGet());
				Debug.log(TAG, "Got the response: " + response);
				JSONObject jMessage = new JSONObject(response);
				
				// The opt calls return null, false or 0 for missing keys instead of throwing, so
				// absent keys reset flags and ad network numbers to those defaults.
				JSONArray jNullappIconAd = jMessage.optJSONArray("nullapp_icon_ad");
				JSONArray jNullappInterstitialAd = jMessage.optJSONArray("nullapp_interstitial_ad");
				JSONArray jNullappMoreApps = jMessage.optJSONArray("nullapp_more_games_ad");
				
				webConfiguration.EUCookieMessageEnabled = jMessage.optBoolean("eu_message_enabled");
				webConfiguration.admobBannerEnabled = jMessage.optBoolean("admob_banner_enabled");
				
				/** dynamic states and number fields used as ad network state*/
				WebConfiguration.menuAdNetwork = jMessage.optInt("menu_ad_network");
				WebConfiguration.gameEnterAdNetwork = jMessage.optInt("game_enter_ad_network");
				WebConfiguration.inGameAdNetwork = jMessage.optInt("in_game_ad_network");
				WebConfiguration.gameExitAdNetwork = jMessage.optInt("game_exit_ad_network");
				
				if (jNullappIconAd != null && jNullappIconAd.length() != 0) {
					// null when every listed package is already installed
					String[] iconPackages = getPackageArray(jNullappIconAd);
					if (iconPackages != null) {
						// Only the first uninstalled package is kept; for example, with [a, b, c]
						// and a installed, this yields b.
						webConfiguration.nullappIconAdPackage = iconPackages[0];
					}
				}

				if ((jNullappInterstitialAd != null) && (jNullappInterstitialAd.length() != 0)) {
					// Unlike the icon case, the whole filtered array is stored, and it may be
					// null.
					webConfiguration.nullappInterstitialPackages = getPackageArray(jNullappInterstitialAd);
				}

				// There is no emptiness check here; an empty array makes getPackageArray return
				// null, so the field stays unchanged.
				if (jNullappMoreApps != null) {
					String[] moreAppsPackages = getPackageArray(jNullappMoreApps);
					if (moreAppsPackages != null) {
						webConfiguration.nullappMoreAppsAdPackages = moreAppsPackages[0];
					}
				}

			} catch (Exception e) {
				// Any failure stops the remaining parsing, but fields already set are kept and
				// onPostExecute still notifies the listener.
				Debug.error(TAG, "exception in data: " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Debug.log(TAG, "configurating done: " + webConfiguration);
			
			if (webConfiguratorListener != null) {
				webConfiguratorListener.onConfigurationDone(webConfiguration);
			}
		}
		
		/**
		 * Returns the entries that are not installed, in response order, or null instead of an
		 * empty array when none remain.
		 */
		private String[] getPackageArray(JSONArray jPackageIds) throws JSONException {
			
			List<String> packageList = new ArrayList<String>();
			
			int n = jPackageIds.length();
			for (int i = 0; i < n; i++) {
				String app = jPackageIds.getString(i);
				
				if (AppUtils.isPackageInstalled(context, app) == false) {
					packageList.add(app);
				}
			}
			
			return packageList.size() < 1 ? null : packageList.toArray(new String[packageList.size()]);
		}
	}
}
