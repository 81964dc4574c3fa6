/*
 * Opens a URL by starting an activity that views it, such as a store page or browser.
 */
package com.beltatix.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

    public static void goToUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
