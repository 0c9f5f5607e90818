/*
 * Stand-in for SocialAuth Android's SocialAuthError (SocialAuth Android is not served on Maven Central).
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

	public SocialAuthError(String message) {
		super(message);
	}
}
