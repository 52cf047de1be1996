package com.startapp.sdk.ads.splash;

/**
 * Stand-in for the StartApp ad SDK's splash settings, which no registry serves.
 */
public class SplashConfig {

	/**
	 * This stub has one theme; StartApp's Theme enum has several.
	 */
	public enum Theme { DEEP_BLUE }

	public Theme theme;

	public static SplashConfig getDefaultSplashConfig() {
		return new SplashConfig();
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}
}
