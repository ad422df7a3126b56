/*
 * Builds an editable review screen for a job application and returns the edited application to the
 * caller once it passes validation. onCreate gets the application from saved state, from intent
 * extras, or by an async fetch by id; initializeApplication then builds one widget block per
 * question group with initializeViews. Text watchers, spinner selections, date picks and
 * availability icon clicks all call validate, which walks applicationBlock and stores the first
 * failure in validationResult. The submit block reads that stored result, so it reflects the last
 * edit rather than a fresh check. Video recording and login results come back through
 * onActivityResult.
 */
package com.velvevel.jobseeker.app.application;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.application.Answer;
import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.GroupType;
import com.velvevel.jobseeker.models.application.enumerations.NativeSupport;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.exception.ApplicationException;
import com.velvevel.jobseeker.models.application.widget.Availability;
import com.velvevel.jobseeker.models.application.widget.Checkbox;
import com.velvevel.jobseeker.models.application.widget.DatePicker;
import com.velvevel.jobseeker.models.application.widget.DropDown;
import com.velvevel.jobseeker.models.application.widget.PhoneNumber;
import com.velvevel.jobseeker.models.application.widget.TextField;
import com.velvevel.jobseeker.models.application.widget.Video;
import com.velvevel.jobseeker.services.apply.ApplyService;
import com.velvevel.jobseeker.services.apply.GetApplicationRequest;
import com.velvevel.Services;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.widget.AvailabilityLayout;
import com.velvevel.service.ServiceCallback;

import java.util.Calendar;
import java.util.HashMap;

