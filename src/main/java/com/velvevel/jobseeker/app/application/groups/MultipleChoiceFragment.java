/*
 * Shows one application page for a choice question whose answer buttons come from the host, not
 * from this fragment. When the group has exactly one question with exactly two possible answers,
 * setMenuVisibility asks the host for RADIO buttons with those answers and validate reports a pass
 * directly. Any other shape asks for CONTINUE and falls back to the base class validation walk.
 * onViewCreated builds only the header and no question views, and validates once for a
 * single-question group.
 */
package com.velvevel.jobseeker.app.application.groups;

import android.os.Bundle;
import android.view.View;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.ButtonType;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.util.ArrayList;

/**
 * @category Fragment
 */
public class MultipleChoiceFragment extends BaseApplicationFragment {

    /**
     * Returns a new instance of our fragment
     */
    public static MultipleChoiceFragment newInstance(Group group, int position) {
        // Group and position are stored as arguments and read back in onViewCreated.
        Bundle bundle  = new Bundle();
        bundle.putSerializable(GROUP, group);
        bundle.putInt(POSITION, position);

        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (v != null) {
            Bundle bundle = getArguments();

            if (questionBlock != null && bundle != null) {
                Group group = (Group) bundle.getSerializable(GROUP);

                if (group != null) {
                    this.group = group;
                    position = bundle.getInt(POSITION);

                    ivImage.setImageResource(R.drawable.oclick_authorized);

                    if (!StringUtilities.isNullOrEmpty(group.getHeading())) {
                        txtDescription.setText(group.getHeading());
                    }

                    if (!StringUtilities.isNullOrEmpty(group.getSubHeading())) {
                        txtSubDescription.setVisibility(View.VISIBLE);
                        txtSubDescription.setText(group.getSubHeading());
                    } else {
                        txtSubDescription.setVisibility(View.GONE);
                    }

                    // The size check does not depend on the loop variable, so a single-question
                    // group validates exactly once and a larger group never does here.
                    for (Question question : group.getQuestions()) {
                        if (group.getQuestions().size() == 1) {
                            validate();
                        }
                    }
                }
            }
        }

        // Runs after position is set so the base first-page check sees it.
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Overrides the base without calling super, so becoming visible does not by itself validate
     * this page.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        if (onFragmentActionCallback != null && group != null) {
            ArrayList<Question> questions = group.getQuestions();
            boolean validated = false;

            if (questions != null && questions.size() == 1) {
                Question question = questions.get(0);

                // Exactly two answers means the host shows them as RADIO choices; three answers,
                // for instance, fall through to CONTINUE.
                if (question != null && question.getPossibleAnswers() != null && question.getPossibleAnswers().size() == 2) {
                    onFragmentActionCallback.onButtonTypeChanged(ButtonType.RADIO, question.getPossibleAnswers());
                    validated = true;
                }
            }

            if (!validated) {
                onFragmentActionCallback.onButtonTypeChanged(ButtonType.CONTINUE, null);
            }
        }
    }

    @Override
    public void validate() {
        if (onFragmentActionCallback != null && group != null) {
            boolean validated = false;
            ArrayList<Question> questions = group.getQuestions();

            if (questions != null && questions.size() == 1) {
                Question question = questions.get(0);

                if (question != null && question.getPossibleAnswers() != null && question.getPossibleAnswers().size() == 2) {
                    // Marks the result valid once the question holds at least one answer; the
                    // result is not reset here, so otherwise it keeps its previous state.
                    if (!question.getAnswer().getAnswers().isEmpty()) {
                        validationResult.setValid(true);
                    }

                    // In the two-answer case onValidationPassed is sent whether or not an answer
                    // exists, and the result's validity goes with it to the host.
                    onFragmentActionCallback.onValidationPassed(position, validationResult);
                    validated = true;
                }
            }

            if (!validated) {
                // Other shapes use the base walk over questionBlock.
                super.validate();
            }
        }
    }
}
