/*
 * Drives the app under Robolectric as a user would: it resolves the package's launch intent,
 * builds the launcher activity, then taps each button and checks the started intent's target and
 * "screenname" extra. It then builds the opened screen from that same intent, and that screen's
 * action bar title must equal the button label, which ties the launcher's extra to the screen's
 * title.
 */
package com.dev.dawood_marikar.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.dawood_marikar.app.splitbill.SplittBillActivity;
import com.dev.dawood_marikar.app.tellafriend.TellAFriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app from its launcher, taps each button and opens the screen it starts. */
	@Test
	public void launcherOpensEachScreenWithItsTitle() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The package's launcher activity, declared by its launcher intent filter, must be
		// MainActivity.
		Intent launch = pm.getLaunchIntentForPackage("com.dev.dawood_marikar.app");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		assertOpens(main, R.id.split_bill_button, SplittBillActivity.class, "Split Bill");
		assertOpens(main, R.id.tell_a_friend_button, TellAFriend.class, "Tell a Friend");
	}

	private static void assertOpens(Activity main, int button, Class<? extends SherlockActivity> screen, String title) {
		main.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so each assertOpens call sees only
		// the intent from its own tap.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(title, started.getStringExtra("screenname"));
		SherlockActivity opened = Robolectric.buildActivity(screen, started).setup().get();
		assertEquals(title, opened.getSupportActionBar().getTitle());
	}
}
