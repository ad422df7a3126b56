/*
 * Screen where a user writes a comment, picks a star rating and a feedback type, and sends it.
 * onResume reads the cached job seeker and finds the type spinner, and onActionSendFeedback needs
 * both, so it can only work after a resume. A signed-in user's name, email and phone come from the
 * job seeker; otherwise an email field is revealed and read. The inherited alertDialog field holds
 * whichever dialog was shown last, and onPause dismisses it.
 */
package com.velvevel.jobseeker.app.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.models.jobseeker.FeedbackModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.RatingPromptService;
import com.velvevel.jobseeker.ui.dialogs.FeedbackErrorDialog;
import com.velvevel.jobseeker.ui.dialogs.FeedbackThankYouDialog;
import com.velvevel.jobseeker.ui.dialogs.RateInPlayStoreDialog;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class FeedbackActivity extends Activity {

	private Button sendFeedbackButton;
	private Spinner spinner;
	private JobSeeker jobSeeker;

	@Override
	protected int getContentView() {
		return R.layout.activity_feedback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackEnabled(true);
		setActionBarTitle(R.string.send_feedback);
		EventService.trackAdobeAppState("Feedback", null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the last dialog so it is not left showing while the screen is in the background.
		if(alertDialog != null)
			alertDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on each resume, not once in onCreate, so the form reflects the current cached
		// user.
		jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(this);

		// With no cached user the email block is made visible so a reply address can be entered;
		// nothing here hides it again.
		if (jobSeeker == null) {
			LinearLayout view = (LinearLayout) findViewById(R.id.email_address_block);
			view.setVisibility(View.VISIBLE);
		}

		spinner = (Spinner) findViewById(R.id.question_type);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}
	
	public void onActionSendFeedback(View view) {

		// Returns before reading the form when offline, so no dialog appears and the button is
		// left as it is.
		if(!NetworkUtilities.isNetworkActive(this)) {
			Toast.makeText(this, R.string.lost_internet_message, Toast.LENGTH_LONG).show();
			return;
		}

		EditText feedbackCopy = (EditText) findViewById(R.id.question_copy);

		// An empty comment skips the send and shows the error dialog instead.
		if (!StringUtilities.isNullOrEmpty(feedbackCopy)) {

			FeedbackModel feedback = new FeedbackModel();
			RadioGroup starRating = (RadioGroup) findViewById(R.id.rating);
			// Maps the checked star to 1–5; when no star is checked the id is -1, so the rating is
			// 0.
			switch (starRating.getCheckedRadioButtonId()) {
				case R.id.star01:
					feedback.Rating = 1;
					break;
				case R.id.star02:
					feedback.Rating = 2;
					break;
				case R.id.star03:
					feedback.Rating = 3;
					break;
				case R.id.star04:
					feedback.Rating = 4;
					break;
				case R.id.star05:
					feedback.Rating = 5;
					break;
				default:
					feedback.Rating = 0;
					break;
			}

			String[] keys = getResources().getStringArray(R.array.feedback_spinner_keys);
			// The spinner position indexes a parallel key array, so the array must list the same
			// options in the same order.
			feedback.FeedbackType = keys[spinner.getSelectedItemPosition()];
			feedback.Comments = feedbackCopy.getText().toString();

			if (jobSeeker != null) {
				feedback.EmailAddress = jobSeeker.getEmailAddress();
				feedback.FirstName = jobSeeker.getFirstName();
				feedback.LastName = jobSeeker.getLastName();
				feedback.Phone = jobSeeker.getPhoneNumber();

			} else {
				EditText emailAddressField = (EditText) findViewById(R.id.email_address);
				// Only a non-empty typed address is copied; otherwise EmailAddress keeps the
				// model's default.
				if (emailAddressField.getText() != null && !StringUtilities.isNullOrEmpty(emailAddressField.getText().toString())) {
					feedback.EmailAddress = emailAddressField.getText().toString();
				}
			}
			// The button is first looked up here, so on the error path before any send
			// showSendButton finds no button and does nothing.
			sendFeedbackButton = (Button)findViewById(R.id.sendFeedbackButton);
			hideSendButton();
			// The thank-you dialog follows this call directly; no result from the send is checked
			// here.
			Services.getJobSeekerService().sendFeedback(this, feedback);

			if(!isFinishing()) {
				alertDialog = FeedbackThankYouDialog.getDialog(this);
				alertDialog.show();
			}

		} else {

			// The dialog is built even when the activity is finishing, but is only shown if it is
			// not.
			alertDialog = FeedbackErrorDialog.getDialog(this);
			if(!isFinishing()) {
				alertDialog.show();
				showSendButton();
			}
		}
	}

	private void showSendButton() {
		if(sendFeedbackButton != null) {
			sendFeedbackButton.setVisibility(View.VISIBLE);
		}
	}

	private void hideSendButton() {
		if(sendFeedbackButton != null) {
			sendFeedbackButton.setVisibility(View.INVISIBLE);
		}
	}

	public void onRatingRadioButtonClick(View v) {
		// Only the fifth star can open the store rating prompt, and only when stored state allows
		// asking.
		if(v.getId() == R.id.star05 && PermanentStorageService.shouldAskForRating(this, true)) {
			alertDialog = RateInPlayStoreDialog.getDialog(this, RatingPromptService.RatingPromptType.CONTROL);

			if(!isFinishing()) {
				alertDialog.show();
			}
		}
	}
}