public class ApplicationReviewEditActivity extends Activity
    implements Availability.OnIconClickListener,
    DatePickerDialog.OnDateSetListener {

  /**
   * Bundle and intent key used for the saved id.
   */
  public static final String APPLICATION_ID = "applicationId";
  /**
   * Key for the Application object, used for saved state, incoming extras and the result intent.
   */
  public static final String APPLICATION = "application";

  private Application application;
  private String applicationId;
  protected LinearLayout applicationBlock;

  /**
   * Not read or written anywhere in this activity.
   */
  protected int activeDatePicker;

  /**
   * Kept as a field so onDateSet, which receives no reference to the widget, can write the chosen
   * date into it.
   */
  protected TextView txtDateOfBirth;

  /**
   * Shared by the change listeners and the submit click; validate replaces it each time it runs.
   */
  protected ValidationResult validationResult = new ValidationResult();

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Reached after this activity sent the user to AuthenticationActivity from onCreate.
      case RequestCode.AUTHENTICATION://Login check
        //if log in success then re-start the activity with the same intent
        if (Services.getJobSeekerService().isLoggedIn()) {
          // Relaunching with the same intent reruns onCreate with the user now logged in; if login
          // failed, nothing happens and the screen stays without views.
          startActivity(getIntent());
          finish();
        }
        break;
      case RequestCode.VIDEO_CAPTURE:
        //result from recording of video
        if (resultCode == Activity.RESULT_OK) {
          String videoPath = data.getStringExtra("LastVideoFile");

          // Only the first question of a VIDEO group receives the recording; other groups are
          // skipped.
          for (Group group : application.getGroups()) {
            switch (group.getId()) {
              case GroupType.VIDEO:
                if (group.getQuestions() != null && group.getQuestions().size() > 0) {
                  //grab the question
                  Question currentQuestion = group.getQuestion(0);

                  //build the view for the video block in xml
                  LinearLayout videoBlock = (LinearLayout) findViewById(R.id.video_block);

                  //add answer to house the local path
                  currentQuestion.setAnswer(new Answer());
                  // Any earlier answer on the question is replaced by a fresh Answer that carries
                  // only the local file path.
                  currentQuestion.getAnswer().setLocalVideoPath(videoPath);

                  LinearLayout videoLayout = new Video().buildView(this, null, currentQuestion, true);

                  // The old video view is cleared so the block holds just one rebuilt view that
                  // shows the new recording.
                  videoBlock.removeAllViews();
                  videoBlock.addView(videoLayout);
                }
                break;
            }
          }
        }

        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_application_review_edit;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    //create and set-up the page
    super.onCreate(savedInstanceState);

    //are we logged in?
    if (Services.getJobSeekerService().isLoggedIn()) {
      // Saved state takes priority over the launching intent, so a recreated activity keeps the
      // user's edits rather than the original extras.
      if (savedInstanceState != null) {
        //is this intent waking up with things saved?
        application = (Application) savedInstanceState.getSerializable(APPLICATION);
        applicationId = savedInstanceState.getString(APPLICATION_ID);
      } else {
        //is there an intent with values?
        if (getIntent() != null && getIntent().getExtras() != null) {
          Bundle bundle = getIntent().getExtras();

          application = (Application) bundle.getSerializable(APPLICATION);
          applicationId = bundle.getString(APPLICATION_ID);
        }
      }

      //if we have not found an application but have an applicationId, call MPI for application
      if (application == null && applicationId != null) {
        // The result arrives later in handleApplicationFromMpi, which sets application and calls
        // initializeApplication again.
        GetApplicationRequest getApplicationRequest = ApplyService.getApplication(applicationId,
            null, null);
        super.runAsyncServiceRequest(getApplicationRequest);
        showSpinner();
      }

      // Called even while a fetch is pending; with a null application it does nothing, so views
      // are built only once data exists.
      initializeApplication();
    } else {
      // Without a login nothing is built; onActivityResult restarts the activity after a
      // successful login.
      Intent intent = new Intent(this, AuthenticationActivity.class);
      startActivityForResult(intent, RequestCode.AUTHENTICATION);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putSerializable(APPLICATION, application);
    outState.putSerializable(APPLICATION_ID, applicationId);

    super.onSaveInstanceState(outState);
  }

  /**
   * Wraps a widget in an inflated application_container frame before adding it.
   * validateRecursively descends through these frames to reach the tagged widget. If inflation
   * yields null, the view is silently not added.
   */
  protected void addViewWithContainer(View view, LinearLayout parentView) {
    FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.application_container, null, true);

    if (frameLayout != null) {
      frameLayout.addView(view);
      parentView.addView(frameLayout);
    }
  }

  /**
   * Sets the title as "<job title> at <company>", e.g. title Cook and company Grill gives "Cook at
   * Grill". Views are built only when native support is YES; other values leave the screen with
   * just the title.
   */
  private void initializeApplication() {
    //are we good?
    if(application != null) {
      setActionBarTitle(application.getJobTitle() + " at " + application.getCompany());

      switch (application.getNativeSupport()) {
        case NativeSupport.YES://native support
          initializeViews();
          break;
      }
    }
  }

  private void initializeViews() {
    if (application != null) {
      applicationBlock = (LinearLayout) findViewById(R.id.application_block);

      // Acts as the submit control.
      LinearLayout zeroBlock = (LinearLayout) findViewById(R.id.action_0_block);
      zeroBlock.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          //completed
          if(validationResult.isValid()) {
            // The incoming intent is reused as the result, so the caller gets its own extras back
            // with the edited application under APPLICATION.
            Intent intent = getIntent();
            intent.putExtra(APPLICATION, application);

            setResult(Activity.RESULT_OK, intent);
            finish();
          } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationReviewEditActivity.this);
            builder.setTitle("Validation Failed");

            builder.setMessage(validationResult.getErrorMessage());
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            });

            // alertDialog is not declared here, so it comes from the Activity base class.
            alertDialog = builder.create();
            alertDialog.show();
          }
        }
      });

      //do group loop
      LinearLayout contactBlock = (LinearLayout) findViewById(R.id.contact_block);

      for (Group group : application.getGroups()) {
        switch (group.getId()) {
          case GroupType.CONTACT_INFORMATION: {
            if (contactBlock != null) {
              // Each question gets a label, then an input wrapped in a container; only phone
              // number and text field types get an input, other types show just the label.
              for (int i = 0; i < group.getQuestions().size(); i++) {
                //grab the question
                Question question = group.getQuestion(i);

                if (question != null) {
                  TextView view = (TextView)
                      getLayoutInflater().inflate(R.layout.application_review_question, null, true);
                  view.setText(question.getText());
                  contactBlock.addView(view);

                  switch (question.getType()) {
                    case QuestionType.PHONE_NUMBER: {//phone number
                      EditText phoneNumber = PhoneNumber.buildView(this, question);
                      // Any edit reruns full validation through textWatcher.
                      phoneNumber.addTextChangedListener(textWatcher);
                      addViewWithContainer(phoneNumber, contactBlock);
                      break;
                    }
                    case QuestionType.TEXT_FIELD: {//text field
                      EditText textField = TextField.buildView(this, question);
                      textField.addTextChangedListener(textWatcher);
                      addViewWithContainer(textField, contactBlock);
                      break;
                    }
                  }
                }
              }
            }
            break;
          }
          case GroupType.BIRTHDAY: {//date of birth
            if (contactBlock != null) {
              // Only the first question of the birthday group is shown.
              if (group.getQuestions() != null && group.getQuestions().size() > 0) {
                Question question = group.getQuestion(0);

                if (question != null) {
                  TextView view = (TextView)
                      getLayoutInflater().inflate(R.layout.application_review_question, null, true);

                  view.setText(question.getText());
                  contactBlock.addView(view);

                  // Added directly to contactBlock without a container; its tag holds the question
                  // so validateView can find it.
                  txtDateOfBirth = DatePicker.buildView(ApplicationReviewEditActivity.this, question);
                  final Question dateQuestion = question;

                  txtDateOfBirth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      Calendar calendar = Calendar.getInstance();

                      // A stored answer such as "03/05/1990" is parsed as MM/dd/yyyy, so the
                      // dialog opens at year 1990, month index 2 and day 5; with no answer it
                      // opens on today.
                      if (!StringUtilities.isNullOrEmpty(dateQuestion.getStringAnswer()))
                        calendar = DateUtilities.Companion.toCalendar(dateQuestion.getStringAnswer(), "MM/dd/yyyy");

                      //noinspection deprecation
                      DatePickerDialog datePickerDialog =
                          new DatePickerDialog(ApplicationReviewEditActivity.this,
                              ApplicationReviewEditActivity.this,
                              calendar.get(Calendar.YEAR),
                              calendar.get(Calendar.MONTH),
                              calendar.get(Calendar.DAY_OF_MONTH));
                      datePickerDialog.show();
                    }
                  });

                  contactBlock.addView(txtDateOfBirth);
                }
              }
            }

            break;
          }
          case GroupType.AUTHORIZED_TO_WORK:
          case GroupType.DRIVERS_LICENSE:
          case GroupType.HIGH_SCHOOL_DIPLOMA: {
            //build checkboxes
            LinearLayout questionBlock = (LinearLayout) findViewById(R.id.question_block);
            if (questionBlock != null) {
              for (Question question : group.getQuestions()) {
                switch (question.getType()) {
                  case QuestionType.MULTIPLE_CHOICE://checkbox
                    // Only multiple-choice questions with exactly two possible answers become a
                    // checkbox; any other question in these groups is not shown.
                    if (question.getPossibleAnswers() != null && question.getPossibleAnswers().size() == 2) {
                      View view = Checkbox.buildView(this, question);
                      addViewWithContainer(view, questionBlock);
                    }
                    break;
                }
              }
            }
            break;
          }
          case GroupType.WORK_EXPERIENCE: {//Popup Questions
            LinearLayout popupBlock = (LinearLayout) findViewById(R.id.popup_block);

            if (popupBlock != null) {
              for (Question question : group.getQuestions()) {
                TextView textView = (TextView) getLayoutInflater()
                    .inflate(R.layout.application_review_question, null, true);
                textView.setText(question.getText());
                addViewWithContainer(textView, popupBlock);

                // Both the label and the spinner are wrapped in containers, and each selection
                // triggers validate.
                Spinner spinner = DropDown.buildView(this, question);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                  @Override
                  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) { validate(); }

                  @Override
                  public void onNothingSelected(AdapterView<?> adapterView) { }
                });

                addViewWithContainer(spinner, popupBlock);
              }
            }

            break;
          }
          case GroupType.AVAILABILITY: {//Availability
            LinearLayout availabilityBlock = (LinearLayout) findViewById(R.id.availability_block);

            // Labels here use the answer layout, not the question layout. The icon listener for
            // each AvailabilityLayout is this activity, and its onClick revalidates.
            for (Question question : group.getQuestions()) {
              TextView textView = (TextView) getLayoutInflater()
                  .inflate(R.layout.application_review_answer, null, true);
              textView.setText(question.getText());
              availabilityBlock.addView(textView);

              AvailabilityLayout availabilityLayout = Availability.buildView(this, question, true);
              availabilityBlock.addView(availabilityLayout);
            }

            break;
          }
          case GroupType.VIDEO: {//Video
            LinearLayout videoBlock = (LinearLayout) findViewById(R.id.video_block);

            if (group.getQuestions() != null && group.getQuestions().size() > 0) {
              //grab the question
              Question question = group.getQuestion(0);

              //build the view for the video block in xml
              LinearLayout videoLayout = new Video().buildView(this, application, question, true);
              videoBlock.addView(videoLayout);
            }
            break;
          }
        }
      }
    }
  }

  @Override
  protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
    // Routes the broadcast result of a GetApplicationRequest to handleApplicationFromMpi.
    mappings.put(GetApplicationRequest.class, handleApplicationFromMpi);
  }

  private ServiceCallback<Application> handleApplicationFromMpi = new ServiceCallback<Application>(Application.class) {
    @Override
    public void handleSuccessResult(Application model) {
      hideSpinner();

      // Replaces any current application with the fetched model and builds the screen from it.
      application = model;
      initializeApplication();
    }

    @Override
    public void handleErrorResult(Exception error) {
      hideSpinner();

      // The cast requires every error delivered here to be an ApplicationException; its message is
      // shown as a long toast.
      ApplicationException applicationException = (ApplicationException) error;
      switch (applicationException.getExceptionType()) {

      }

      Toast.makeText(ApplicationReviewEditActivity.this,
          applicationException.getMessage(),
          Toast.LENGTH_LONG).show();
    }
  };

  /**
   * One watcher shared by every phone and text field; only afterTextChanged acts.
   */
  protected TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable editable) {
      validate();
    }
  };

  /**
   * Before views exist applicationBlock is null and validationResult keeps its old value.
   * Otherwise validation starts from a valid result, so it stays valid unless some widget's check
   * fails.
   */
  protected void validate() {
    if (applicationBlock != null) {
      validationResult = new ValidationResult();
      validationResult.setValid(true);

      validateRecursively(applicationBlock);
    }
  }

  /**
   * Depth-first walk that stops at the first failing widget, both through the loop condition and
   * the early return, so validationResult keeps that first failure and its message. Spinner and
   * AvailabilityLayout are ViewGroups but are checked as single widgets, so the walk does not go
   * into their children.
   */
  protected void validateRecursively(ViewGroup parent) {
    //cycle the parent, or validation exit
    for (int i = 0; i < parent.getChildCount() && validationResult.isValid(); i++) {
      View child = parent.getChildAt(i);

      //child block?
      if (child instanceof ViewGroup &&
          !(child instanceof Spinner) &&
          !(child instanceof AvailabilityLayout)) {
        validateRecursively((ViewGroup) child);
      } else if (child != null) {//child widget?
        // Each widget's result overwrites the shared one, so after a full pass it holds the last
        // widget's result.
        validationResult = validateView(child);

        if (!validationResult.isValid())
          return;
      }
    }
  }

  /**
   * Looks up the Question stored in the view's tag and hands the view to the validator for that
   * question type. The cast in each case assumes the widget class the matching builder made, e.g.
   * a MULTIPLE_CHOICE tag on a CheckBox.
   */
  protected ValidationResult validateView(View view) {
    if (view != null) {
      //the question is stored as the view's tag
      Question currentQuestion = (Question) view.getTag();
      ValidationResult result;

      // Untagged views such as labels count as valid, so they never stop the walk.
      if (currentQuestion == null) {
        result = new ValidationResult();
        result.setValid(true);

        return result;
      }

      //handle the validation by question type
      switch (currentQuestion.getType()) {
        case QuestionType.PROFILE_AVAILABILITY://availability
          result = Availability.validate((AvailabilityLayout) view);
          return result;
        case QuestionType.MULTIPLE_CHOICE://checkbox
          result = Checkbox.validate(this, (CheckBox) view);
          return result;
        case QuestionType.DATE_PICKER://date picker
          result = DatePicker.validate(this, (TextView) view);
          return result;
        case QuestionType.DROP_DOWN://drop down
          result = DropDown.validate(this, (Spinner) view);
          return result;
        case QuestionType.PHONE_NUMBER://phone number
          result = PhoneNumber.validate(this, (EditText) view);
          return result;
        case QuestionType.TEXT_FIELD://text field
          result = TextField.validate(this, (EditText) view);
          return result;
      }
    }

    return null;
  }

  @Override
  public void onClick() {
    //have to validate everything on the activity
    validate();
  }

  @Override
  public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
    if (txtDateOfBirth != null) {
      // month is zero-based as from Calendar.MONTH, so year 1990, month 2, day 5 is shown as
      // "March 5, 1990"; only the displayed text changes here.
      txtDateOfBirth.setText(DateUtilities.formatDate(year, month, day, "MMMM d, yyyy"));
    }

    validate();
  }

}
