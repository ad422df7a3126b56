/*
 * Shows the signed-in job seeker's profile. onCreate binds the views, reads the seeker model from
 * the job seeker service and draws it with updateUi, then asks VideoService for the video and
 * redraws when one arrives. updateUi rebuilds every question view from the shared
 * jobSeekerDetailModel, so it can run again after the video callback or after an edit. The edit
 * menu item sends the model to ProfileEditActivity, and onActivityResult takes back the edited
 * model. A successful login relaunches the screen so that onCreate runs again with a session.
 */
package com.velvevel.jobseeker.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.fragments.ErrorFragment;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.widget.Availability;
import com.velvevel.jobseeker.models.application.widget.Video;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.models.jobseeker.VideoDetailModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.VideoService;
import com.velvevel.Services;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.view.animation.CircleTransform;
import com.velvevel.jobseeker.widget.AvailabilityLayout;
import com.velvevel.jobseeker.widget.TextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the signed-in job seeker's profile. When there is no session it opens the login screen
 * with request code AUTHENTICATION and shows nothing until that returns.
 */
public class ProfileViewActivity extends Activity {

	/**
	 * Bound only when a session exists; updateUi writes to these views, so it must not run before
	 * onCreate has assigned them.
	 */
	private ImageView ivPhoto;
	private TextView txtName;
	private TextView txtEmailAddress;
	private TextView txtPhoneNumber;

	/**
	 * Model that updateUi draws. The edit screen's result replaces it; the video callback changes
	 * it in place, and so does updateUi, which adds availability and video to its qualifications
	 * list.
	 */
	private JobSeekerDetailModel jobSeekerDetailModel;

	@Override
	protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_profile_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//User has a legit session
		if (Services.getJobSeekerService().isLoggedIn()) {
			//refresh the jobseeker info
			Services.getJobSeekerService().reloadJobSeeker(this);

			ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
			txtName = (TextView) findViewById(R.id.txtName);
			txtEmailAddress = (TextView) findViewById(R.id.txtEmailAddress);
			txtPhoneNumber = (TextView) findViewById(R.id.txtPhoneNumber);

			jobSeekerDetailModel = Services.getJobSeekerService().getJobSeeker(this);

			updateUi();

			// The cached seeker holds no video: the server's video module is shown as question 7.
			VideoService.getVideo(this, new ICallback<VideoDetailModel>() {
				@Override
				public void success(VideoDetailModel video) {
					// Only a video with a non-empty URL becomes a question. A failed lookup is
					// ignored, so the profile stays as first drawn, with no video block.
					if (video != null && !StringUtilities.isNullOrEmpty(video.getUrl())) {
						Question question = new Question();
						question.setId("7");
						question.setText(getString(R.string.interview_question_text));
						question.setAnswer(video.getUrl());
						jobSeekerDetailModel.setVideo(question);
						// Redraws in the callback so the new question reaches the video block; the
						// contains check in updateUi keeps it from being listed twice.
						updateUi();
					}
				}

				@Override
				public void failure(Exception exception) {
				}
			});

		} else {
			//display the login form
			startActivityForResult(new Intent(this, AuthenticationActivity.class), RequestCode.AUTHENTICATION);
		}

		setActionBarTitle(R.string.profile);

		EventService.trackAdobeAppState("Profile: View", null);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Non-OK results are ignored, except for request code 2, which closes this screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// PROFILE_EDIT is the edit screen started from the menu. If it returns no model, the
				// current one is kept and redrawn.
				case RequestCode.PROFILE_EDIT:
					// if we have an intent with extras - get the job seeker detail model
					if (data != null && data.getExtras() != null) {
						final JobSeekerDetailModel model = (JobSeekerDetailModel) data.getSerializableExtra("JobSeekerDetailModel");
						if(model != null){
							jobSeekerDetailModel = model;
						}
					}
					updateUi();
					break;

