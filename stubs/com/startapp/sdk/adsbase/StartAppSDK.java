package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, which no registry serves: no network and nothing drawn; it only
 * logs under the tag "StartApp" what the app asked of it.
 */
public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartApp", "init " + appId);
	}
}
