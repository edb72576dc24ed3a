/*
 * Shows after the user taps the arrival notification and runs a two-step feedback prompt.
 * createIntent packs the journey link, line title and both stops' hrefs and names as extras, and
 * onCreate reads them back and puts the destination name in the title. The first button press
 * records whether the alert was on time and relabels both buttons. A second press either sends a
 * referral with a summary built from the extras or just closes the screen. Two boolean fields
 * carry the state between presses.
 */
package com.bralelio.moose.mooseui.features.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.feedback.ReferralTracker;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.util.ActivityHelper;

public class DestinationSuccessActivity extends AppCompatActivity
{

	public DestinationSuccessActivity()
	{
		super();
	}

	private static final String TAG = "DestinationSuccessActivity";
	private String journeyLink;
	private String lineTitle;
	private String startingStopHref;
	private String startingStopName;
	private String destinationStopHref;
	private String destinationStopName;
	public static Intent createIntent(Context context, String journeyLink, String lineTitle, String startingStopHref, String startingStopName, String destinationStopHref, String destinationStopName)
	{
		Intent intent = new Intent(context, DestinationSuccessActivity.class);
		// NEW_TASK together with CLEAR_TASK starts the activity as the root of a fresh task,
		// dropping whatever was in that task before.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("EXTRA_JOURNEY_LINK", journeyLink);
		intent.putExtra("EXTRA_LINE_TITLE", lineTitle);
		intent.putExtra("EXTRA_STARTING_STOP_HREF", startingStopHref);
		intent.putExtra("EXTRA_STARTING_STOP_NAME", startingStopName);
		intent.putExtra("EXTRA_DESTINATION_STOP_HREF", destinationStopHref);
		intent.putExtra("EXTRA_DESTINATION_STOP_NAME", destinationStopName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	super.onCreate(savedInstanceState);
		AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		setContentView(R.layout.activity_destination_success);
		LegacyAnalyticsEvents.trackDestinationNotificationTapped(this);
		ActivityHelper.setHomeAsUp(this, true);
		// bindViews must run before setupListeners, because the listeners read and relabel the
		// view fields it assigns.
		bindViews();
		setupListeners();
		Intent intent = getIntent();
		// A missing extra reads as null. A null destination name then shows as "null" in the title
		// and in the share text.
		journeyLink = intent.getStringExtra("EXTRA_JOURNEY_LINK");
		lineTitle = intent.getStringExtra("EXTRA_LINE_TITLE");
		startingStopHref = intent.getStringExtra("EXTRA_STARTING_STOP_HREF");
		startingStopName = intent.getStringExtra("EXTRA_STARTING_STOP_NAME");
		destinationStopHref = intent.getStringExtra("EXTRA_DESTINATION_STOP_HREF");
		destinationStopName = intent.getStringExtra("EXTRA_DESTINATION_STOP_NAME");
		titleView.setText(getString(R.string.destination_title, destinationStopName));
	}

	@Override
	protected void onResume()
	{	super.onResume();
		AnalyticsEvents.trackActivity(this);
	}
	private TextView titleView;
	private TextView questionView;
	private Button positiveButton;
	private Button negativeButton;
	private void bindViews()
	{
		titleView = findViewById(R.id.destination_title);
		questionView = findViewById(R.id.destination_question);
		positiveButton = findViewById(R.id.feedback_button_positive);
		negativeButton = findViewById(R.id.feedback_button_negative);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if(id == 16908332)
		{	finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * True until either button is first pressed. It decides whether a press is the first answer or
	 * the follow-up.
	 */
	private boolean feedbackPending = true;
	/**
	 * Set by the first press, true for positive and false for negative. buildShareText reports it.
	 */
	private boolean notifiedSuccessfully = false;
	private void setupListeners()
	{
		positiveButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v)
			{
				// First press: logs an on-time alert and switches to the follow-up prompt with new
				// button labels.
				if(feedbackPending)
				{
					AnalyticsEvents.logDestinationPositiveFeedback(DestinationSuccessActivity.this);
					LegacyAnalyticsEvents.trackDestinationAlertOnTime(DestinationSuccessActivity.this);
					feedbackPending = false;
					notifiedSuccessfully = true;
					questionView.setText(getString(R.string.destination_feedback_prompt_positive));
					positiveButton.setText(getString(R.string.destination_feedback_2_positive));
					negativeButton.setText(getString(R.string.destination_feedback_2_negative));
				} else
				{
					AnalyticsEvents.logFeedbackPressed(DestinationSuccessActivity.this);
					LegacyAnalyticsEvents.trackDestinationLeaveFeedback(DestinationSuccessActivity.this);
					String emailBody = buildShareText();
					ReferralTracker.sendReferral(getApplication(), "DestinationSuccessActivity", emailBody);
					finish();
				}
			}

		});
		negativeButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v)
			{
				// A negative first answer gets its own prompt text but the same follow-up button
				// labels as the positive path.
				if(feedbackPending)
				{
					AnalyticsEvents.logDestinationNegativeFeedback(DestinationSuccessActivity.this);
					LegacyAnalyticsEvents.trackDestinationAlertNotOnTime(DestinationSuccessActivity.this);
					feedbackPending = false;
					notifiedSuccessfully = false;
					questionView.setText(getString(R.string.destination_feedback_prompt_negative));
					positiveButton.setText(getString(R.string.destination_feedback_2_positive));
					negativeButton.setText(getString(R.string.destination_feedback_2_negative));
				} else
				{
					AnalyticsEvents.logDestinationNeutralFeedback(DestinationSuccessActivity.this);
					LegacyAnalyticsEvents.trackDestinationFeedbackNotThisTime(DestinationSuccessActivity.this);
					finish();
				}
			}

		});
	}

	private String buildShareText()
	{
		StringBuilder builder = (new StringBuilder()).append(getString(R.string.destination_alert_feedback_do_not_remove)).append("\n\n").append(notifiedSuccessfully  ? "Notified successfully" : "Did not notify successfully").append("\n\n").append(startingStopName).append(" (").append(startingStopHref).append(") to ").append(destinationStopName).append(" (").append(destinationStopHref).append(") via ").append(lineTitle).append("\n\n").append(journeyLink);
		return builder.toString();
	}

}
