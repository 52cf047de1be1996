/*
 * Home screen of the joke app. On a fresh launch it initialises the ad SDK and shows a splash ad
 * before building the layout, then routes each dashboard button to a handler. The joke and
 * favourites buttons both open JokeListScreen and differ only in the JOKE_TYPE extra they pass (1
 * or 2). Back presses are intercepted to show a dialog that either asks for a store rating or
 * confirms exit, depending on a flag kept in shared preferences.
 */
package com.evvevan.funny.jokes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evvevan.funny.jokes.common.AppManager;
import com.evvevan.funny.jokes.common.AppUtils;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class Dashboard extends ParentActivity{

    /**
     * Replaces the default back behaviour, so the activity closes only through the dialog's
     * buttons.
     */
    @Override
    public void onBackPressed() {
        showRateDialog();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The splash runs only when the launching intent carries no extras, and it is started
        // before super.onCreate.
        if (getIntent().getExtras() == null) {
            SplashConfig config = SplashConfig.getDefaultSplashConfig();
            config.setTheme(SplashConfig.Theme.DEEP_BLUE);
            StartAppSDK.init(this, getString(R.string.startappid), false);
            StartAppAd.showSplash(this, savedInstanceState, config);
        }

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		init();
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		setTitleBar("Home");

		//Animation
		buttonEffect(findViewById(R.id.imgBtnJoke));
		buttonEffect(findViewById(R.id.imgBtnFav));
		buttonEffect(findViewById(R.id.imgBtnFree));
		buttonEffect(findViewById(R.id.imgBtnOur));
		buttonEffect(findViewById(R.id.imgBtnRate));
		buttonEffect(findViewById(R.id.imgBtnShare));

	}

	public void onPrivacy(View view) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://apps-site.example/app-privacy-policy")));
		} catch (Exception e) {}
	}
	public void onJoke(View view) {
		Intent iJoke=new Intent(Dashboard.this, JokeListScreen.class);
		// JokeListScreen treats 2 as the favourites list and any other value as the full list.
		iJoke.putExtra(AppUtils.JOKE_TYPE,1);
		startActivity(iJoke);
	}
	public void onFavorite(View view) {
		Intent iJoke=new Intent(Dashboard.this, JokeListScreen.class);
		iJoke.putExtra(AppUtils.JOKE_TYPE,2);
		startActivity(iJoke);
	}

	public void onMoreAppps(View view) {

		showOurApp();
	}
	@Override
	protected void onDestroy() {
		AppManager.destroy();
		super.onDestroy();
	}

	public void onFreeApps(View view) {
		showFreeApps();
	}

	public void onShare(View view) {
		startActivity(Intent.createChooser(getShareIntent(), "Share using.."));
	}

	public void onRate(View view) {

		showRate();
	}
    public void showRateDialog() {

		String appname = getResources().getString(R.string.app_name);
		final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
		// A missing preference counts as not yet rated, so the first back press shows the rating
		// prompt. Once the positive button has stored true, later presses show the plain exit
		// prompt instead.
		boolean isRate = !prefs.getBoolean("dontshowagain", false);
		String title = isRate ? "Rate " + appname : "Exit?";
		String message = isRate ? "If you enjoy using " + appname + ", please take a moment to rate it. Thanks for your support!" : "Are You Sure want to Exit?";
		String positiveBtnName = isRate ? "Rate Five Star" : "Yes";
		String negativeBtnName = isRate ? "Remind Me Later" : "No";
		final Context mContext = this;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);

		builder.setMessage(message).setCancelable(true)
				.setPositiveButton(positiveBtnName, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The flag is stored with commit before the store page opens. Because of
						// that order, the rating prompt is not shown again even when no app can
						// open the market link and the exception is ignored.
						if (isRate) {
							prefs.edit().putBoolean("dontshowagain", true).commit();
							Uri uri = Uri.parse("market://details?id=" + getPackageName());
							try {
								mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
							} catch (Exception e) {}
							dialog.cancel();
						} else {
							finish();
						}
					}
				});
		builder.setNeutralButton(negativeBtnName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
				// In rating mode "Remind Me Later" closes the activity without storing the flag,
				// so the prompt returns next time. In exit mode "No" only dismisses the dialog.
				if (isRate)
					finish();
			}
		});
		builder.create().show();

	}


}
