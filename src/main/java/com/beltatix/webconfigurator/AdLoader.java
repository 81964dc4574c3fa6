package com.beltatix.webconfigurator;

import android.os.AsyncTask;

import com.beltatix.network.v2.Client;
import com.beltatix.network.v2.RequestBuilder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads a package's ad image from the promoter server into a local file on a background task,
 * and answers the listener on the UI thread.
 */
public class AdLoader {

	public static void loadSingleAd(final String packageId, final AdLoaderListener listener) {
		new AsyncTask<Void, Void, String>() {
			// java.io.tmpdir is the app's cache folder on Android
			private final File file = new File(System.getProperty("java.io.tmpdir"), packageId + ".png");

			@Override
			protected String doInBackground(Void... params) {
				try {
					byte[] image = new Client().download(new RequestBuilder(WebConfigurator.URL_AD_BASE + packageId + ".png").createGet());
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(image);
					} finally {
						out.close();
					}
					return null;
				} catch (Exception e) {
					return e.toString();
				}
			}

			@Override
			protected void onPostExecute(String error) {
				if (error == null) {
					listener.onSingleAdLoaded(new HouseAd(packageId, file.getPath()));
				} else {
					listener.onLoadFailed(error);
				}
			}
		}.execute();
	}
}
