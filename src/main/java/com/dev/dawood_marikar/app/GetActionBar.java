package com.dev.dawood_marikar.app;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * 
 * @Description Sets the title of a screen's action bar
 *
 */

public class GetActionBar {

	/**
	 * Sets the title only on the given screen and keeps no state between calls.
	 */
	public void showActionBar(SherlockActivity activity, String title) {
		activity.getSupportActionBar().setTitle(title);
	}
}
