/*
 * Runs a job application in several steps. After a login check, it restores an application from
 * saved state or asks for a new one. The result then goes to a knockout screen, a review screen, a
 * web view, or a native pager of question groups. Start and save requests both report to one
 * callback, which puts back any locally recorded video path and chooses the route again. The pager
 * holds groups only up to firstIncompleteGroup and grows by one group each time continue passes
 * validation. On a video question with no recording, continue opens the recorder instead, and
 * passing the last group saves the application. Radio-type questions swap the continue button for
 * two answer buttons.
 */
package com.velvevel.jobseeker.app.application;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.VideoActivity;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.adapters.ApplicationPagerAdapter;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.groups.BaseApplicationFragment;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.application.Answer;
import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.PossibleAnswer;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.ButtonType;
import com.velvevel.jobseeker.models.application.enumerations.GroupType;
import com.velvevel.jobseeker.models.application.enumerations.NativeSupport;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.enumerations.SpecificationType;
import com.velvevel.jobseeker.models.application.exception.ApplicationException;
import com.velvevel.jobseeker.services.apply.ApplyService;
import com.velvevel.jobseeker.services.apply.SaveApplicationRequest;
import com.velvevel.jobseeker.services.apply.StartApplicationRequest;
import com.velvevel.Services;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.utilities.Display;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.widget.LockableViewPager;
import com.velvevel.jobseeker.widget.Pagination;
import com.velvevel.service.ServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplicationActivity extends Activity implements ApplicationPagerAdapter.OnAdapterStateChangeListener, BaseApplicationFragment.OnFragmentActionListener, Pagination.OnPaginationStateChangeListener {
    /**
     * These keys are shared by the launching intent extras and the saved-state bundle. APPLICATION
     * also names the extra that hands the model to the knockout and review screens.
     */
    public static final String PARENT_SESSION_EVENT_ID = "parentSessionEventId";
    public static final String POSTING_ID = "postingId";
    public static final String PROMOTED_LISTING = "promotedListing";
    public static final String FIRST_INCOMPLETE_GROUP = "firstIncompleteGroup";
    public static final String POSITION = "position";
    public static final String APPLICATION = "application";

    /**
     * Current application model; it is null until it is restored from saved state or returned by a
     * start or save request.
     */
    private Application application;
    private ApplicationPagerAdapter pagerAdapter;
    private LockableViewPager viewPager;
    private Pagination pagination;
    private LinearLayout continueBlock;
    private LinearLayout zeroBlock;
    private LinearLayout oneBlock;
    private LinearLayout actionBlock;
    private LinearLayout radioBlock;
    private ProgressBar spnProgress;
    /**
     * Latest validation result reported by a fragment. The continue button reads it to decide
     * between advancing and showing an error dialog.
     */
    private ValidationResult validationResult = new ValidationResult();

    /**
     * Highest group index loaded into the pager. It is read back from saved state and is otherwise
     * 0, so a fresh start shows only the first group.
     */
    private int firstIncompleteGroup;
    private String parentSessionEventId;
    private String postingId;
    /**
     * Page to reopen after restore; initializeViewPager clamps it to firstIncompleteGroup.
     */
    private int position;
    private boolean promotedListing;

    /**
     * Kept so the recording can be attached again to the new model that each server reply brings,
     * since that model replaces the one holding the answer.
     */
    private String localVideoPath;

    /**
     * One handler serves both start and save replies (see addBroadcastReceiverMappings), so every
     * reply replaces the model and runs the routing below.
     */
    private ServiceCallback<Application> handleApplicationFromMpi = new ServiceCallback<Application>(Application.class) {
        @Override
        public void handleSuccessResult(Application response) {
            application = response;

            // Update video fields if we have a local video cached
            if (!StringUtilities.isNullOrEmpty(localVideoPath)){
                // Only the first non-null question of each video group gets the path; the break
                // stops there, matching moveToNextGroup, which checks only question 0.
                for (Group g : application.getGroups()){
                    if (g.getId() == GroupType.VIDEO){
                        for (Question q : g.getQuestions()){
                            if (q != null){
                                if (q.getAnswer() == null){
                                    q.setAnswer(new Answer());
                                }
                                q.getAnswer().setLocalVideoPath(localVideoPath);
                                break;
                            }
                        }
                    }
                }

            }

            // Knockout and profile-review specifications pass the whole model to their own screen
            // and close this one; any other type continues natively or in the web view.
            switch (application.getSpecificationType()) {
                case SpecificationType.KNOCKOUT:
                    Intent knockoutIntent = new Intent(ApplicationActivity.this, ApplicationKnockoutActivity.class);
                    knockoutIntent.putExtra(APPLICATION, application);
                    startActivity(knockoutIntent);
                    finish();
                    break;
                case SpecificationType.PROFILE_REVIEW:
                    Intent reviewIntent = new Intent(ApplicationActivity.this, ApplicationReviewActivity.class);
                    reviewIntent.putExtra(APPLICATION, application);
                    startActivity(reviewIntent);
                    finish();
                    break;
                default:
                    // The spinner is hidden only for native support; for NO or PARTIAL,
                    // initializeApplication has already handed off to the web view and finished
                    // this activity.
                    initializeApplication();
                    if(application.getNativeSupport() == NativeSupport.YES)
                        hideSpinner();
                    break;
            }
        }

        @Override
        public void handleErrorResult(Exception exception){
            // Shows the exception's message in a long toast, then clears the spinner so that
            // continue and paging work again.
            ApplicationException ae = (ApplicationException) exception;
            switch (ae.getExceptionType()){
                default:
                    break;
            }

            Toast.makeText(ApplicationActivity.this, ae.getMessage(), Toast.LENGTH_LONG).show();
            hideSpinner();

        }
    };

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
        // Both request types go to the same callback, so a save of the final group also passes
        // through the specification routing.
        mappings.put(StartApplicationRequest.class, handleApplicationFromMpi);
        mappings.put(SaveApplicationRequest.class, handleApplicationFromMpi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled here; any other is passed to the base class.
        switch (requestCode){
            case RequestCode.APPLICATION_REVIEW:
                if (resultCode == RESULT_OK){
                    // A confirmed review saves the current model; the reply arrives in
                    // handleApplicationFromMpi.
                    SaveApplicationRequest saveRequest = ApplyService.saveApplication(application);
                    runAsyncServiceRequest(saveRequest);
                }
                break;
            // If we get a result from the authentication activity, and we're logged in, we should restart the ApplicationActivity
            case RequestCode.AUTHENTICATION:
                if (Services.getJobSeekerService().isLoggedIn()){
                    // Relaunching with the same intent runs onCreate again with the original
                    // posting extras, this time past the login check.
                    startActivity(getIntent());
                    finish();
                } else {
                    finish();
                }
                break;
            // A request to record/play video from a lifestyle question has returned
            case RequestCode.VIDEO_CAPTURE:
                if (resultCode == RESULT_OK){
                    // Record the video path so that we can add it to the response from the MPI
                    localVideoPath = data.getStringExtra("LastVideoFile");
                    // The recording belongs to the group on the current page. Its first question
                    // receives the path, with an Answer created if it has none.
                    Group group = application.getGroup(viewPager.getCurrentItem());
                    if (group != null && group.getQuestions() != null){
                        Question q = group.getQuestion(0);
                        if (q != null && q.getType() == QuestionType.VIDEO){
                            if (q.getAnswer() == null){
                                q.setAnswer(new Answer());
                            }
                            q.getAnswer().setLocalVideoPath(localVideoPath);
                        }
                    }
                    // With the path now set, moveToNextGroup no longer opens the recorder and
                    // either advances or saves.
                    moveToNextGroup();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // If there is a currently selected page, go to that page
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
        // Otherwise, default to running the default implementation
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if user is not logged in then present authentication page
        if(Services.getJobSeekerService().isLoggedIn()) {
            continueBlock = (LinearLayout) findViewById(R.id.action_continue_block);
            viewPager = (LockableViewPager) findViewById(R.id.pager);
            spnProgress = (ProgressBar) findViewById(R.id.spnProgress);

            // Saved state takes priority over intent extras, so a recreated activity keeps its
            // model and page without a new request.
            if (savedInstanceState != null){
                application = (Application)savedInstanceState.getSerializable(APPLICATION);
                firstIncompleteGroup = savedInstanceState.getInt(FIRST_INCOMPLETE_GROUP);
                parentSessionEventId = savedInstanceState.getString(PARENT_SESSION_EVENT_ID);
                position = savedInstanceState.getInt(POSITION);
                postingId = savedInstanceState.getString(POSTING_ID);
                promotedListing = savedInstanceState.getBoolean(PROMOTED_LISTING);
            } else if (getIntent() != null && getIntent().getExtras() != null){
                Bundle b = getIntent().getExtras();
                parentSessionEventId = b.getString(PARENT_SESSION_EVENT_ID);
                postingId = b.getString(POSTING_ID);
                promotedListing = b.getBoolean(PROMOTED_LISTING);
            }

            // The default case - we have no application object. We got here by someone
            // Clicking apply. Perform a Start Application call to the MPI to get one.
            if (application == null && postingId != null) {
                StartApplicationRequest request = ApplyService.startApplication(postingId);
                runAsyncServiceRequest(request);
                showSpinner();
            }

            initializeApplication();
        } else {
            // Records an "apply" event intent with the session service before opening
            // authentication.
            SessionService.setEventIntent(this, "apply");
            Intent authenticationIntent = new Intent(this, AuthenticationActivity.class);
            startActivityForResult(authenticationIntent, RequestCode.AUTHENTICATION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(APPLICATION, application);
        // Stores the adapter's last index as firstIncompleteGroup. For example, an adapter holding
        // 4 groups saves 3, so groups 0 to 3 are loaded back into the pager on restore.
        outState.putInt(FIRST_INCOMPLETE_GROUP, pagerAdapter != null ? pagerAdapter.getCount() - 1 : 0);
        outState.putString(PARENT_SESSION_EVENT_ID, parentSessionEventId);
        // When the pager or adapter was never built, 0 is saved for both indexes.
        outState.putInt(POSITION, viewPager != null ? viewPager.getCurrentItem() : 0);
        outState.putString(POSTING_ID, postingId);
        outState.putBoolean(PROMOTED_LISTING, promotedListing);

        super.onSaveInstanceState(outState);
    }

    /**
     * The continue button has been clicked, either via the button press or the 'next' action of the keyboard
     */
    private void moveToNextGroup() {
        // Does nothing without a model or group list.
        if (application != null && application.getGroups() != null) {
            int currentPosition = viewPager.getCurrentItem();
            Group currentGroup = application.getGroup(currentPosition);
            if (currentGroup != null && currentGroup.getQuestions() != null) {
                Question q = currentGroup.getQuestion(0);
                // Only the first question of the current group is checked. A video question with
                // no answer or an empty local path opens VideoActivity instead of advancing.
                if (q != null && q.getType() == QuestionType.VIDEO &&
                        // If they're answering by video and they haven't done that yet, we need to pop up the video activity
                        (q.getAnswer() == null || StringUtilities.isNullOrEmpty(q.getAnswer().getLocalVideoPath()))) {
                    Intent intent = new Intent(getBaseContext(), VideoActivity.class);
                    // The untyped map passes company, question text and job title to the recorder
                    // under "InterviewData".
                    HashMap data = new HashMap();
                    data.put("company", application.getCompany());
                    data.put("question", q.getText());
                    data.put("title", application.getJobTitle());
                    intent.putExtra("InterviewData", data);
                    startActivityForResult(intent, RequestCode.VIDEO_CAPTURE);
                    return;
                }
            }

            // For example, on page 2 of 5 groups, nextPosition 3 is below 5, so group 3 is added
            // and shown. On page 4, nextPosition 5 is not below 5, so the application is saved.
            int nextPosition = viewPager.getCurrentItem() + 1;
            if (nextPosition < application.getGroups().size()) {
                // The keyboard is closed before the slide so that it does not stay open over the
                // next group.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
                Group group = application.getGroup(nextPosition);
                // Adding the next group just before moving is how the pager grows beyond the
                // groups initializeViewPager loaded.
                pagerAdapter.setGroup(nextPosition, group);
                viewPager.setCurrentItem(nextPosition, true);
            }
            // Otherwise, they're on the last question and we need to submit the application
            else {
                // showSpinner locks paging and hides continue until the save reply reaches the
                // callback.
                SaveApplicationRequest request = ApplyService.saveApplication(application);
                runAsyncServiceRequest(request);
                showSpinner();
            }
        }
    }

    /**
     * Formats a title for the application
     *
     * @return Formatted title
     */
    private String buildJobTitle() {
        // Null values become empty strings so the checks below only test length. For example,
        // title "Cashier" with company "Shop" gives "Cashier at Shop"; with a null company it
        // gives "Cashier", and with both empty it gives "".
        String jobText, companyText, title;

        // Get a value for the job title
        if (application.getJobTitle() == null) {
            jobText = "";
        } else {
            jobText = application.getJobTitle();
        }

        // Get a value for the company text
        if (application.getCompany() == null) {
            companyText = "";
        } else {
            companyText = application.getCompany();
        }

        // Compile the overall title based on presence of both values
        if (jobText.length() > 0 && companyText.length() > 0) {
            title = jobText + " at " + companyText;
        } else if (jobText.length() > 0) {
            title = jobText;
        } else if (companyText.length() > 0) {
            title = companyText;
        } else {
            title = "";
        }

        return title;
    }

    /**
     * Does nothing while application is null, which lets onCreate call it before the start reply
     * arrives; the callback calls it again.
     */
    private void initializeApplication() {
        if (application != null) {
            setActionBarTitle(buildJobTitle());

			// NO and PARTIAL hand the whole flow to the web view, and YES builds the native views,
			// pager and pagination in that order. Any other value does nothing.
			switch (application.getNativeSupport()) {
				case NativeSupport.NO:
				case NativeSupport.PARTIAL:
					applyViaWebView();
					break;
				case NativeSupport.YES:
					initializeViews();
					initializeViewPager();
					initializePagination();
					break;
			}
        }
    }

    private void initializePagination() {
        if (application != null && application.getGroups() != null && viewPager != null) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.pagination_block);
            if (layout != null) {
                pagination = new Pagination(this, layout);
                pagination.setMarkerMargin(2);
                pagination.setMarkerSize(12);
                // There is one marker per group in the model, including groups not yet in the
                // adapter. The selected marker starts at the pager's current page.
                pagination.initializePagination(application.getGroups().size(), viewPager.getCurrentItem());
            }
        }
    }

    private void initializeViewPager() {
        if (application != null) {
            ArrayList<Group> groups = application.getGroups();
            if (groups != null && !groups.isEmpty()) {
                // A new adapter is built on each call and filled with groups 0 through
                // firstIncompleteGroup inclusive.
                pagerAdapter = new ApplicationPagerAdapter(this);

                for (int i = 0; i <= firstIncompleteGroup; i++) { // put the valid groups in the pager
                    pagerAdapter.setGroup(i, groups.get(i));
                }

                // If the viewpager's current position is after where the first unanswered question is
                if (position > firstIncompleteGroup)
                    position = firstIncompleteGroup;

                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(position, true);
                // The adapter is registered as the pager's page-change listener.
                viewPager.setOnPageChangeListener(pagerAdapter);
            } else {
                // An application with no groups cannot be shown natively and goes to the web view.
                applyViaWebView();
            }
        }
    }

    private void initializeViews() {
        actionBlock = (LinearLayout) findViewById(R.id.action_block);
        radioBlock = (LinearLayout) findViewById(R.id.action_radio_block);

        // Configure the continue button and it's behavior
        continueBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whichever result onValidationPassed or onValidationFailed last stored. A
                // failure shows its message in a dialog and stays on the page.
                if(validationResult.isValid()) {
                    moveToNextGroup();
                }
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationActivity.this);
					builder.setTitle("Validation Failed");
					builder.setMessage(validationResult.getErrorMessage());
					builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

					alertDialog = builder.create();
					alertDialog.show();

				}
            }
        });

        zeroBlock = (LinearLayout) findViewById(R.id.action_0_block);
        zeroBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each answer button carries the PossibleAnswer that onButtonTypeChanged set as
                // its tag, and a click before a tag is set does nothing. The chosen value is
                // stored for the current page, and the flow advances without checking
                // validationResult.
                PossibleAnswer tag = (PossibleAnswer) view.getTag();
                if (tag != null) {
                    pagerAdapter.setMultiChoiceAnswer(viewPager.getCurrentItem(), tag.getValue());
                    moveToNextGroup();
                }
            }
        });

        oneBlock = (LinearLayout) findViewById(R.id.action_1_block);
        oneBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PossibleAnswer tag = (PossibleAnswer) view.getTag();
                if (tag != null) {
                    pagerAdapter.setMultiChoiceAnswer(viewPager.getCurrentItem(), tag.getValue());
                    moveToNextGroup();
                }
            }
        });
    }

    @Override
    public void hideSpinner() {
        // hideSpinner and showSpinner toggle the same three views in opposite directions, so
        // paging stays locked while a request is in flight.
        spnProgress.setVisibility(View.GONE);
        continueBlock.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
    }

    @Override
    public void showSpinner() {
        continueBlock.setVisibility(View.GONE);
        viewPager.setPagingEnabled(false);
        spnProgress.setVisibility(View.VISIBLE);
    }

    //region OnPageChangeListener
    @Override
    public void onPageStopScrolling() {
        // not implemented
    }

    @Override
    public void onPageSelected(int position) {
        // Mark the appropriate pagination marker to show the currently selected page
        pagination.changeSelectedMarker(position);

        if (actionBlock != null) {

            // The action block starts one screen height minus 50 dp below its place and slides up
            // over 500 ms, and fillAfter keeps it at its end position. For example, at 3x density
            // 50 dp is 150 px, so on a 1920 px screen it starts 1770 px down.
            float translationDistance = Display.getDisplayHeight(this) - Display.getPxFromDp(this, 50.0F);

            TranslateAnimation animation = new TranslateAnimation(
                    0, 0, translationDistance, 0);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            actionBlock.startAnimation(animation);
        }
    }

    @Override
    public void onPageStartScrolling() {
        // not implemented
    }
    //endregion

    //region OnAdapterStateChangeListener
    @Override
    public void onButtonTypeChanged(int buttonType, ArrayList<PossibleAnswer> possibleAnswers) {
        // RADIO with exactly two answers shows the two answer buttons and breaks. With any other
        // count, RADIO falls through to default, which shows continue instead.
        switch (buttonType) {
            case ButtonType.RADIO:
                if (possibleAnswers != null && possibleAnswers.size() == 2) {
                    // Multi-choice questions must have two possible answers, which we can hard-code
                    zeroBlock.setTag(possibleAnswers.get(0));
                    oneBlock.setTag(possibleAnswers.get(1));

                    TextView zeroCopy = (TextView) findViewById(R.id.action_0_copy);
                    zeroCopy.setText(possibleAnswers.get(0).getText());

                    TextView oneCopy = (TextView) findViewById(R.id.action_1_copy);
                    oneCopy.setText(possibleAnswers.get(1).getText());

                    continueBlock.setVisibility(View.GONE);
                    radioBlock.setVisibility(View.VISIBLE);
                    break;
                }

            default:
            {
                radioBlock.setVisibility(View.GONE);
                continueBlock.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onValidationFailed(int position, ValidationResult result) {
        // A failure on the current page or an earlier one removes later groups from the adapter,
        // so the user cannot page past an invalid group. In both callbacks the new result replaces
        // validationResult.
        if (position <= viewPager.getCurrentItem()) {
            pagerAdapter.removeGroupsAbove(position);
        }

        validationResult = result;
    }

    @Override
    public void onValidationPassed(int position, ValidationResult result) {
        validationResult = result;
    }
    //endregion

	@Override
	public void onMarkerClick(int position) {
		// Taps on markers beyond firstIncompleteGroup are ignored.
		if(position <= firstIncompleteGroup) {
			viewPager.setCurrentItem(position, true);
		}
	}

	private void applyViaWebView(){
		// Builds the web address from the model's url. For example, base U with posting 42, parent
		// event e1 and a promoted listing gives "U?postingid=42&appeventid=e1&promo=1". With a
		// null url nothing happens and this activity stays open.
		String url = application.getUrl();
		if(url != null) {
			url += "?postingid=" + postingId;
			if(parentSessionEventId != null){
				url += "&appeventid=" + parentSessionEventId;
			}
			if(promotedListing){
				url += "&promo=1";
			}
			// The web view receives login and menu flags, the url, the posting id and the built
			// title. This activity then finishes so that back does not return to it.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("loginRequired", true);
			intent.putExtra("showMenu", true);
			intent.putExtra("url", url);
			intent.putExtra("postingId", postingId);
			if(getResources() != null) {
				intent.putExtra("pageTitle", buildJobTitle());
			}
			startActivity(intent);
			finish();
		}
	}
}
