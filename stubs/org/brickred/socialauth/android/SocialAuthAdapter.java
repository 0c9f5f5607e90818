/*
 * Stand-in for SocialAuth Android's SocialAuthAdapter (SocialAuth Android is not served on Maven
 * Central, and the providers' sign-in services are not rebuilt). authorize() shows a small sign-in
 * dialog in place of the provider's page; a status update is kept here, not sent.
 */
package org.brickred.socialauth.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class SocialAuthAdapter {

	/**
	 * This stub has only TWITTER, unlike SocialAuth, whose Provider enum lists many networks.
	 */
	public enum Provider {
		TWITTER
	}

	private final DialogListener listener;
	private final Map<Provider, String> callbacks = new EnumMap<Provider, String>(Provider.class);
	private final Map<Provider, String> statuses = new EnumMap<Provider, String>(Provider.class);
	private Provider signedIn;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * The callback is stored but never read in this stub, unlike SocialAuth, which watches for
	 * this URL to end the provider's sign-in page.
	 */
	public void addCallBack(Provider provider, String callBack) {
		callbacks.put(provider, callBack);
	}

	public void authorize(Context context, final Provider provider) {
		new AlertDialog.Builder(context)
				.setTitle(name(provider))
				.setMessage("Sign in to " + name(provider) + "?")
				.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						signedIn = provider;
						Bundle values = new Bundle();
						values.putString("provider", name(provider));
						listener.onComplete(values);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onBack();
					}
				})
				.show();
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAtAllProviders) {
		if (signedIn == null) {
			listener.onError(new SocialAuthError("Not signed in to any provider"));
			return;
		}
		statuses.put(signedIn, message);
		listener.onExecute(name(signedIn), 200);
	}

	private static String name(Provider provider) {
		return provider.name().toLowerCase(Locale.ROOT);
	}
}
