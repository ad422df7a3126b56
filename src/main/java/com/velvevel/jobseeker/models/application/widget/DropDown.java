/*
 * Builds a spinner of a question's possible answers and validates the selection. buildView hands
 * the adapter a clone of the list, tags the spinner with the question and restores the stored
 * answer. validate writes the selected item's value back into the question. It passes only if that
 * value matches one of the question's possible answers.
 */
package com.velvevel.jobseeker.models.application.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.PossibleAnswerAdapter;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.app.application.groups.BaseApplicationFragment;
import com.velvevel.jobseeker.models.application.Answer;
import com.velvevel.jobseeker.models.application.PossibleAnswer;
import com.velvevel.jobseeker.models.application.Question;

import java.util.ArrayList;

public class DropDown {
    public static Spinner buildView(BaseApplicationFragment fragment, Question question) {
        return buildView((Activity) fragment.getActivity(), fragment, question);
    }

    public static Spinner buildView(Activity activity, Question question) {
        return buildView(activity, null, question);
    }

    private static Spinner buildView(Activity activity, BaseApplicationFragment fragment, Question question) {
        Spinner spinner = (Spinner) LayoutInflater.from(activity).inflate(R.layout.application_spinner, null, true);

        if (spinner != null) {
            // Add, don't modify, master list of possible answers
            PossibleAnswerAdapter spinnerAdapter = new PossibleAnswerAdapter(activity, android.R.layout.simple_spinner_item, (ArrayList<PossibleAnswer>) question.getPossibleAnswers().clone());
            spinner.setAdapter(spinnerAdapter);
            spinner.setTag(question);

            // Add listener if caller implements interface
            if (activity instanceof AdapterView.OnItemSelectedListener) {
                spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) activity);
            }
            // If both the activity and the fragment implement the listener, this second call
            // replaces the first, so the fragment receives the events.
            if (fragment instanceof AdapterView.OnItemSelectedListener) {
                spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) fragment);
            }

            // Set user's response if it exists
            Answer answer = question.getAnswer();
            if (answer != null) {
                ArrayList<String> answers = answer.getAnswers();
                if (answers != null && !answers.isEmpty()) {
                    // Only the first stored answer is restored; any later entries are ignored.
                    String selectedAnswer = answers.get(0);
                    if (selectedAnswer != null && question.getPossibleAnswers() != null) {
                        for (int i = 0; i < question.getPossibleAnswers().size(); i++) {
                            PossibleAnswer possibleAnswer = question.getPossibleAnswer(i);
                            if (selectedAnswer.equals(possibleAnswer.getValue())) {
                                // Selects position i + 1, so a match at list index 2 selects
                                // spinner row 3. The loop doesn't stop at the first match, so if
                                // values repeat, the last match wins.
                                spinner.setSelection(i + 1);
                            }
                        }
                    }
                }
            }
        }

        return spinner;
    }

    /**
     * Fails with a fixed English message when the context, the spinner or the selected item is
     * null, or when the selected value matches no possible answer.
     */
    public static ValidationResult validate(Context context, Spinner spinner) {
        ValidationResult validationResult = new ValidationResult();
        validationResult.setValid(false);

        if (context != null && spinner != null && spinner.getSelectedItem() != null) {
            PossibleAnswer selectedAnswer = (PossibleAnswer) spinner.getSelectedItem();
            Question question = (Question) spinner.getTag();
            // The value is stored before the membership check, so a selection that fails is still
            // written to the question.
            question.setAnswer(selectedAnswer.getValue());

            if (question.getPossibleAnswers() != null) {
                for (int i = 0; i < question.getPossibleAnswers().size(); i++) {
                    PossibleAnswer possibleAnswer = question.getPossibleAnswer(i);
                    // Matching is by value; for example, an item with value "2" passes if any
                    // possible answer also has the value "2".
                    if (selectedAnswer.getValue().equals(possibleAnswer.getValue())) {
                        validationResult.setValid(true);
                    }
                }
            }
        }

        if (!validationResult.isValid()) {
            validationResult.setErrorMessage("Please select an option.");
        }

        return validationResult;
    }
}
