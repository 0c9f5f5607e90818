/*
 * Offers four ways to share a fixed message: an email chooser, a Facebook post, a Twitter status
 * and a prefilled SMS. For Facebook, the activity forwards its lifecycle and activity results to a
 * UiLifecycleHelper and opens a session. It then tries the native share dialog and falls back to a
 * web feed dialog. For Twitter, a SocialAuthAdapter authorizes the user, ResponseListener posts
 * the status, and MessageListener reports the response code. The email and Twitter flows switch
 * the email, Facebook and Twitter buttons off while they run and back on when they end.
 */
package com.dev.dawood_marikar.app.tellafriend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.dawood_marikar.app.GetActionBar;
import com.dev.dawood_marikar.app.MyApplication;
import com.dev.dawood_marikar.app.NetworkConnectivity;
import com.dev.dawood_marikar.app.R;
import com.dev.dawood_marikar.app.SavedPreferences;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * 
 * @Description A tell a friend screen with social sharing
 * 
 */

public class TellAFriend extends SherlockActivity {

	/**
	 * The first three are toggled together during the email and Twitter flows; share_by_sms is
	 * never disabled.
	 */
	Button twitterb, gmail, facebookb,share_by_sms;
	Context con = this;
	/**
	 * Created anew on each Twitter tap and read later by ResponseListener to post the status.
	 */
	SocialAuthAdapter adapter_share;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * The activity forwards onResume, onPause, onSaveInstanceState, onDestroy and onActivityResult
	 * to whichever helper this field holds at the time, and shareOnFb replaces it.
	 */
	private UiLifecycleHelper uiHelper;
	SavedPreferences sp;
	Session session;
	Bundle params;

