/*
 * Builds an email input for a question and validates it. The question text serves as the hint and
 * the field is tagged with the question. validate saves the typed text into that question and then
 * checks it against Android's email address pattern.
 */
package com.velvevel.jobseeker.models.application.widget;

import android.content.Context;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.app.application.groups.BaseApplicationFragment;
import com.velvevel.jobseeker.models.application.Question;

public class EmailField {
    public static EditText buildView(BaseApplicationFragment fragment, Question question) {
        return buildView((Activity) fragment.getActivity(), fragment, question);
    }

    public static EditText buildView(Activity activity, Question question) {
        return buildView(activity, null, question);
    }

    private static EditText buildView(Activity activity, BaseApplicationFragment fragment, Question question) {
        EditText editText = (EditText) LayoutInflater.from(activity).inflate(R.layout.application_email_address, null, true);
        if (editText != null) {
            editText.setHint(question.getText());
            editText.setTag(question);

            // A null or empty stored answer leaves the field blank so the hint shows.
            String answer = question.getStringAnswer();
            if (answer != null && !answer.equals("")) {
                editText.setText(answer);
            }
        }

        return editText;
    }

    /**
     * Returns invalid with no message if the context, the field or its text is null.
     */
    public static ValidationResult validate(Context context, EditText editText) {
        ValidationResult validationResult = new ValidationResult();
        validationResult.setValid(false);

        if (context != null && editText != null && editText.getText() != null) {
            String emailAddress = editText.getText().toString();
            Question question = (Question) editText.getTag();
            // The typed text is stored even when it then fails the check.
            question.setAnswer(emailAddress);

            if (emailAddress.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                validationResult.setErrorMessage(null);
                validationResult.setValid(true);
            } else {
                // The message template is filled with the lower-cased question text.
                String errorMessage = String.format(context.getResources().getString(R.string.valid_email_address_is_required), question.getText().toLowerCase());
                validationResult.setValid(false);
                validationResult.setErrorMessage(errorMessage);
            }
        }

        return validationResult;
    }
}
