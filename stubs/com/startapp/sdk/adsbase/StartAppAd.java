package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.sdk.ads.splash.SplashConfig;

/**
 * Stand-in for the StartApp ad SDK, which no registry serves: no network and nothing drawn. A load
 * marks an ad ready and showing one uses it up; what is shown is logged under the tag "StartApp".
 */
public class StartAppAd {

	public enum AdMode { VIDEO }

	private boolean ready;

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i("StartApp", "splash " + config.theme);
	}

	public void loadAd() {
		// Ready at once; the SDK loads asynchronously.
		ready = true;
	}

	public void loadAd(AdMode mode) {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean showAd() {
		if (ready) {
			Log.i("StartApp", "ad shown");
		}
		boolean shown = ready;
		ready = false;
		return shown;
	}
}
