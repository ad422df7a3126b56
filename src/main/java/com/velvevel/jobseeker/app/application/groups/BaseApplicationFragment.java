/*
 * Shared base for the application question pages: it inflates the common page layout, holds the
 * header and question container views, and validates whatever question views a subclass placed in
 * questionBlock. Subclasses set group and position in onViewCreated and then call this class's
 * onViewCreated, which flags the page at position 0 as the first page. validate walks the view
 * tree and sends each tagged view to its widget validator by question type. It then reports pass
 * or fail, with the page position, to the attached activity through OnFragmentActionListener.
 */
package com.velvevel.jobseeker.app.application.groups;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.PossibleAnswer;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.widget.Availability;
import com.velvevel.jobseeker.models.application.widget.Checkbox;
import com.velvevel.jobseeker.models.application.widget.DatePicker;
import com.velvevel.jobseeker.models.application.widget.DropDown;
import com.velvevel.jobseeker.models.application.widget.PhoneNumber;
import com.velvevel.jobseeker.models.application.widget.TextField;
import com.velvevel.jobseeker.widget.AvailabilityLayout;

import java.util.ArrayList;

/**
 * @category Fragment
 */
public abstract class BaseApplicationFragment extends Fragment {

    /**
     * Argument keys shared by every subclass's newInstance and onViewCreated.
     */
    protected static final String GROUP = "group";
    protected static final String POSITION = "position";

    /**
     * Set in onAttach and null before that; the validate and button-type paths check for null.
     */
    protected OnFragmentActionListener onFragmentActionCallback;

    protected ImageView ivImage;
    protected LinearLayout questionBlock;
    protected TextView txtDescription;
    protected TextView txtSubDescription;

    /**
     * Replaced with a fresh result at the start of each validate pass, then overwritten by each
     * leaf validator's result during the walk.
     */
    protected ValidationResult validationResult = new ValidationResult();
    protected Group group;
    protected int position;

    /**
     * View id of the date field most recently tapped, so the date dialog callback knows which
     * TextView to update.
     */
    protected int activeDatePicker;

    /**
     * Only true when the page was created at position 0 without saved state.
     */
    protected boolean isFirstFragment = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentActionListener, otherwise this cast throws
        // ClassCastException on attach.
        onFragmentActionCallback = (OnFragmentActionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View v = inflater.inflate(R.layout.fragment_question, container, false);

        if (v != null) {
            ivImage = (ImageView) v.findViewById(R.id.ivImage);
            txtDescription = (TextView) v.findViewById(R.id.txtDescription);
            txtSubDescription = (TextView) v.findViewById(R.id.txtSubDescription);
            questionBlock = (LinearLayout) v.findViewById(R.id.questionBlock);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first page re-applies its current menu visibility on resume, which runs validation
        // and the subclass button-type update for it.
        if (isFirstFragment) {
            setMenuVisibility(isMenuVisible());
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Subclasses read position before calling this method, so the check uses the real page
        // index.
        if(savedInstanceState == null && position ==  0) {
            isFirstFragment = true;
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        // Validation runs only when the page becomes visible; hiding a page reports nothing from
        // this method.
        if (visible) {
            validate();
        }
    }

    /**
     * Adds the given fragment view into a framelayout container
     * and adds it to the parent view
     */
    protected void addViewWithContainer(View newView, Bundle savedInstanceState) {
        // With a null root the attachToRoot flag has no effect, so the container comes back
        // unattached and is then added to questionBlock by hand.
        FrameLayout container = (FrameLayout) getLayoutInflater(savedInstanceState).inflate(R.layout.application_container, null, true);

        if (container != null) {
            container.addView(newView);
            questionBlock.addView(container);
        }
    }

    /**
     * Validates all the children in questionBlock
     */
    protected void validate() {
        // Does nothing until the activity is attached and the view hierarchy is built.
        if (onFragmentActionCallback != null && questionBlock != null) {
            validationResult  =  new ValidationResult();
            // Starts valid so the walk proceeds; the first failing leaf stops it.
            validationResult.setValid(true);

            validateRecursively(questionBlock);

            if (validationResult.isValid()) {
                onFragmentActionCallback.onValidationPassed(position, validationResult);
            } else {
                onFragmentActionCallback.onValidationFailed(position, validationResult);
            }
        }
    }

    /**
     * Iterate over all the views and call it's
     * own validate method to make sure the
     * information is correct
     */
    protected void validateRecursively(ViewGroup parent) {
        // Once a leaf has failed, deeper recursion levels return at once and the break below stops
        // the current level, so the first failing question is the one reported.
        if (validationResult.isValid()) {

            for (int x = 0; x < parent.getChildCount(); x++) {
                View childView = parent.getChildAt(x);

                // Spinner and AvailabilityLayout are ViewGroups but are validated as single
                // questions instead of being walked into. For example, a questionBlock holding a
                // FrameLayout that wraps an EditText recurses once into the FrameLayout and
                // validates the EditText.
                if (childView instanceof ViewGroup && !(childView instanceof  Spinner) && !(childView instanceof AvailabilityLayout)) {
                    validateRecursively((ViewGroup) childView);
                } else {
                    // The header image and description are skipped; other leaves go to
                    // validateView.
                    if (childView != null && childView.getId() != R.id.ivImage && childView.getId() != R.id.txtDescription) {
                        validationResult = validateView(childView);

                        if (!validationResult.isValid()) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Method used to switch on the view type and call the correct
     * validate method of the view
     */
    protected ValidationResult validateView(View view) {
        // Stays null when there is no activity, when the view has no Question tag, or when its
        // type has no case below.
        ValidationResult localValidationResult  = null;

        if (view != null && getActivity() != null) {
            Question question = (Question) view.getTag();

            // no tag, then it's just a view and we don't have to worry about it
            if (question != null) {
                Activity activity = getActivity();

                // The tag's type selects both the validator and the cast, so a tag whose type does
                // not match the view class throws ClassCastException.
                switch (question.getType()) {
                    case QuestionType.TEXT_FIELD:
                        localValidationResult = TextField.validate(activity, (EditText) view);
                        break;
                    case QuestionType.MULTIPLE_CHOICE:
                        localValidationResult = Checkbox.validate(activity, (CheckBox)view);
                        break;
                    case QuestionType.DROP_DOWN:
                        localValidationResult = DropDown.validate(activity, (Spinner) view);
                        break;
                    case QuestionType.PHONE_NUMBER:
                        localValidationResult = PhoneNumber.validate(activity, (EditText) view);
                        break;
                    case QuestionType.DATE_PICKER:
                        localValidationResult = DatePicker.validate(activity, (TextView) view);
                        break;
                    case QuestionType.PROFILE_AVAILABILITY:
                        localValidationResult = Availability.validate((AvailabilityLayout) view);
                        break;
                    default:
                        break;
                }
            }
        }

        return localValidationResult;
    }

    /**
     * Runs a full page validation after every edit in any field it is attached to.
     */
    protected  TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
          validate();
        }
    };

    public interface OnFragmentActionListener {
        // let the activity know what button type it should be
        public void onButtonTypeChanged(int type, ArrayList<PossibleAnswer> possibleAnswers);

        // validation failed
        public void onValidationFailed(int position, ValidationResult result);

        // passed validation
        public void onValidationPassed(int position, ValidationResult result);
    }
}
