/*
 * Models one application question: its ids, display text, int type code, optional list of possible
 * answers, the given Answer, a Requirement and the latest ValidationResult. getStringAnswer turns
 * a stored answer into readable text by matching its first answer string against the possible
 * answers' values.
 */
package com.velvevel.jobseeker.models.application;

import com.velvevel.jobseeker.app.application.ValidationResult;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {

    private String id;

    private String pageId;

    private ArrayList<PossibleAnswer> possibleAnswers;

    private String stepId;

    private String text;

    private int type;

    private Answer answer;

    private Requirement requirement;

    private ValidationResult validationResult;

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public void setAnswer(String answer)
    {
        // Creates the Answer lazily so a string can be set on a question that has none. An
        // existing Answer keeps its other fields, and only its answer list is replaced by this one
        // value.
        if(this.answer == null)
            this.answer = new Answer();

        this.answer.setAnswer(answer);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public PossibleAnswer getPossibleAnswer(int position) {

        // Same guard as Group.getQuestion: null for a missing list or a position at or past the
        // size, while negative positions are not checked.
        if (possibleAnswers != null && possibleAnswers.size() > position)
            return possibleAnswers.get(position);

        return null;
    }

    public ArrayList<PossibleAnswer> getPossibleAnswers() {
        return possibleAnswers;
    }

    public void setPossibleAnswers(ArrayList<PossibleAnswer> possibleAnswers) {
        this.possibleAnswers = possibleAnswers;
    }

    public String getStringAnswer() {

        Answer answer = getAnswer();

        if(answer != null) {

            ArrayList<String> answers = answer.getAnswers();

            if(answers != null && !answers.isEmpty()) {

                // Only the first stored string is considered, and any further entries of a
                // multi-value answer are ignored.
                String possibleAnswerId = answers.get(0);

                if(!StringUtilities.isNullOrEmpty(possibleAnswerId) && getPossibleAnswers() != null)
                {
                    for(PossibleAnswer possibleAnswer : getPossibleAnswers())
                    {
                        // Matches on value, not text: with options First/1 and Second/2, a stored
                        // "2" returns "Second". Null entries are skipped, and the first match wins
                        // when values repeat.
                        if(possibleAnswer != null && possibleAnswerId.equals(possibleAnswer.getValue()))
                        {
                            return possibleAnswer.getText();
                        }
                    }
                }

                // With no match, no options, or an empty string, the raw stored string is
                // returned, so free-text answers come back unchanged and an empty string comes
                // back empty, not null.
                return possibleAnswerId;
            }
        }

        // Null when there is no Answer or its list is null or empty.
        return null;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Requirement getRequirement() {
        return requirement;
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }

    public void setValidationResult(ValidationResult validationResult) {
        this.validationResult = validationResult;
    }
}
