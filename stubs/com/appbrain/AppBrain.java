package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK, which no registry serves: no network and nothing drawn. Once
 * initialised, an interstitial is shown (logged under the tag "AppBrain") each time it is asked for.
 */
public class AppBrain {

	private static boolean initialised;

	public static void init(Context context) {
		initialised = true;
	}

	public static Ads getAds() {
		return new Ads();
	}

	public static class Ads {

		public boolean showInterstitial(Activity activity) {
			if (initialised) {
				Log.i("AppBrain", "interstitial shown");
			}
			return initialised;
		}
	}
}
