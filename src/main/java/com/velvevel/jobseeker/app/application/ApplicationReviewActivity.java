/*
 * Shows a job application for review before it is submitted and sends the user to the next screen
 * based on the application's state. Login is required first: without it, onCreate starts
 * authentication, and a successful return relaunches this activity. The application comes from
 * saved state, from intent extras, or from an async fetch by id. Fetch and save responses both
 * reach handleApplicationFromMpi, which either moves on to a finish or knockout screen or redraws
 * this one. initializeApplication either hands off to a web page or builds native views, whose two
 * action blocks open the edit screen or submit the application.
 */
package com.velvevel.jobseeker.app.application;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.GroupType;
import com.velvevel.jobseeker.models.application.enumerations.NativeSupport;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.enumerations.SpecificationType;
import com.velvevel.jobseeker.models.application.exception.ApplicationException;
import com.velvevel.jobseeker.models.application.widget.Availability;
import com.velvevel.jobseeker.models.application.widget.Video;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.apply.ApplyService;
import com.velvevel.jobseeker.services.apply.GetApplicationRequest;
import com.velvevel.jobseeker.services.apply.SaveApplicationRequest;
import com.velvevel.Services;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.widget.AvailabilityLayout;
import com.velvevel.service.ServiceCallback;

import java.util.HashMap;

/**
 * Provides activity to review a new application
 */
public class ApplicationReviewActivity extends Activity {

    /**
     * Extra and saved-state key for the id used to fetch the application when no application
     * object was passed in.
     */
    public static final String APPLICATION_ID = "applicationId";
    /**
     * Extra and saved-state key for the serialized Application; also used to pass it to the
     * after-apply, knockout and edit screens and to read the edit screen's result.
     */
    public static final String APPLICATION = "application";

    /**
     * Stays null until set from saved state, extras or a service response; the view builders check
     * it before use.
     */
    private Application application;
    private String applicationId;

