/*
 * Callback receiving the fetched configuration, or null when offline.
 */
package com.beltatix.webconfigurator;

public interface WebConfiguratorListener {
	public void onConfigurationDone(WebConfiguration webConfiguration);
}
