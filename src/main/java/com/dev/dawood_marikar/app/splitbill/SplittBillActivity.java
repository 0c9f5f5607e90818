/*
 * Works out each person's share of a bill including a tip. The calculate button runs is_valid over
 * the three inputs. Only when every field passes does it parse them into the fields and pass them
 * to calculate, which writes the formatted amount into the result view. The cancel button clears
 * the inputs, their error marks and the stored percentage, and resets the result text.
 */
package com.dev.dawood_marikar.app.splitbill;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.dawood_marikar.app.GetActionBar;
import com.dev.dawood_marikar.app.R;
import com.dev.dawood_marikar.app.SavedPreferences;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;

/**
 * 
 * @Description Split Bill Screen
 *
 */

public class SplittBillActivity extends SherlockActivity{

	/**
	 * Inputs for the bill total, tip percentage and head count; onCreate caps their length at 10,
	 * 6 and 6 characters.
	 */
	private EditText mCheckTotalEditText, mPercentEditText, mNumberPeopleEditText;
	private TextView mCalResultTextView;
	/**
	 * Values parsed after the last successful validation; the cancel button also sets percentage
	 * back to 0.
	 */
	private double percentage;
	private int no_of_person;
	private double total;
	ProgressBar progressBar1;
	SavedPreferences sp;
	
	@Override
	// Creating the Activity
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splitt_bill);
		GetActionBar ab = new GetActionBar();
		// The title comes from the launching intent's "screenname" extra; concatenating with ""
		// turns a null string into the text "null".
		ab.showActionBar(SplittBillActivity.this, ""+ getIntent().getExtras().getString("screenname"));
		mCheckTotalEditText = (EditText) findViewById(R.id.mCheckTotalEditText);
		mPercentEditText = (EditText) findViewById(R.id.mPercentEditText);
		mNumberPeopleEditText = (EditText) findViewById(R.id.mNumberPeopleEditText);
		InputFilter[] FilterArray_check_total = new InputFilter[1];
		FilterArray_check_total[0] = new InputFilter.LengthFilter(10);
		mCheckTotalEditText.setFilters(FilterArray_check_total);
		InputFilter[] FilterArray_percent = new InputFilter[1];
		FilterArray_percent[0] = new InputFilter.LengthFilter(6);
		mPercentEditText.setFilters(FilterArray_percent);
		InputFilter[] FilterArray_person = new InputFilter[1];
		FilterArray_person[0] = new InputFilter.LengthFilter(6);
		mNumberPeopleEditText.setFilters(FilterArray_person);
		mCalResultTextView = (TextView) findViewById(R.id.mCalResultTextView);
		final Button cancel_button = (Button) findViewById(R.id.cancel_button);
		final Button caculate_tip_button = (Button) findViewById(R.id.caculate_tip_button);
			
		
		// Adding the click listener to the caculate button
		caculate_tip_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// is_valid checks all three fields before anything is parsed, so the parses below
				// only see non-empty, positive input.
				if(is_valid()){
					/// getting the values from the edit texts
					no_of_person = Integer.parseInt(mNumberPeopleEditText.getText().toString().trim());
					total = Double.parseDouble(mCheckTotalEditText.getText().toString().trim());
					if(!TextUtils.isEmpty(mPercentEditText.getText().toString().trim()))
						percentage = Double.parseDouble(mPercentEditText.getText().toString());
					//Calculating the tip with the retrived values
					calculate(no_of_person,total,percentage);
				}
			}
		});

		// Returns the screen to the state of a fresh start, with the result showing "$0.0" and no
		// error marks left on any field.
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mCheckTotalEditText.setText("");
				mPercentEditText.setText("");
				mNumberPeopleEditText.setText("");
				mCalResultTextView.setText("$0.0");
				mCheckTotalEditText.setError(null);
				mPercentEditText.setError(null);
				mNumberPeopleEditText.setError(null);
				mCalResultTextView.setError(null);
				percentage=0;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// starting the activity for the analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	// Handling the back button of the device
	public void onBackPressed() {
		// Finishing the current activity and going back
		finish();
		this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("DO NOT CRASH", "OK");
	}
	/**
	 * Validating the user input .empty check, zero value check
	 * @return Returns true if valid or false
	 */
	boolean is_valid(){
		// Every field is checked even after an earlier one fails, so all invalid fields get their
		// error mark and the shake animation at once.
		boolean is_valid=true;
		Animation shake=AnimationUtils.loadAnimation(this, R.anim.shake);
		String data=mNumberPeopleEditText.getText().toString();
		if(data==null || TextUtils.isEmpty(data.trim())){
			mNumberPeopleEditText.setError("No of people can't be empty");
			is_valid=false;
			mNumberPeopleEditText.startAnimation(shake);
		}else{
			// The head count must be an integer above zero; an entry such as "0" sets the zero
			// error.
			if(Integer.parseInt(data)<=0){
				mNumberPeopleEditText.setError("Number of people can't be zero");
				is_valid=false;
				mNumberPeopleEditText.startAnimation(shake);
			}
		}
		
		data=mCheckTotalEditText.getText().toString();
		if(data==null || TextUtils.isEmpty(data.trim())){
			mCheckTotalEditText.setError("Total Amount can't be empty");
			is_valid=false;
			mCheckTotalEditText.startAnimation(shake);
		}else{
			try{
				// Entries such as "0" or "-5" get the zero error, while text that is not a number
				// is caught below instead.
				if(Double.parseDouble(data)<=0){
					mCheckTotalEditText.setError("Total Amount can't be zero");
					is_valid=false;
					mCheckTotalEditText.startAnimation(shake);
				}
			}catch(NumberFormatException e){
				mCheckTotalEditText.setError("Total Amount is not a number");
				is_valid=false;
				mCheckTotalEditText.startAnimation(shake);
			}
		}
		
		data=mPercentEditText.getText().toString();
		if(data==null || TextUtils.isEmpty(data.trim())){
			mPercentEditText.setError("Percentage can't be empty");
			is_valid=false;
			mPercentEditText.startAnimation(shake);
		}else{
			try{
				// Same rules as the total: positive numbers pass, while zero, negative values and
				// text that is not a number are rejected.
				if(Double.parseDouble(data)<=0){
					mPercentEditText.setError("Percentage can't be zero");
					is_valid=false;
					mPercentEditText.startAnimation(shake);
				}
			}catch(NumberFormatException e){
				mPercentEditText.setError("Percentage is not a number");
				is_valid=false;
				mPercentEditText.startAnimation(shake);
			}
		}
		
		return is_valid;
	}
	
	/** Calculating the bill and show it in the textview
	 * @param no_of_person
	 * @param total
	 * @param percentage
	 */
	void calculate(int no_of_person, double total, double percentage){
		// A percentage of zero or below leaves this default, so the view shows "$0.0".
		String p="0.0";
		if(percentage>0){
			// Example: total 100, percentage 15 and 4 people give a tip of 15 and (100 + 15) / 4 =
			// 28.75, shown as "$28.75".
			double value = (percentage * total) / 100;// calulating the tip
			//formatting the final value to show in 2 decimal places
			DecimalFormat df = new DecimalFormat("#.##");
			p = df.format(((total + value) / no_of_person));
		}
		//Writing the value in the result text view
		this.mCalResultTextView.setText("$" + p);
	}
}
