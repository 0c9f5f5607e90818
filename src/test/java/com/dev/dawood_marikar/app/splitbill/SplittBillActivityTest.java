/*
 * Exercises the bill-splitting screen through its widgets under Robolectric: each test types into
 * the total, percentage and people fields, taps calculate or cancel, and reads the result text and
 * the field errors. Setup starts the activity with the same "screenname" extra the launcher sends.
 * The helper sets all three fields before every tap, so no earlier text carries over into a
 * calculation.
 */
package com.dev.dawood_marikar.app.splitbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.dawood_marikar.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplittBillActivityTest {

	private SplittBillActivity activity;
	private EditText total, percent, people;
	private TextView result;

	@Before
	public void openAsTheLauncherDoes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplittBillActivity.class)
				.putExtra("screenname", "Split Bill");
		activity = Robolectric.buildActivity(SplittBillActivity.class, intent).setup().get();
		total = (EditText) activity.findViewById(R.id.mCheckTotalEditText);
		percent = (EditText) activity.findViewById(R.id.mPercentEditText);
		people = (EditText) activity.findViewById(R.id.mNumberPeopleEditText);
		result = (TextView) activity.findViewById(R.id.mCalResultTextView);
	}

	private void calculate(String totalText, String percentText, String peopleText) {
		total.setText(totalText);
		percent.setText(percentText);
		people.setText(peopleText);
		activity.findViewById(R.id.caculate_tip_button).performClick();
	}

	@Test
	public void calculatesEachPersonsShare() {
		// The expected shares equal the total plus its percentage, split evenly: 100 plus 15
		// percent is 115, and over 4 that is 28.75; 90 plus 10 percent is 99, and over 3 that is
		// 33, shown without decimals.
		calculate("100", "15", "4");
		assertEquals("$28.75", result.getText().toString());
		calculate("90", "10", "3");
		assertEquals("$33", result.getText().toString());
	}

	@Test
	public void emptyAndZeroFieldsAllGetTheirErrorAndShake() {
		// All three errors are asserted after one tap, so validation must mark every bad field
		// rather than stop at the first.
		calculate("", "", "");
		assertEquals("Total Amount can't be empty", total.getError().toString());
		assertEquals("Percentage can't be empty", percent.getError().toString());
		assertEquals("No of people can't be empty", people.getError().toString());
		assertTrue(total.getAnimation() != null && percent.getAnimation() != null && people.getAnimation() != null);
		// On any invalid input the result stays at the $0.0 text.
		assertEquals("$0.0", result.getText().toString());

		calculate("0", "0", "0");
		assertEquals("Total Amount can't be zero", total.getError().toString());
		assertEquals("Percentage can't be zero", percent.getError().toString());
		assertEquals("Number of people can't be zero", people.getError().toString());
		assertEquals("$0.0", result.getText().toString());

		// A lone period is not a number; people is valid here, so only two errors are checked.
		calculate(".", ".", "4");
		assertEquals("Total Amount is not a number", total.getError().toString());
		assertEquals("Percentage is not a number", percent.getError().toString());
		assertEquals("$0.0", result.getText().toString());
	}

	@Test
	public void cancelEmptiesTheFieldsAndResult() {
		calculate("100", "15", "4");
		// This calculation leaves an error on the empty people field, which cancel must then
		// clear.
		calculate("100", "15", "");
		activity.findViewById(R.id.cancel_button).performClick();
		assertEquals("", total.getText().toString());
		assertEquals("", percent.getText().toString());
		assertEquals("", people.getText().toString());
		assertNull(people.getError());
		assertEquals("$0.0", result.getText().toString());
	}

	@Test
	public void backClosesWithItsSlide() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}
}
