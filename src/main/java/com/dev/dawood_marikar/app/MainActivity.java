/*
 * Launcher screen that wires each of its two buttons to start a screen, passing the button's own
 * label as the "screenname" extra; the tests expect that label to become the opened screen's
 * action bar title.
 */
package com.dev.dawood_marikar.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.dawood_marikar.app.splitbill.SplittBillActivity;
import com.dev.dawood_marikar.app.tellafriend.TellAFriend;

/**
 * 
 * @Description Launcher screen opening each screen with its label as "screenname"
 *
 */

public class MainActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		open(R.id.split_bill_button, SplittBillActivity.class);
		open(R.id.tell_a_friend_button, TellAFriend.class);
	}

	/**
	 * The screen class is final because the anonymous listener captures it, and the label is read
	 * at click time, so a later setText changes what is sent.
	 */
	private void open(int id, final Class<?> screen) {
		final Button button = (Button) findViewById(id);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen).putExtra("screenname", button.getText().toString()));
			}
		});
	}
}