	@Override
	// Creating the activity
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating the facebook session for sharing content on facebook wall
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tell_afriend);
		GetActionBar ab = new GetActionBar();
		// The action bar title is taken from the launching intent's "screenname" extra.
		ab.showActionBar(TellAFriend.this, ""+ getIntent().getExtras().getString("screenname"));
		 gmail = (Button) findViewById(R.id.email);
		 facebookb = (Button) findViewById(R.id.facebook);
		 twitterb = (Button) findViewById(R.id.twitter);
		share_by_sms = (Button) findViewById(R.id.send_msg_btn);
		share_by_sms.setOnClickListener(share_by_sms_listener);
		 DisplayMetrics displayMetrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		         // Each share button becomes 90% of the screen width, with the height a fixed
		         // fraction of that width: on a 720 px screen that is 648 px wide and (int)(648 ×
		         // 0.13667) = 88 px tall.
		         int width = displayMetrics.widthPixels;
		 
		        // Sizing the share buttons relative to the screen width
		        RelativeLayout.LayoutParams gmail_param = (RelativeLayout.
		        		LayoutParams) gmail.getLayoutParams();
		        gmail_param.width = (int) (width*0.9f);
		        gmail_param.height = (int) (width*0.9f*0.13667);
		        gmail.setLayoutParams(gmail_param);
		        
		        RelativeLayout.LayoutParams twitterb_parm = (RelativeLayout.
		        		LayoutParams) twitterb.getLayoutParams();
		        twitterb_parm.width = (int) (width*0.9f);
		        twitterb_parm.height = (int)(width*0.9f*0.13667);
		        twitterb.setLayoutParams(twitterb_parm);
		        
		        RelativeLayout.LayoutParams facebookb_parm = (RelativeLayout.
		        		LayoutParams) facebookb.getLayoutParams();
		        facebookb_parm.width = (int) (width*0.9f);
		        facebookb_parm.height = (int)(width*0.9f*0.13667);
		        facebookb.setLayoutParams(facebookb_parm);

		// adding listeners to the buttons
		gmail.setOnClickListener(gmaillistener);
		facebookb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The Facebook flow starts only when a connection is reported; otherwise just a
				// toast is shown.
				if (NetworkConnectivity.isConnectingToInternet(TellAFriend.this)) {
				// Calling the share on facebook function
				shareOnFb();
				}else{
					Toast.makeText(TellAFriend.this,"Internet connection error: try again",Toast.LENGTH_SHORT).show();
				}
			}
		});
		twitterb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetworkConnectivity.isConnectingToInternet(TellAFriend.this)) {
					// initializing the twitter adapter
					adapter_share = new SocialAuthAdapter(new ResponseListener());
					// Setting the callback
					adapter_share.addCallBack(SocialAuthAdapter.Provider.TWITTER, "https://www.app-callback.example");
					// starting the authorize function to share
					adapter_share.authorize(TellAFriend.this,SocialAuthAdapter.Provider.TWITTER);
					//deactivating all buttons until send
					twitterb.setClickable(false);
					facebookb.setClickable(false);
					gmail.setClickable(false);	
				}else{
					Toast.makeText(TellAFriend.this,"Internet connection error: try again",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// staring the activity for Google analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping the activity for Google analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	// Handling the back button
	public void onBackPressed() {
		this.finish();
		this.overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result goes first to the active Facebook session, so a login started by shareOnFb
		// can complete. It then goes to uiHelper, which reports the outcome of the native share
		// dialog it is tracking.
		Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);

		uiHelper.onActivityResult(requestCode, resultCode, data,new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error,Bundle data) {
				Log.e("Activity", String.format("Error: %s", error.toString()));
				Toast.makeText(getApplicationContext(),"Facebook Error", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				// Handling different cases of the result
				String gesture = FacebookDialog.getNativeDialogCompletionGesture(data);
				// A "post" gesture counts as success and "cancel" stays silent. Any other gesture
				// is reported as an unknown error, and a missing gesture as a posting error.
				if (gesture != null) {
					if ("post".equals(gesture))
						Toast.makeText(getApplicationContext(),"Message posted on Facebook", Toast.LENGTH_LONG).show();
					else if (!"cancel".equals(gesture))
						Toast.makeText(getApplicationContext(),"Unknown Error", Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(getApplicationContext(),"Error while posting on Facebook", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	// Saving the facebook instance state
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	// Email listeners
	View.OnClickListener gmaillistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (NetworkConnectivity.isConnectingToInternet(TellAFriend.this)) {
				// inactivating the all button till email completion
				twitterb.setClickable(false);
				facebookb.setClickable(false);
				gmail.setClickable(false);
				// creating an intent to share on gmail
				Intent i = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle email; the
				// recipient list holds one empty address for the user to fill in.
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Email_subject));
				i.putExtra(Intent.EXTRA_TEXT,getString(R.string.share_message));
				try {
					con.startActivity(Intent.createChooser(i, "Send Email"));
					// startActivity returns as soon as the chooser is launched, so the buttons
					// come back on at once rather than after the email is sent.
					twitterb.setClickable(true);
					facebookb.setClickable(true);
					gmail.setClickable(true);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(con, "There are no email clients installed.",Toast.LENGTH_SHORT).show();
					twitterb.setClickable(true);
					facebookb.setClickable(true);
					gmail.setClickable(true);
				}
			}else{
				Toast.makeText(TellAFriend.this,"Internet connection error: try again",Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Sharing on facebook wall
	 */
	public void shareOnFb() {
		// The new helper is the one that tracks the dialog call below, and later lifecycle and
		// result forwarding also reaches it.
		uiHelper = new UiLifecycleHelper(this, null);
		// Passing true allows the login UI. The callback runs on session state changes, and the
		// share dialog is only built once the state reports opened.
		Session.openActiveSession(this, true, new Session.StatusCallback() {

			// callback when the session changes state
			@Override
			public void call(Session sess, SessionState state,
					Exception exception) {
				if (state.isOpened()) {

					session = Session.getActiveSession();
					if (session != null) {
						// Any exception from building or presenting the native share dialog falls
						// through to the web feed dialog with the same session.
						try {
							// present() hands off to the Facebook app, and the returned call is
							// tracked so onActivityResult can report how it ended.
							FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
									TellAFriend.this)
									.setLink(MyApplication.getMyApplication().getFacebookUrl())
									.setName(getString(R.string.app_name))
									.setDescription(getString(R.string.share_message))
									.build();
							uiHelper.trackPendingDialogCall(shareDialog.present());

						} catch (Exception e) {
							// Falling back to the web feed dialog
							facebookFeedDialog(session, getString(R.string.app_name));

						}
					}

					Log.i("Logged", "Logged in...");
				} else if (state.isClosed()) {
					Log.i("Logged", "Logged out...");
					
				}
			}
		});

	}

	private void facebookFeedDialog(Session session, String title) {

		// The feed dialog gets the same name, description and link as the native dialog, passed as
		// request parameters.
		Bundle params = new Bundle();
		params.putString("name", title);
		params.putString("description", getString(R.string.share_message));
		params.putString("link", MyApplication.getMyApplication().getFacebookUrl());
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this, session,
				params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error == null) {

					// Only a returned post_id counts as success; a missing id and an error both
					// show the same error toast.
					final String postId = values.getString("post_id");
					if (postId != null) {
						Toast.makeText(getApplicationContext(),
								"Message posted on Facebook", Toast.LENGTH_LONG)
								.show();

					} else {
						Toast.makeText(getApplicationContext(),
								"Error while posting on Facebook",
								Toast.LENGTH_LONG).show();

					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Error while posting on Facebook",
							Toast.LENGTH_LONG).show();

				}
			}
		}).build();
		feedDialog.show();
	}

	/**
	 * Receives the outcome of the SocialAuth authorization; each of its callbacks switches the
	 * three buttons back on, so the screen stays usable whether or not the login worked.
	 */
	private final class ResponseListener implements DialogListener {
		@Override
		public void onComplete(Bundle values) {
			Log.d("ShareButton", "Authentication Successful");
			twitterb.setClickable(true);
			facebookb.setClickable(true);
			gmail.setClickable(true);

			// Get name of provider after authentication
			final String providerName = values.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);

			// Posts the share message as a status on the authorized provider; MessageListener
			// receives the response code.
			adapter_share.updateStatus(getString(R.string.share_message),new MessageListener(), false);
	     // These two branches run only for the provider names "share_mail" and "share_mms",
	     // compared case-insensitively. Each builds an intent around a PNG file in the public DCIM
	     // directory.
	     if (providerName.equalsIgnoreCase("share_mail")){
	        
	            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
	                    "mailto",getString(R.string.email), null));
	            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Test");
	            File file = new File(
	                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
	                     "image5964402.png");
	            Uri uri = Uri.fromFile(file);
	            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
	           TellAFriend.this.startActivity(Intent.createChooser(emailIntent, "Test"));
	        }
	     if (providerName.equalsIgnoreCase("share_mms")){
	            File file = new File(
	                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
	                    "image5964402.png");
	            Uri uri = Uri.fromFile(file);
	            // The image is attached both as the intent data and as EXTRA_STREAM, with a preset
	            // "sms_body" text.
	            Intent i = new Intent(Intent.ACTION_SEND, uri);
	            i.putExtra("sms_body", "Test");
	            i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
	            i.setType("image/png");
	            TellAFriend.this.startActivity(i);
	        }
		}

		@Override
		public void onError(SocialAuthError e) {
			Log.d("ShareButton", "Authentication Error: " + e.getMessage());
			twitterb.setClickable(true);
			facebookb.setClickable(true);
			gmail.setClickable(true);

		}

		@Override
		public void onCancel() {
			Log.d("ShareButton", "Authentication Cancelled");
			twitterb.setClickable(true);
			facebookb.setClickable(true);
			gmail.setClickable(true);

		}

		@Override
		public void onBack() {
			Log.d("Share-Button", "Dialog Closed by pressing Back Key");
			twitterb.setClickable(true);
			facebookb.setClickable(true);
			gmail.setClickable(true);

		}
	}

	/**
	 * Shows a toast naming the provider, saying whether the status update was posted.
	 */
	private final class MessageListener implements SocialAuthListener<Integer> {
		@Override
		public void onExecute(String providerName, Integer status) {
			// Only the codes 200, 201 and 204 count as posted; any other code shows the "not
			// posted" toast.
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204)
				Toast.makeText(TellAFriend.this, "Message posted on "+providerName, Toast.LENGTH_LONG).show();
			else
				Toast.makeText(TellAFriend.this, "Message not posted on "+providerName, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SocialAuthError e) {
		}
	}
	
	/**
	 * Opens the messaging app with an empty address and a preset message body; with no app to
	 * handle the intent, the ActivityNotFoundException is caught and a toast is shown.
	 */
	View.OnClickListener share_by_sms_listener = new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
	        Intent i;
	        String phone = "";
	        String message = "Share Your Views";
	        i = new Intent(Intent.ACTION_VIEW);
	        i.putExtra("address", phone);
	        i.putExtra("sms_body", message);
	        i.setType("vnd.android-dir/mms-sms");
	        try {
	            startActivity(i);
	        } catch (ActivityNotFoundException ex) {
	            Toast.makeText(TellAFriend.this, "There are no SMS clients installed.",Toast.LENGTH_SHORT).show();
	        }
	    }
};

}
