/*
 * Stand-in for SocialAuth Android's DialogListener (SocialAuth Android is not served on Maven Central).
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
