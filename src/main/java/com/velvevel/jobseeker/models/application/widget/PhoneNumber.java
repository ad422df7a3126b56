/*
 * Builds a phone number input for a question and validates it. The question text is the hint and
 * the field is tagged with the question. validate saves the raw typed text into the question, then
 * passes only if exactly ten digits remain once every other character is removed.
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

public class PhoneNumber {
    public static EditText buildView(BaseApplicationFragment fragment, Question question) {
        return buildView((Activity) fragment.getActivity(), fragment, question);
    }

    public static EditText buildView(Activity activity, Question question) {
        return buildView(activity, null, question);
    }

    private static EditText buildView(Activity activity, BaseApplicationFragment fragment, Question question) {
        EditText editText = (EditText) LayoutInflater.from(activity).inflate(R.layout.application_phone_number, null, true);
        if (editText != null) {
            editText.setHint(question.getText());
            editText.setTag(question);

            // Only a non-empty stored answer is put back; otherwise the hint shows.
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
            String phoneNumber = editText.getText().toString();
            Question question = (Question) editText.getTag();
            // The raw text is saved with its punctuation, not the digits-only form checked below.
            question.setAnswer(phoneNumber);

            if (phoneNumber.length() > 0) {
                // Removes every non-digit; for example, "(555) 123-4567" becomes "5551234567",
                // which has 10 digits and passes.
                phoneNumber = phoneNumber.replaceAll("[^\\d]", "");
                // Exactly ten digits are required, so a leading "+1" makes 11 digits and fails.
                if (phoneNumber.length() == 10) {
                    validationResult.setErrorMessage(null);
                    validationResult.setValid(true);
                } else {
                    String errorMessage = context.getResources().getString(R.string.your_phone_number_should_have_10_digits);
                    validationResult.setValid(false);
                    validationResult.setErrorMessage(errorMessage);
                }
            } else {
                // Empty text gets the "we need your ..." template with the lower-cased phone
                // number label, not the digit-count message.
                String fieldName = context.getResources().getString(R.string.phone_number);
                String errorMessage = String.format(context.getResources().getString(R.string.we_need_your_before_moving_to_the_next_question), fieldName.toLowerCase());
                validationResult.setValid(false);
                validationResult.setErrorMessage(errorMessage);
            }
        }

        return validationResult;
    }
}
