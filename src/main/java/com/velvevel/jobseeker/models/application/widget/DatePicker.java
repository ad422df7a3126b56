/*
 * Builds a text view that shows a date question's answer, and validates that answer as a birth
 * date. Dates are shown as "MMMM d, yyyy" but stored as "MM/dd/yyyy". buildView converts the
 * stored form to the shown form, and validate converts it back before checking the age.
 */
package com.velvevel.jobseeker.models.application.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.app.application.groups.BaseApplicationFragment;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.ViewUtilities;

import java.util.Calendar;

public class DatePicker {
    public static TextView buildView(BaseApplicationFragment fragment, Question question) {
        return buildView((Activity) fragment.getActivity(), fragment, question);
    }

    public static TextView buildView(Activity activity, Question question) {
        return buildView(activity, null, question);
    }

    private static TextView buildView(Activity activity, BaseApplicationFragment fragment, Question question) {
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.application_date_picker, null, true);

        if (view != null) {
            view.setHint(activity.getResources().getString(R.string.select));
            view.setTag(question);

            // View.generateViewId exists only from API 17 (JELLY_BEAN_MR1), so older versions use
            // ViewUtilities.generateViewId instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setId(ViewUtilities.generateViewId());
            } else {
                view.setId(View.generateViewId());
            }

            String answer = question.getStringAnswer();
            if (answer != null && !answer.equals("")) {
                // For example, a stored "03/07/2001" is shown as "March 7, 2001". A null or empty
                // answer leaves the hint showing.
                String formattedDate = DateUtilities.formatDate(answer, "MM/dd/yyyy", "MMMM d, yyyy");
                view.setText(formattedDate);
            }
        }

        return view;
    }

    /**
     * Passes only when the shown date parses and gives an age of at least 14. A null context, view
     * or text returns invalid with no message.
     */
    public static ValidationResult validate(Context context, TextView textView) {
        ValidationResult validationResult = new ValidationResult();
        validationResult.setValid(false);

        if (context != null && textView != null && textView.getText() != null) {
            String birthdate = textView.getText().toString();
            Question question = (Question) textView.getTag();
            // The converted text is saved before any check, so a date that then fails is still
            // written to the question.
            question.setAnswer(DateUtilities.formatDate(birthdate, "MMMM d, yyyy", "MM/dd/yyyy"));

            if (birthdate.length() > 0) {
                Calendar calendar = DateUtilities.Companion.toCalendar(birthdate, "MMMM d, yyyy");
                if (calendar != null) {
                    int age = DateUtilities.getAge(birthdate, "MMMM d, yyyy");
                    // An age below 14 gets the same message as a date that doesn't parse.
                    if (age >= 14) {
                        validationResult.setValid(true);
                    } else {
                        String errorMessage = context.getResources().getString(R.string.you_must_be_14_years_old_to_use_the_velvevel_app);
                        validationResult.setErrorMessage(errorMessage);
                    }
                } else {
                    String errorMessage = context.getResources().getString(R.string.you_must_be_14_years_old_to_use_the_velvevel_app);
                    validationResult.setErrorMessage(errorMessage);
                }
            } else {
                // Empty text fills the shared "we need your ..." template with the lower-cased
                // birth date label.
                String fieldName = context.getResources().getString(R.string.birth_date);
                String errorMessage = String.format(context.getResources().getString(R.string.we_need_your_before_moving_to_the_next_question), fieldName.toLowerCase());
                validationResult.setErrorMessage(errorMessage);
            }
        }

        return validationResult;
    }
}
