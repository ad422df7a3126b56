/*
 * Builds a free-text input for a question and checks that it isn't empty. The question text is the
 * hint and the field is tagged with the question. validate saves whatever was typed into that
 * question and passes on any non-empty text.
 */
package com.velvevel.jobseeker.models.application.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.app.application.groups.BaseApplicationFragment;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class TextField {
    public static EditText buildView(BaseApplicationFragment fragment, Question question) {
        return buildView((Activity) fragment.getActivity(), fragment, question);
    }

    public static EditText buildView(Activity activity, Question question) {
        return buildView(activity, null, question);
    }

    private static EditText buildView(Activity activity, BaseApplicationFragment fragment, Question question) {
        EditText editText = (EditText) LayoutInflater.from(activity).inflate(R.layout.application_edit_text, null, true);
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
     * A null context, field or text returns invalid with no message.
     */
    public static ValidationResult validate(Context context, EditText editText) {
        ValidationResult validationResult = new ValidationResult();
        validationResult.setValid(false);

        if (context != null && editText != null && editText.getText() != null) {
            String answer = editText.getText().toString();
            Question question = (Question) editText.getTag();
            // The answer is saved before the check, so an empty string overwrites any earlier
            // answer.
            question.setAnswer(answer);

            // Whitespace counts as content, so a single space passes.
            if (answer.length() > 0) {
                validationResult.setErrorMessage(null);
                validationResult.setValid(true);
            } else {
                // Uses the generic all-fields message when the question has no text for the
                // template. Otherwise the lower-cased question text fills the "we need your ..."
                // template.
                String errorMessage = context.getResources().getString(R.string.all_fields_required);
                if (!StringUtilities.isNullOrEmpty(question.getText())) {
                    errorMessage = String.format(context.getResources().getString(R.string.we_need_your_before_moving_to_the_next_question), question.getText().toLowerCase());
                }
                validationResult.setValid(false);
                validationResult.setErrorMessage(errorMessage);
            }
        }

        return validationResult;
    }
}
