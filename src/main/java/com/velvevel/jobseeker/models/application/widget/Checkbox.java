/*
 * Builds a labelled checkbox for a question and stores its state as the answer. The box is tagged
 * with the question, and every change of checked state runs validate, which writes "1" or "0" into
 * the question. Restoring a stored answer therefore goes through the same path.
 */
package com.velvevel.jobseeker.models.application.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.app.application.groups.BaseApplicationFragment;
import com.velvevel.jobseeker.models.application.Question;

public class Checkbox {
    /**
     * Yes supplies the text form of a checked answer, which restoring accepts alongside "1".
     */
    private enum Answer {
        Yes,
        No
    }

    public static View buildView(BaseApplicationFragment fragment, Question question) {
        return buildView((Activity) fragment.getActivity(), fragment, question);
    }

    public static View buildView(Activity activity, Question question) {
        return buildView(activity, null, question);
    }

    private static View buildView(final Activity activity, BaseApplicationFragment fragment, Question question) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.application_checkbox, null, true);

        if (view != null) {
            TextView txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
            txtQuestion.setText(question.getText());

            final CheckBox cbAnswer = (CheckBox) view.findViewById(R.id.cbAnswer);
            cbAnswer.setTag(question);
            // Saving on every change keeps the question's answer in step with the box; the
            // validation result is thrown away here.
            cbAnswer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    validate(activity, cbAnswer);
                }
            });

            // Only a stored "1" or "Yes" checks the box. Null or any other value leaves it unchecked. The
            // listener is already attached, so restoring fires it and rewrites the answer as "1".
            String answer = question.getStringAnswer();
            if (answer != null && (answer.equals("1") || answer.equals(Answer.Yes.toString()))) {
                cbAnswer.setChecked(true);
            }
        }

        return view;
    }

    /**
     * Passes whenever both context and checkbox are non-null, because either state is a valid
     * answer. As a side effect it writes "1" when checked and "0" when unchecked into the tagged
     * question, and an untagged box is left alone.
     */
    public static ValidationResult validate(Context context, CheckBox checkBox) {
        ValidationResult validationResult = new ValidationResult();
        validationResult.setValid(false);

        if (context != null && checkBox != null) {
            validationResult.setValid(true);

            Question question = (Question) checkBox.getTag();
            if (question != null) {
                if (checkBox.isChecked()) {
                    question.setAnswer("1");
                } else {
                    question.setAnswer("0");
                }
            }
        }

        return validationResult;
    }
}
