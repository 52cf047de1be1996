/*
 * Shows interstitial ads from StartApp and AppBrain in turn, plus a network check and a store
 * rating link. One shared instance keeps the activity and a preloaded StartApp ad. Constructing an
 * instance loads the first ad. Each successful showAds advances a static index and loads the next
 * ad. The static helpers act on that shared instance only after getInstance has created it.
 */
package com.evvevan.funny.jokes.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.appbrain.AppBrain;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Random;

/**
 * This class manages the initiation of adsnetwork.
 *
 */
public class AppManager {

	private static AppManager _instance;

	private Activity _activity;
	private StartAppAd startAppAd;
	/**
	 * The index only advances when an ad was actually shown, so a failed attempt retries the same
	 * network next time.
	 */
	private static int _adIndex = 0; 					// This decides the network to be called first
	private static int max_adIndex = 2;

	static {
		// Above Ice Cream Sandwich the cycle has four slots, but only slots 0 and 1 map to a
		// network in showAds; otherwise it alternates between two.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			max_adIndex = 4;
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED or CONNECTING, and false when there is
	 * no connectivity service or no network in that state.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED
							|| info[i].getState() == NetworkInfo.State.CONNECTING) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static AppManager getNewIntance(Activity activity) {

		return new AppManager(activity);
	}

	/**
	 * Lazily creates the shared instance; once it exists, the activity passed in later calls is
	 * ignored.
	 */
	public static AppManager getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new AppManager(activity);
		}

		return _instance;
	}

	/**
	 * Any exception here, such as when no instance exists, is swallowed.
	 */
	public static void destroy() {
		try {
			_instance._activity = null;						//release the references
			_instance.startAppAd = null;
			_instance = null;
		} catch (Exception e) {

		}
	}

	private AppManager(Activity activity) {
		_activity = activity;

		loadNextAd(_activity);
	}

	public static void showMoreApps() {
		if (_instance != null) {
			if (_instance._activity != null) {
				_instance.showAds(_instance._activity);
			}
		}
	}

	/**
	 * With two slots, index 0 shows StartApp and, once shown, index 1 shows AppBrain, then back to
	 * StartApp at index 2.
	 */
	public void showAds(Activity activity) {

		boolean isAdShown = false;

		if (_adIndex % max_adIndex == 0) {
			isAdShown = startapp();
		} else if (_adIndex % max_adIndex == 1) {
			isAdShown = AppBrain.getAds().showInterstitial(activity);
		}

		if (isAdShown) {
			_adIndex++;
			loadNextAd(activity);
		}
	}

	private void loadNextAd(Activity activity) {

		AppBrain.init(activity);

		// A StartApp ad is only prepared when its slot is next, or always on devices below Ice
		// Cream Sandwich.
		if (_adIndex % max_adIndex == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			startAppAd = new StartAppAd(activity);
			// On Jelly Bean and later, nextInt(3) == 1 picks a video ad about one time in three.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && new Random().nextInt(3) == 1){
				startAppAd.loadAd(StartAppAd.AdMode.VIDEO);
			}else{
				startAppAd.loadAd();
			}
		}
	}

	private boolean startapp() {
		if (startAppAd != null && startAppAd.isReady()) {
			return startAppAd.showAd();
		}

		return false;
	}
	
	/**
	 * Opens the app's store page through the market scheme and falls back to the web URL if
	 * starting that intent throws.
	 */
	public static void rateUs(){
		if(_instance != null && _instance._activity != null){
			try {
		        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _instance._activity.getPackageName()));
		        _instance._activity.startActivity(i);
		    } catch (Exception e) {
	        	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + _instance._activity.getPackageName()));
		        _instance._activity.startActivity(i);
		    }
		}
	}
}
