/*
 * Lets a logged-in job seeker edit contact details, birth date, some qualification answers,
 * availability, profile photo and interview video, then saves them with an async request and
 * returns the saved model to the caller. onCreate takes the JobSeekerDetailModel from saved state
 * or the launching intent. initializeView then builds each field at run time and tags each editor
 * with a Question whose type picks its validator. Text edits, spinner selections, date picks and
 * the no-argument onClick all rerun validate, which walks applicationBlock and keeps the first
 * failing ValidationResult. The save button reads that stored result instead of validating again.
 * Save and photo-delete results arrive at the two ServiceCallback fields, while the photo and
 * video screens report back through onActivityResult.
 */
package com.velvevel.jobseeker.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.application.Answer;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.widget.Availability;
import com.velvevel.jobseeker.models.application.widget.Checkbox;
import com.velvevel.jobseeker.models.application.widget.DatePicker;
import com.velvevel.jobseeker.models.application.widget.DropDown;
import com.velvevel.jobseeker.models.application.widget.EmailField;
import com.velvevel.jobseeker.models.application.widget.PhoneNumber;
import com.velvevel.jobseeker.models.application.widget.TextField;
import com.velvevel.jobseeker.models.application.widget.Video;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.SaveJobSeekerRequest;
import com.velvevel.jobseeker.services.jobseeker.VideoService;
import com.velvevel.jobseeker.services.profile.PhotoDeleteRequest;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.view.animation.CircleTransform;
import com.velvevel.jobseeker.widget.AvailabilityLayout;
import com.velvevel.service.ServiceCallback;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Profile Edit Activity
 */