				//User logged in correctly should reload the screen
				case RequestCode.AUTHENTICATION:
					if (Services.getJobSeekerService().isLoggedIn()) {
						// Relaunching this activity's own intent reruns onCreate, which now takes
						// the logged-in branch, and finish removes the copy that showed nothing;
						// the return skips the super call.
						startActivity(getIntent());
						finish();
					} else {
						swapFragment(new ErrorFragment(R.string.applications_needs_login));
					}
					return;
			}
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 2) {
			finish();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_profile, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
            finish();
            break;
			case R.id.action_edit:
				Intent intent = new Intent(this, ProfileEditActivity.class);
				// Passed as an extra under the same key that onActivityResult reads from the
				// returned intent.
				intent.putExtra("JobSeekerDetailModel", jobSeekerDetailModel);

				// The code must match the case in onActivityResult, or the edited model is never picked
				// up.
				startActivityForResult(intent, RequestCode.PROFILE_EDIT);
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/***
	 *  Redraws the interface so that it pulls from the update jobseeker information
	 */
	private void updateUi(){
		//update the picture
		if(jobSeekerDetailModel.getImageUrl() != null && jobSeekerDetailModel.getImageUrl().length() > 0){
			// Loads the image into ivPhoto with a circular crop; with no URL the view keeps its
			// layout default.
			Picasso.get()
					.load(jobSeekerDetailModel.getImageUrl())
					.transform(new CircleTransform())
					.into(ivPhoto);
		}


		//set name
		String firstName = jobSeekerDetailModel.getFirstName();
		String lastName = jobSeekerDetailModel.getLastName();
		// Joins both names with one space. When one is null only the other is shown, so first
		// "Ann" with a null last name gives "Ann", and two nulls set null text.
		txtName.setText(firstName == null ? lastName
				: lastName == null ? firstName : String.format("%s %s", firstName, lastName));

		txtEmailAddress.setText(jobSeekerDetailModel.getEmailAddress());
		txtPhoneNumber.setText(jobSeekerDetailModel.getPhone());

		// A missing list is replaced with an empty one so that the availability and video entries
		// below can be appended.
		if(jobSeekerDetailModel.getQualifications() == null){
			jobSeekerDetailModel.setQualifications(new ArrayList<Question>());
		}

		// The contains check uses the Question's equals, so repeated updateUi calls don't append
		// the same availability or video entry more than once.
		if(jobSeekerDetailModel.getAvailability() != null
				&& !jobSeekerDetailModel.getQualifications().contains(jobSeekerDetailModel.getAvailability())){
			jobSeekerDetailModel.getQualifications().add(jobSeekerDetailModel.getAvailability());
		}

		if(jobSeekerDetailModel.getVideo() != null
				&& !jobSeekerDetailModel.getQualifications().contains(jobSeekerDetailModel.getVideo())){
			jobSeekerDetailModel.getQualifications().add(jobSeekerDetailModel.getVideo());
		}

		//Build Questions Programmatically
		LinearLayout questionBlock = (LinearLayout) findViewById(R.id.question_block);
		LinearLayout availabilityBlock = (LinearLayout) findViewById(R.id.availability_block);
		LinearLayout videoBlock = (LinearLayout) findViewById(R.id.video_block);
		// All three blocks are emptied first because every call rebuilds them from the full list;
		// without this, each redraw would stack a second copy.
		questionBlock.removeAllViews();
		availabilityBlock.removeAllViews();
		videoBlock.removeAllViews();

		Integer questionCode;
		for (Question question : jobSeekerDetailModel.getQualifications()) {
			// Entries with no id are skipped. Ids 1 to 5 go to the question block as a heading
			// plus an orange answer, 6 goes to the availability block, 7 goes to the video block,
			// and any other number shows nothing.
			if (!StringUtilities.isNullOrEmpty(question.getId())) {
				questionCode = Integer.valueOf(question.getId());
				switch (questionCode) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						android.widget.TextView qView = (android.widget.TextView) getLayoutInflater().inflate(R.layout.application_review_question_centered, null, true);
						qView.setText(question.getText());
						questionBlock.addView(qView);

						android.widget.TextView aView = (android.widget.TextView) getLayoutInflater().inflate(R.layout.application_review_answer_centered, null, true);
						aView.setText(question.getStringAnswer());
						aView.setTextColor(getResources().getColor(R.color.orange));
						questionBlock.addView(aView);
						break;
					case 6:
						// The availability heading reuses the answer layout and keeps its default
						// colour, unlike the orange answers of questions 1 to 5.
						android.widget.TextView qViewA = (android.widget.TextView) getLayoutInflater().inflate(R.layout.application_review_answer_centered, null, true);
						qViewA.setText(question.getText());
						availabilityBlock.addView(qViewA);

						AvailabilityLayout availView = Availability.buildView(this, question, false);
						availabilityBlock.addView(availView);

						break;
					case 7:
						LinearLayout videoView = new Video().buildView(this, null, question, false);
						videoBlock.addView(videoView);
						break;
				}
			}
		}
		// The birth date is added after the loop, so it always comes last in the question block,
		// formatted as full month name, day and four-digit year.
		if(jobSeekerDetailModel.getBirthDate() != null){
			android.widget.TextView qView = (android.widget.TextView)getLayoutInflater().inflate(R.layout.application_review_question_centered, null, true);
			qView.setText(getString(R.string.when_were_you_born));
			questionBlock.addView(qView);

			android.widget.TextView aView = (android.widget.TextView)getLayoutInflater().inflate(R.layout.application_review_answer_centered, null, true);
			aView.setText(DateUtilities.formatDate(jobSeekerDetailModel.getBirthDate(), "MMMM d, yyyy"));
			aView.setTextColor(getResources().getColor(R.color.orange));
			questionBlock.addView(aView);
		}


	}
}
