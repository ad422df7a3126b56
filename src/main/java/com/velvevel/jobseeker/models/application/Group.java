/*
 * Describes one group of application questions with an id, heading, subheading and icon source.
 * The positional accessors guard against a null list and against positions at or past the end.
 */
package com.velvevel.jobseeker.models.application;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {

    private String iconSource;

    private int id;

    private String heading;

    private String subHeading;

    private ArrayList<Question> questions;

    public String getIconSource() {
        return iconSource;
    }

    public void setIconSource(String iconSource) {
        this.iconSource = iconSource;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public Question getQuestion(int position) {

        // Returns null when the list is missing or the position is at or past its size, so with
        // three questions position 3 gives null. Position must not be negative, since that is not
        // checked and reaches ArrayList.get.
        if (questions != null && questions.size() > position)
            return questions.get(position);

        return null;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestion(int position, Question question) {

        // A missing list or out-of-range position makes this a silent no-op, and the list is never
        // grown.
        if (questions != null && questions.size() > position) {

            questions.set(position, question);
        }
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }
}
