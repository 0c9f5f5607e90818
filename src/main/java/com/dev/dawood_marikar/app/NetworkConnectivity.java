/*
 * Reports whether the device has a connected active network, asking the system connectivity
 * service afresh on each call.
 */
package com.dev.dawood_marikar.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * @Description Checks the network before a share
 *
 */

public class NetworkConnectivity {

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network, info is null, which gives false.
		return info != null && info.isConnected();
	}
}
