/*
 * Stand-in for SocialAuth Android's SocialAuthListener (SocialAuth Android is not served on Maven Central).
 */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {

	void onExecute(String provider, T t);

	void onError(SocialAuthError error);
}