    /**
     * Receives responses for both the get and the save request (see addBroadcastReceiverMappings),
     * so after a save the returned application decides whether the flow ends or this screen is
     * redrawn.
     */
    private ServiceCallback<Application> handleApplicationFromMpi = new ServiceCallback<Application>(Application.class) {
        @Override
        public void handleSuccessResult(Application response) {
            hideSpinner();

            // The response replaces the current application, so later edits and saves work on the
            // returned copy.
            application = response;

            // A specification type of FINISH or 0 leads to the after-apply screen, KNOCKOUT leads
            // to the knockout screen, and any other value redraws this screen through
            // initializeApplication.
            switch (application.getSpecificationType()) {
                case 0:
                case SpecificationType.FINISH:

                    // Reloads the job seeker so the cached data for the signed-in user is
                    // refreshed once the application is finished.
                    Services.getJobSeekerService().reloadJobSeeker(ApplicationReviewActivity.this);

                    Intent intent = new Intent(ApplicationReviewActivity.this, AfterApplyActivity.class);
                    intent.putExtra(APPLICATION, application);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so pressing back does not
                    // return to an application that is already finished.
                    finish();

                    break;
                case SpecificationType.KNOCKOUT:
                    Intent knockoutIntent = new Intent(ApplicationReviewActivity.this, ApplicationKnockoutActivity.class);
                    knockoutIntent.putExtra(APPLICATION, application);
                    startActivity(knockoutIntent);
                    finish();
                    break;
                default:
                    initializeApplication();
                    break;
            }
        }

        @Override
        public void handleErrorResult(Exception ex){
            hideSpinner();
            // The cast relies on every failure delivered here being an ApplicationException.
            ApplicationException applicationException = (ApplicationException) ex;

            switch(applicationException.getExceptionType()) {
                default:
                    break;
            }

            // The exception message is shown as a long toast, and the screen keeps its current
            // content.
            Toast.makeText(ApplicationReviewActivity.this,applicationException.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handled request codes relaunch this activity and then finish, so onCreate runs
        // again with fresh state instead of updating the views in place.
        switch (requestCode) {
            case RequestCode.AUTHENTICATION: // returned from the login screen
                // If the user comes back without signing in, nothing is done and no application is
                // loaded.
                if (Services.getJobSeekerService().isLoggedIn()) {
                    startActivity(getIntent());
                    finish();
                }
                break;
            case RequestCode.APPLICATION_REVIEW: // returned from the edit screen
                // The edit screen returns the changed application in its result extras, and it
                // replaces the one in the original intent; with no result data the screen is left
                // unchanged.
                if (data != null && data.getExtras() != null) {
                    Intent intent = getIntent();
                    intent.putExtra(APPLICATION, data.getExtras().getSerializable(APPLICATION));
                    startActivity(intent);
                    finish();
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_application_review;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing is loaded unless the user is signed in; otherwise the login screen is started
        // for a result that onActivityResult handles.
        if (Services.getJobSeekerService().isLoggedIn()) {

            // Saved state takes priority over intent extras, so after recreation the application
            // that was being shown is restored, not the one first passed in.
            if (savedInstanceState != null) {
                application = (Application)savedInstanceState.getSerializable(APPLICATION);
                applicationId = savedInstanceState.getString(APPLICATION_ID);
            } else if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                application = (Application)bundle.getSerializable(APPLICATION);
                applicationId = bundle.getString(APPLICATION_ID);
            }

            // A fetch runs only when an id is present but no object; the response arrives in
            // handleApplicationFromMpi. If both are null, nothing is loaded.
            if (application == null && applicationId != null) {
                GetApplicationRequest request = ApplyService.getApplication(applicationId, null, null);
                runAsyncServiceRequest(request);
                showSpinner();
            }

            // This also runs while a fetch is pending; with a null application it returns at once,
            // and the response handler calls it again for non-final specification types.
            initializeApplication();
        }else {
            Intent intent = new Intent(this, AuthenticationActivity.class);
            startActivityForResult(intent, RequestCode.AUTHENTICATION);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving both keys lets onCreate restore the screen without a new fetch.
        outState.putSerializable(APPLICATION,application);
        outState.putSerializable(APPLICATION_ID, applicationId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Set the activity title and call the appropriate initializer for the
     * application's native support value.
     */
    private void initializeApplication () {
        if (application != null) {
            // For example, job title "Cashier" and company "Shop" give the title "Cashier at
            // Shop".
            setActionBarTitle(application.getJobTitle() + " at " + application.getCompany());

            // NO and PARTIAL hand over to the web page and close this screen, and YES builds
            // native views; any other value leaves the screen unfilled.
            switch(application.getNativeSupport()) {
                case NativeSupport.NO:
                case NativeSupport.PARTIAL:
                    applyViaWebView();
                    break;
                case NativeSupport.YES:
                    initializeViews();
                    break;
            }
        }
    }

    /**
     * Initialize the views that display the application answers. The appropriate
     * views will be built by calling the buildView method of the widget factory.
     */
    private void initializeViews() {
        if (application != null) {

            // Action block 0 opens the edit screen for a result, and onActivityResult applies the
            // application it returns.
            LinearLayout actionButton0Block = (LinearLayout)findViewById(R.id.action_0_block);

            actionButton0Block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(ApplicationReviewActivity.this, ApplicationReviewEditActivity.class);
                    intent.putExtra(APPLICATION, application);
                    startActivityForResult(intent, RequestCode.APPLICATION_REVIEW);
                }
            });

            // Action block 1 submits the current application, and handleApplicationFromMpi handles
            // the saved response.
            LinearLayout actionButton1Block = (LinearLayout)findViewById(R.id.action_1_block);

            actionButton1Block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SaveApplicationRequest request = ApplyService.saveApplication(application);
                    runAsyncServiceRequest(request);
                    showSpinner();
                }
            });

            LinearLayout contactBlock = (LinearLayout)findViewById(R.id.contact_block);
            LinearLayout questionBlock = (LinearLayout)findViewById(R.id.question_block);
            LinearLayout availabilityBlock = (LinearLayout)findViewById(R.id.availability_block);
            LinearLayout videoBlock = (LinearLayout)findViewById(R.id.video_block);

            // Clearing all four blocks first stops views from piling up when the response handler
            // redraws this screen for an updated application.
            contactBlock.removeAllViews();
            questionBlock.removeAllViews();
            availabilityBlock.removeAllViews();
            videoBlock.removeAllViews();

            for (Group group : application.getGroups()) {

                // Each group is placed in a block according to its id; groups with any other id
                // are not shown.
                switch (group.getId()) {
                    case GroupType.CONTACT_INFORMATION:
                        // A new TextView is inflated for every question.
                        if (contactBlock != null) {
                            Question question;
                            // The loop starts at index 1, so the question at index 0 appears only
                            // as the first part of the combined name below.
                            for (int i = 1; i < group.getQuestions().size(); i++) {
                                question = group.getQuestion(i);

                                if (question != null) {
                                    TextView textView;

                                    // Only phone number and text field questions are displayed;
                                    // other question types in this group are skipped.
                                    switch (question.getType()) {
                                        case QuestionType.PHONE_NUMBER:
                                            textView = (TextView) getLayoutInflater().inflate(R.layout.application_review_question_centered, null, true);
                                            textView.setText(question.getStringAnswer());
                                            contactBlock.addView(textView);

                                            // The email address comes from the cached job seeker,
                                            // not from a question, and goes right under the phone
                                            // number; it is left out when no job seeker is cached.
                                            JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(this);

                                            if (jobSeeker != null) {
                                                textView = (TextView) getLayoutInflater().inflate(R.layout.application_review_question_centered, null, true);
                                                textView.setText(jobSeeker.getEmailAddress());
                                                contactBlock.addView(textView);
                                            }
                                            break;
                                        case QuestionType.TEXT_FIELD:

                                            // For example, question 0 answered "First" and a text
                                            // question answered "Last" give one centered line,
                                            // "First Last".
                                            String name = question.getStringAnswer();

                                            Question firstName = group.getQuestion(0);
                                            if (firstName != null)
                                                name = firstName.getStringAnswer() + " " + name;

                                            textView = (TextView) getLayoutInflater().inflate(R.layout.application_review_name_centered, null, true);
                                            textView.setText(name);
                                            contactBlock.addView(textView);

                                            break;
                                    }
                                }
                            }
                        }

                        break;
                    case GroupType.AUTHORIZED_TO_WORK:
                    case GroupType.BIRTHDAY:
                    case GroupType.DRIVERS_LICENSE:
                    case GroupType.WORK_EXPERIENCE:
                    case GroupType.HIGH_SCHOOL_DIPLOMA:
                        // A new TextView is inflated for every question.
                        if (questionBlock != null) {
                            // Each question adds two views: its text, then its answer in orange.
                            for (Question question : group.getQuestions()) {

                                TextView question_text = (TextView)getLayoutInflater().inflate(R.layout.application_review_question_centered, null, true);
                                question_text.setText(question.getText());

                                questionBlock.addView(question_text);

                                TextView answer_text = (TextView)getLayoutInflater().inflate(R.layout.application_review_answer_centered, null, true);

                                if (group.getId() == GroupType.BIRTHDAY) {
                                    // Birthday answers are converted from the slash-separated
                                    // month/day/year form to full month name, day and year; the
                                    // other groups show the raw answer.
                                    answer_text.setText(DateUtilities.formatDate(question.getStringAnswer(), "MM/dd/yyyy", "MMMM d, yyyy"));
                                }else
                                    answer_text.setText(question.getStringAnswer());
                                answer_text.setTextColor(getResources().getColor(R.color.orange));

                                questionBlock.addView(answer_text);

                            }
                        }
                        break;
                    case GroupType.AVAILABILITY:
                        // For each availability question, its text is followed by a view built by
                        // Availability.buildView, with false passed as the last argument.
                        for (Question question : group.getQuestions()) {
                            TextView question_text = (TextView)getLayoutInflater().inflate(R.layout.application_review_answer_centered, null, true);
                            question_text.setText(question.getText());

                            availabilityBlock.addView(question_text);

                            AvailabilityLayout availabilityLayout = Availability.buildView(ApplicationReviewActivity.this, question, false);
                            availabilityBlock.addView(availabilityLayout);
                        }
                        break;
                    case GroupType.VIDEO:

                        // only the first question is shown.
                        if (group.getQuestions() != null && group.getQuestions().size() > 0) {
                            Question question = group.getQuestion(0);
                            LinearLayout videoLayout = new Video().buildView(ApplicationReviewActivity.this, application, question, false);
                            videoBlock.addView(videoLayout);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
        // Both request types go to the same callback, so fetch and save responses are routed the
        // same way by specification type.
        mappings.put(GetApplicationRequest.class, handleApplicationFromMpi);
        mappings.put(SaveApplicationRequest.class, handleApplicationFromMpi);
    }

    /**
     * Starts the WebViewActivity at the location found in the application.getUrl() property.
     */
    private void applyViaWebView() {
        // Without a URL nothing further happens, and this screen stays open with only its title
        // set.
        final String url = application.getUrl();

        if (url != null) {
            Intent intent = new Intent(ApplicationReviewActivity.this, WebViewActivity.class);
            // The web view receives login required, menu shown, the page to load and a page title
            // as extras.
            intent.putExtra("loginRequired", true);
            intent.putExtra("showMenu", true);

            intent.putExtra("url",url);

            if (getResources() != null) {
                // Here the title is the job title and company joined by a space, unlike the " at "
                // used in the action bar title.
                intent.putExtra("pageTitle", application.getJobTitle() + " " + application.getCompany());
            }

            startActivity(intent);
            // Finishing here means backing out of the web page does not return to this screen.
            finish();
        }
    }
}
