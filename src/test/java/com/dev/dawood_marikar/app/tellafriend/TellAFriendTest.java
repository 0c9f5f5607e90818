package com.dev.dawood_marikar.app.tellafriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dev.dawood_marikar.app.MyApplication;
import com.dev.dawood_marikar.app.R;
import com.facebook.AccessToken;
import com.facebook.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the share screen's email, SMS, Facebook and Twitter buttons under Robolectric, checking
 * the intents started, the dialogs shown, the toasts and whether the share buttons stay clickable.
 * Each test builds the activity with the launcher's "screenname" extra. Taps idle the main looper
 * so that work posted by a click runs before the asserts. Twitter sign-in shows up as an
 * AlertDialog with positive and negative buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TellAFriendTest {

	private TellAFriend activity;
	/**
	 * Shadow of the activity, used to read the intents it started and its pending transition.
	 */
	private ShadowActivity shadow;

	@Before
	public void openAsTheLauncherDoes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TellAFriend.class)
				.putExtra("screenname", "Tell a Friend");
		activity = Robolectric.buildActivity(TellAFriend.class, intent).setup().get();
		shadow = shadowOf(activity);
	}

	// The Facebook SDK keeps its session and token cache in statics that outlive a test
	@After
	public void signOutOfFacebook() {
		if (Session.getActiveSession() != null)
			Session.getActiveSession().closeAndClearTokenInformation();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs anything the click posted, such as dialogs or toasts, before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertShareButtonsClickable(boolean clickable) {
		// Only the email, Facebook and Twitter buttons are checked; the SMS button is not in this
		// set.
		for (int id : new int[] { R.id.email, R.id.facebook, R.id.twitter })
			assertEquals(clickable, activity.findViewById(id).isClickable());
	}

	@Test
	public void emailOpensAChooserWithTheShareMessage() {
		tap(R.id.email);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals(activity.getString(R.string.Email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
		assertShareButtonsClickable(true);
	}

	@Test
	public void smsOpensTheMessagingApp() {
		tap(R.id.send_msg_btn);
		Intent sms = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Share Your Views", sms.getStringExtra("sms_body"));
		assertEquals("", sms.getStringExtra("address"));

		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that nothing resolves, so on this second tap the screen must catch it and show the
		// no-client toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(R.id.send_msg_btn);
		assertEquals("There are no SMS clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoNetworkEachShareToastsAndStartsNothing() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the case NetworkConnectivity reports as not connected.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int id : new int[] { R.id.email, R.id.facebook, R.id.twitter }) {
			tap(id);
			assertEquals("Internet connection error: try again", ShadowToast.getTextOfLatestToast());
		}
		// Three toasts, one per tap, with no intent started and no sign-in dialog, show that no
		// button began its share without a network.
		assertEquals(3, ShadowToast.shownToastCount());
		assertNull(shadow.getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertShareButtonsClickable(true);
	}

	@Test
	public void facebookOpensTheFacebookSignIn() {
		tap(R.id.facebook);
		// With no open session, tapping Facebook starts the SDK's login activity for a result
		// rather than posting.
		ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
		assertEquals("com.facebook.LoginActivity", login.intent.getComponent().getClassName());
	}

	@Test
	public void signedInFacebookFallsBackToTheFeedDialogAndToastsThePost() {
		// An earlier sign-in left its token in the SDK's cache
		Session.openActiveSessionWithAccessToken(activity, AccessToken.createFromExistingAccessToken("token", null, null, null, null), null);
		tap(R.id.facebook);
		// The feed dialog's content frame holds the web view's container, which holds the web view
		ViewGroup frame = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		WebView feed = (WebView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
		// The store link from MyApplication travels URL-encoded inside the feed dialog's address,
		// so the check encodes it the same way.
		assertTrue(shadowOf(feed).getLastLoadedUrl().contains(Uri.encode(MyApplication.getMyApplication().getFacebookUrl())));
		// Handing the web view client a success redirect that carries a post id plays the part of
		// a finished post.
		shadowOf(feed).getWebViewClient().shouldOverrideUrlLoading(feed, "fbconnect://success?post_id=1");
		assertEquals("Message posted on Facebook", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twitterSignInPostsTheMessage() {
		tap(R.id.twitter);
		AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(signIn.isShowing());
		// The share buttons stay unclickable while the sign-in dialog is open, and completing
		// sign-in must turn them back on.
		assertShareButtonsClickable(false);
		signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Message posted on twitter", ShadowToast.getTextOfLatestToast());
		assertShareButtonsClickable(true);
	}

	@Test
	public void twitterCancelReenablesTheButtonsWithoutPosting() {
		tap(R.id.twitter);
		// Cancel must re-enable the buttons and show no toast, since nothing is posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertShareButtonsClickable(true);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backClosesWithItsSlide() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_right, shadow.getPendingTransitionEnterAnimationResourceId());
	}
}
