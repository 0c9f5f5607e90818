package com.dev.dawood_marikar.app;

import android.app.Application;

/**
 * 
 * @Description The application, giving the running instance and the link that shares carry
 *
 */

public class MyApplication extends Application {

	/**
	 * Set only in onCreate, so it is null before the application is created.
	 */
	private static MyApplication myApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;
	}

	public static MyApplication getMyApplication() {
		return myApplication;
	}

	// The app's store page, built from its package name
	public String getFacebookUrl() {
		return "https://play.google.com/store/apps/details?id=" + getPackageName();
	}
}