public class ProfileEditActivity extends Activity implements Availability.OnIconClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Extra key used three ways: for the model in the launching intent, for the saved model in the
     * result intent, and for the saved instance state.
     */
    public static final String JOBSEEKER_DETAIL_MODEL = "JobSeekerDetailModel";
    /**
     * Substring searched for in the lowercased image URL to decide whether the current photo is
     * the placeholder, which gets no remove button.
     */
    public static final String PLACEHOLDER_AVATAR = "avatar_placeholder";
    /**
     * Root that validate walks; while it is null, validate does nothing and validationResult keeps
     * its previous value.
     */
    protected LinearLayout applicationBlock;
    /**
     * Latest validation outcome. validate replaces it and the save click only reads it, so it
     * reflects the last edit event rather than the fields at the moment of the click.
     */
    private ValidationResult validationResult = new ValidationResult();
    protected TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only this callback does work: each change to a watched field reruns full validation.
        public void afterTextChanged(Editable s) {
            validate();
        }
    };
    /**
     * Path of a video recorded on this screen; when set, the save callback writes it into the
     * saved model's video answer before returning it.
     */
    private String localVideoPath;
    private EditText txtFirstName;
    private EditText txtLastName;
    private EditText txtEmailAddress;
    private EditText txtPhoneNumber;
    private TextView txtDateOfBirth;
    private ProgressBar spnProgress;
    private ImageView ivPhoto;
    private ImageView ivEditPhoto;
    private ImageView ivRemovePhoto;
    private JobSeekerDetailModel jobSeekerDetailModel;
    /**
     * Handles the SaveJobSeekerRequest result: success refreshes the service's stored job seeker,
     * patches the video, and finishes with RESULT_OK; failure undoes what the save click disabled.
     */
    private ServiceCallback<JobSeekerDetailModel> saveJobSeekerRequest = new ServiceCallback<JobSeekerDetailModel>(JobSeekerDetailModel.class) {
        @Override
        public void handleSuccessResult(JobSeekerDetailModel result) {
            Services.getJobSeekerService().reloadJobSeeker(ProfileEditActivity.this);

            // Re-add video
            if (!StringUtilities.isNullOrEmpty(localVideoPath)) {
                // Question
                if (result.getVideo() == null) {
                    // Default Question
                    Question question = new Question();
                    question.setText(getString(R.string.interview_question_text));
                    question.setType(1);

                    // Answer
                    question.setAnswer(new Answer());
                    question.getAnswer().setAnswer(localVideoPath);

                    result.setVideo(question);
                } else {
                    // The server result may hold a video question with or without an answer; in
                    // both cases the answer text becomes the local path.
                    if (result.getVideo().getAnswer() != null) {
                        result.getVideo().getAnswer().setAnswer(localVideoPath);
                    } else {
                        result.getVideo().setAnswer(new Answer());
                        result.getVideo().getAnswer().setAnswer(localVideoPath);
                    }
                }
            }

            // Return the saved JobSeeker
            Intent intent = getIntent();
            // The launching intent is reused as the result, so the caller gets its own extras back
            // plus the saved model under JOBSEEKER_DETAIL_MODEL.
            intent.putExtra(JOBSEEKER_DETAIL_MODEL, result);

            ProfileEditActivity.this.setResult(Activity.RESULT_OK, intent);

            finish();
        }

        @Override
        public void handleErrorResult(Exception error) {
            // Hides the spinner and re-enables the save block and both photo buttons so the user
            // can try again.
            spnProgress.setVisibility(View.GONE);
            findViewById(R.id.action_0_block).setEnabled(true);
            ivEditPhoto.setEnabled(true);
            ivRemovePhoto.setEnabled(true);
            showServiceError(error);
        }
    };

    /**
     * Handles PhotoDeleteRequest. The returned image URL replaces the local one, the photo is
     * reloaded and the remove button's visibility is recomputed, so a returned placeholder URL
     * makes the button invisible.
     */
    private ServiceCallback<JobSeekerDetailModel> deletePhotoRequest = new ServiceCallback<JobSeekerDetailModel>(JobSeekerDetailModel.class) {
        @Override
        public void handleSuccessResult(JobSeekerDetailModel result) {
            Toast.makeText(ProfileEditActivity.this, R.string.your_photo_has_been_removed, Toast.LENGTH_SHORT).show();

            jobSeekerDetailModel.setImageUrl(result.getImageUrl());
            Picasso.get().load(result.getImageUrl()).transform(new CircleTransform()).into(ivPhoto);

            setPhotoDeleteVisibility();
        }

        @Override
        public void handleErrorResult(Exception error) {
            // On failure the photo and the remove button stay as they were.
            showServiceError(error);
        }
    };

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
        // Pairs each request class this screen runs with the callback that handles its result.
        mappings.put(SaveJobSeekerRequest.class, saveJobSeekerRequest);
        mappings.put(PhotoDeleteRequest.class, deletePhotoRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RequestCode.VIDEO_CAPTURE: {
                // A cancelled capture leaves localVideoPath, the model and the video block
                // unchanged.
                if (resultCode == RESULT_OK) {
                    // Get File Location
                    localVideoPath = data.getStringExtra("LastVideoFile");

                    // Add to Model
                    if (jobSeekerDetailModel != null) {
                        // Makes sure a video Question with an Answer exists before the local path
                        // is written, covering both a missing question and a question without an
                        // answer.
                        if (jobSeekerDetailModel.getVideo() == null) {
                            jobSeekerDetailModel.setVideo(new Question());
                            jobSeekerDetailModel.getVideo().setAnswer(new Answer());
                        }

                        if (jobSeekerDetailModel.getVideo().getAnswer() == null) {
                            jobSeekerDetailModel.getVideo().setAnswer(new Answer());
                        }
                        jobSeekerDetailModel.getVideo().getAnswer().setLocalVideoPath(localVideoPath);

                        // Upload Video
                        VideoService.saveVideo(this, localVideoPath, null);

                        // Clear the video and its qualification answer
                        jobSeekerDetailModel.setVideo(null);
                        // After the upload starts and the model's video is cleared, the
                        // qualification whose id parses to 7 gets a fresh empty Answer. Only the
                        // first match is reset, and null or empty ids are skipped before parsing.
                        for (Question q : jobSeekerDetailModel.getQualifications()) {
                            if (!StringUtilities.isNullOrEmpty(q.getId())) {
                                if (Integer.valueOf(q.getId()) == 7) {
                                    q.setAnswer(new Answer());
                                    break;
                                }
                            }
                        }

                        // Add to View
                        LinearLayout videoBlock = (LinearLayout) findViewById(R.id.video_block);
                        // The shown video block is rebuilt from a new question that holds only the
                        // local path, replacing whatever initializeView put there.
                        Question question = new Question();
                        question.setText(getString(R.string.interview_question_text));
                        question.setType(1);

                        // Answer
                        question.setAnswer(new Answer());
                        question.getAnswer().setLocalVideoPath(localVideoPath);

                        // Build View
                        LinearLayout videoLayout = new Video().buildView(this, null, question, true);

                        // Add to Layout
                        videoBlock.removeAllViews();
                        videoBlock.addView(videoLayout);
                    }
                }
                break;
            }
            // PHOTO_UPDATE is the PhotoActivity started from ivEditPhoto. The new image URL is
            // read from the stored job seeker, not from the returned intent.
            case RequestCode.PHOTO_UPDATE: {
                if (resultCode == RESULT_OK) {
                    JobSeekerDetailModel main = Services.getJobSeekerService().getJobSeeker(this);

                    // Needs both models; if the service has no stored job seeker, the photo is
                    // left as it was.
                    if (main != null && jobSeekerDetailModel != null) {
                        jobSeekerDetailModel.setImageUrl(main.getImageUrl());
                        Picasso.get().load(jobSeekerDetailModel.getImageUrl()).transform(new CircleTransform()).into(ivPhoto);
                        setPhotoDeleteVisibility();
                    }
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_profile_edit;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the model lets onCreate restore it after recreation instead of reading the
        // intent extra again.
        outState.putSerializable(JOBSEEKER_DETAIL_MODEL, jobSeekerDetailModel);
    }

    private void showServiceError(Exception error) {
        // Falls back to toString when the exception has no localized message, so the toast always
        // gets text.
        String message = error.getLocalizedMessage() != null ? error.getLocalizedMessage() : error.toString();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no logged-in user no model is loaded and no fields are built, so the view fields
        // stay null; the title and tracking below still run.
        if (Services.getJobSeekerService().isLoggedIn()) {
            // JobSeeker
            if (savedInstanceState != null) {
                // Saved state wins over the intent, so a recreated screen keeps the model it held
                // rather than the original extra.
                jobSeekerDetailModel = (JobSeekerDetailModel) savedInstanceState.getSerializable(JOBSEEKER_DETAIL_MODEL);
            } else if (getIntent() != null && getIntent().getExtras() != null) {
                jobSeekerDetailModel = (JobSeekerDetailModel) getIntent().getExtras().getSerializable(JOBSEEKER_DETAIL_MODEL);
            }

            initializeView();
        }

        // Set Up Action Bar
        setActionBarTitle(R.string.profile);

        // Adobe Event Tracking
        EventService.trackAdobeAppState("Profile: Edit", null);
    }

    /**
     * Helper method to show view with container
     */
    protected void addViewWithContainer(View view, LinearLayout parentView) {
        // With a null root, inflate ignores attachToRoot and returns the container unattached, so
        // it is added to parentView here; if inflation gives null, the view is dropped.
        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(R.layout.application_container, null, true);
        if (container != null) {
            container.addView(view);
            parentView.addView(container);
        }
    }

    /**
     * Initialization method
     */
    private void initializeView() {
        // Without a model nothing is built and no listeners are set.
        if (jobSeekerDetailModel != null) {
            spnProgress = (ProgressBar) findViewById(R.id.spnProgress);

            applicationBlock = (LinearLayout) findViewById(R.id.application_block);

            final LinearLayout zeroBlock = (LinearLayout) findViewById(R.id.action_0_block);
            zeroBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the result of the last validate call. If no edit event has happened
                    // yet, this is the field's initial ValidationResult.
                    if (validationResult.isValid()) {
                        // Show Spinner
                        spnProgress.setVisibility(View.VISIBLE);

                        // Disable
                        zeroBlock.setEnabled(false);
                        // The save block and both photo buttons stay disabled until
                        // handleErrorResult re-enables them; on success the activity finishes.
                        ivEditPhoto.setEnabled(false);
                        ivRemovePhoto.setEnabled(false);

                        // Update Information
                        jobSeekerDetailModel.setFirstName(txtFirstName.getText().toString());
                        jobSeekerDetailModel.setLastName(txtLastName.getText().toString());
                        jobSeekerDetailModel.setEmailAddress(txtEmailAddress.getText().toString());
                        jobSeekerDetailModel.setPhone(txtPhoneNumber.getText().toString());

                        // The birth date comes from the Question tagged on the date view, parsed
                        // as MM/dd/yyyy; the label text in MMMM d, yyyy form is not read. If
                        // parsing returns null, the model keeps its earlier birth date.
                        Question question = (Question) txtDateOfBirth.getTag();

                        Calendar calendar = DateUtilities.Companion.toCalendar(question.getStringAnswer(), "MM/dd/yyyy");
                        if (calendar != null) {
                            jobSeekerDetailModel.setBirthDate(calendar.getTime());
                        }

                        // Save
                        SaveJobSeekerRequest request = new SaveJobSeekerRequest(Services.getJobSeekerService().getAuthToken(), jobSeekerDetailModel);
                        // The outcome arrives at the saveJobSeekerRequest callback.
                        runAsyncServiceRequest(request);
                    } else {
                        // Build Alert Dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileEditActivity.this);
                        builder.setTitle(getString(R.string.validation_failed));
                        // Shows the message of the first failing field, because
                        // validateRecursively stops at the first failure.
                        builder.setMessage(validationResult.getErrorMessage());
                        builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        // Show
                        alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });

            ivEditPhoto = (ImageView) findViewById(R.id.ivEditPhoto);
            ivEditPhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileEditActivity.this, PhotoActivity.class);
                    // The result comes back to onActivityResult as PHOTO_UPDATE.
                    startActivityForResult(intent, RequestCode.PHOTO_UPDATE);
                }
            });

            // JobSeeker Image
            ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
            Picasso.get().load(jobSeekerDetailModel.getImageUrl()).transform(new CircleTransform()).into(ivPhoto);

            ivRemovePhoto = (ImageView) findViewById(R.id.ivRemovePhoto);
            // ivRemovePhoto is assigned just above because setPhotoDeleteVisibility reads it.
            setPhotoDeleteVisibility();

            ivRemovePhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Uses the model's own job seeker id and token, while the save uses the
                    // service's auth token.
                    PhotoDeleteRequest request = new PhotoDeleteRequest(jobSeekerDetailModel.getJobSeekerId(), jobSeekerDetailModel.getAuthToken());
                    runAsyncServiceRequest(request);
                }
            });

            // Contact Fields
            LinearLayout contactBlock = (LinearLayout) findViewById(R.id.contact_block);
            // Each contact field is a label plus an editor tagged with a Question whose type picks
            // its validator in validateView. These editors are checked only if contact_block lies
            // under application_block.
            if (contactBlock != null) {
                // First Name
                TextView txtQuestion = (TextView) getLayoutInflater().inflate(R.layout.application_review_question, null, true);
                txtQuestion.setText(R.string.first_name);
                contactBlock.addView(txtQuestion);

                txtFirstName = (EditText) getLayoutInflater().inflate(R.layout.application_edit_text, null, true);
                txtFirstName.setHint(R.string.first_name);
                txtFirstName.setText(jobSeekerDetailModel.getFirstName());
                // The listener is added after setText, so filling in the stored value does not
                // trigger validation.
                txtFirstName.addTextChangedListener(textWatcher);

                // Question
                Question question = new Question();
                question.setText(getString(R.string.first_name));
                question.setType(QuestionType.TEXT_FIELD);

                txtFirstName.setTag(question);

                contactBlock.addView(txtFirstName);

                // Last Name
                txtQuestion = (TextView) getLayoutInflater().inflate(R.layout.application_review_question, null, true);
                txtQuestion.setText(R.string.last_name);
                contactBlock.addView(txtQuestion);

                txtLastName = (EditText) getLayoutInflater().inflate(R.layout.application_edit_text, null, true);
                txtLastName.setHint(R.string.last_name);
                txtLastName.setText(jobSeekerDetailModel.getLastName());
                txtLastName.addTextChangedListener(textWatcher);

                // Question
                question = new Question();
                question.setText(getString(R.string.last_name));
                question.setType(QuestionType.TEXT_FIELD);

                txtLastName.setTag(question);

                contactBlock.addView(txtLastName);

                // Email
                txtQuestion = (TextView) getLayoutInflater().inflate(R.layout.application_review_question, null, true);
                txtQuestion.setText(R.string.email_address);
                contactBlock.addView(txtQuestion);

                txtEmailAddress = (EditText) getLayoutInflater().inflate(R.layout.application_email_address, null, true);
                txtEmailAddress.setHint(R.string.email_address);
                txtEmailAddress.setText(jobSeekerDetailModel.getEmailAddress());
                txtEmailAddress.addTextChangedListener(textWatcher);

                // Question
                question = new Question();
                question.setText(getString(R.string.email_address));
                question.setType(QuestionType.EMAIL_FIELD);

                txtEmailAddress.setTag(question);

                contactBlock.addView(txtEmailAddress);


                // Phone
                txtQuestion = (TextView) getLayoutInflater().inflate(R.layout.application_review_question, null, true);
                txtQuestion.setText(R.string.phone_number);
                contactBlock.addView(txtQuestion);

                txtPhoneNumber = (EditText) getLayoutInflater().inflate(R.layout.application_phone_number, null, true);

                txtPhoneNumber.setHint(R.string.phone_number);
                txtPhoneNumber.setText(jobSeekerDetailModel.getPhone());
                txtPhoneNumber.addTextChangedListener(textWatcher);

                // Question
                question = new Question();
                question.setText(getString(R.string.phone_number));
                question.setType(QuestionType.PHONE_NUMBER);

                txtPhoneNumber.setTag(question);

                contactBlock.addView(txtPhoneNumber);

                // DOB
                txtQuestion = (TextView) getLayoutInflater().inflate(R.layout.application_review_question, null, true);
                txtQuestion.setText(R.string.birth_date);
                contactBlock.addView(txtQuestion);

                // Question
                question = new Question();
                // The question text holds the current birth date as MM/dd/yyyy, or stays unset
                // when there is none.
                if (jobSeekerDetailModel.getBirthDate() != null) {
                    question.setText(DateUtilities.formatDate(jobSeekerDetailModel.getBirthDate(), "MM/dd/yyyy"));
                }
                question.setType(QuestionType.DATE_PICKER);

                txtDateOfBirth = DatePicker.buildView(this, question);
                txtDateOfBirth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Calendar calendar = Calendar.getInstance();
                        // Opens the dialog on the stored birth date, or today if none is set. The
                        // model's date changes only on save, so reopening after a pick starts from
                        // the stored date, not the pick.
                        if (jobSeekerDetailModel.getBirthDate() != null) {
                            calendar.setTime(jobSeekerDetailModel.getBirthDate());
                        }

                        DatePickerDialog datePickerDialog = new DatePickerDialog(ProfileEditActivity.this, ProfileEditActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    }
                });

                if (jobSeekerDetailModel.getBirthDate() != null) {
                    // The label shows the long form, for example a stored date of 03/07/1990 shows
                    // as March 7, 1990.
                    txtDateOfBirth.setText(DateUtilities.formatDate(jobSeekerDetailModel.getBirthDate(), "MMMM d, yyyy"));
                }

                contactBlock.addView(txtDateOfBirth);
            }

            // Iterate over Questions
            for (Question question : jobSeekerDetailModel.getQualifications()) {
                // Only qualifications with a non-empty id are shown. Ids 1, 3 and 5 become
                // checkboxes, 4 becomes a labelled drop-down, 6 becomes an availability layout,
                // and any other id, 7 included, is not rendered.
                if (!StringUtilities.isNullOrEmpty(question.getId())) {
                    switch (Integer.valueOf(question.getId())) {
                        case 1:
                        case 3:
                        case 5: {
                            LinearLayout questionBlock = (LinearLayout) findViewById(R.id.question_block);
                            // A checkbox is built only for exactly two possible answers, the same
                            // test validateView uses to pick Checkbox over DropDown; otherwise the
                            // question is skipped.
                            if (questionBlock != null && question.getPossibleAnswers() != null && question.getPossibleAnswers().size() == 2) {
                                View view = Checkbox.buildView(this, question);
                                addViewWithContainer(view, questionBlock);
                            }
                            break;
                        }
                        case 4: {
                            LinearLayout popupBlock = (LinearLayout) findViewById(R.id.popup_block);
                            if (popupBlock != null) {
                                TextView txtQuestion = (TextView) getLayoutInflater().inflate(R.layout.application_review_question, null, true);
                                txtQuestion.setText(question.getText());
                                addViewWithContainer(txtQuestion, popupBlock);

                                Spinner spinner = DropDown.buildView(this, question);
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                        // Each selection, including the first one the spinner
                                        // reports, reruns validation.
                                        validate();
                                    }

                                    public void onNothingSelected(AdapterView<?> adapter) {
                                    }
                                });

                                addViewWithContainer(spinner, popupBlock);
                            }
                            break;
                        }
                        case 6: {
                            LinearLayout availabilityBlock = (LinearLayout) findViewById(R.id.availability_block);

                            TextView txtQuestion = (TextView) getLayoutInflater().inflate(R.layout.application_review_answer, null, true);
                            txtQuestion.setText(question.getText());
                            // This label uses the review answer layout and is added directly, not
                            // through addViewWithContainer.
                            availabilityBlock.addView(txtQuestion);

                            AvailabilityLayout linearLayout = Availability.buildView(this, question, true);
                            availabilityBlock.addView(linearLayout);
                            break;
                        }
                    }
                }
            }

            LinearLayout videoBlock = (LinearLayout) findViewById(R.id.video_block);
            // Shows the existing video question or, if there is none, a new question with the
            // interview text, so the video block is never left empty.
            if (jobSeekerDetailModel.getVideo() != null) {
                LinearLayout video = new Video().buildView(ProfileEditActivity.this, null, jobSeekerDetailModel.getVideo(), true);
                videoBlock.addView(video);
            } else {
                Question question = new Question();
                question.setText(getString(R.string.interview_question_text));
                question.setType(1);

                LinearLayout video = new Video().buildView(ProfileEditActivity.this, null, question, true);
                videoBlock.addView(video);
            }
        }
    }

    protected void setPhotoDeleteVisibility() {
        // Hides the remove button when the URL contains the placeholder marker; INVISIBLE keeps
        // the button's space in the layout. A null URL counts as a real photo, so the button
        // shows. A URL ending in Avatar_Placeholder.png lowercases to a match and hides it.
        if (jobSeekerDetailModel.getImageUrl() != null
                && jobSeekerDetailModel.getImageUrl().toLowerCase().contains(PLACEHOLDER_AVATAR)) {
            ivRemovePhoto.setVisibility(View.INVISIBLE);
        } else {
            ivRemovePhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validation Helper for Application
     */
    protected void validate() {
        if (applicationBlock != null) {
            // Set Valid by Default
            validationResult = new ValidationResult();
            validationResult.setValid(true);

            validateRecursively(applicationBlock);
        }
    }

    protected void validateRecursively(ViewGroup viewGroup) {
        // The loop also checks isValid, so once a nested call records a failure the outer levels
        // stop as well.
        for (int i = 0; i < viewGroup.getChildCount() && validationResult.isValid(); ++i) {
            View child = viewGroup.getChildAt(i);

            // Spinner and AvailabilityLayout are ViewGroups but are validated as single fields
            // rather than descended into.
            if (child instanceof ViewGroup && !(child instanceof Spinner) && !(child instanceof AvailabilityLayout)) {
                validateRecursively((ViewGroup) child);
            } else if (child != null) {
                validationResult = validateView(child);

                if (!validationResult.isValid()) {
                    return;
                }
            }
        }
    }

    /**
     * Validates a single view by the type of the question in its tag
     */
    protected ValidationResult validateView(View view) {
        if (view != null) {
            // Views without a Question tag, such as the labels, count as valid.
            Question question = (Question) view.getTag();

            if (question == null) {
                ValidationResult validationResult = new ValidationResult();
                validationResult.setValid(true);
                return validationResult;
            }

            // The question type decides which view class the tagged view is cast to and which
            // validator runs.
            switch (question.getType()) {
                case QuestionType.TEXT_FIELD: {
                    EditText txtField = (EditText) view;
                    return TextField.validate(this, txtField);
                }
                case QuestionType.MULTIPLE_CHOICE: {
                    // Boolean Values
                    if (question.getPossibleAnswers() != null && question.getPossibleAnswers().size() == 2) {
                        CheckBox checkbox = (CheckBox) view;
                        return Checkbox.validate(this, checkbox);
                    } else {
                        // Regular Selection
                        Spinner spinner = (Spinner) view;
                        return DropDown.validate(this, spinner);
                    }
                }
                case QuestionType.AVAILABILITY:
                case QuestionType.PROFILE_AVAILABILITY: {
                    AvailabilityLayout linearLayout = (AvailabilityLayout) view;
                    return Availability.validate(linearLayout);
                }
                case QuestionType.PHONE_NUMBER: {
                    EditText txtField = (EditText) view;
                    return PhoneNumber.validate(this, txtField);
                }
                case QuestionType.EMAIL_FIELD: {
                    EditText txtField = (EditText) view;
                    return EmailField.validate(this, txtField);
                }
                case QuestionType.DATE_PICKER: {
                    TextView textView = (TextView) view;
                    return DatePicker.validate(this, textView);
                }
            }
        }

        return null;
    }

    public void onClick() {
        // Reruns validation so validationResult matches the current field values.
        validate();
    }

    public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
        if (txtDateOfBirth != null) {
            // month is the zero-based value DatePickerDialog delivers and is passed to formatDate
            // unchanged. Only the label changes here; the tagged Question and the model are not
            // updated by this method.
            txtDateOfBirth.setText(DateUtilities.formatDate(year, month, day, "MMMM d, yyyy"));
        }

        // Revalidates after the label changes, because the date view is among the tagged views
        // checked.
        validate();
    }
}
