/*
 * Holds a question's response as a list of strings, together with availability entries, a local
 * video path and file contents. setAnswer replaces the list's contents with a single value, and
 * getStringAnswer reads back only the first entry.
 */
package com.velvevel.jobseeker.models.application;

import java.io.Serializable;
import java.util.ArrayList;

public class Answer implements Serializable {

    private ArrayList<String> answers = new ArrayList<String>();

    private ArrayList<ProfileAvailability> profileAvailabilities = new ArrayList<ProfileAvailability>();

    private String localVideoPath;

    private String fileContents;

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public void setAnswer(String answer)
    {
        // Clears first so a single-value answer leaves exactly one element, and it mutates the
        // current list in place, so a list earlier passed to setAnswers is changed as well.
        answers.clear();
        answers.add(answer);
    }

    public void setAnswers(ArrayList<String> answers) {
        this.answers = answers;
    }

    public ArrayList<ProfileAvailability> getProfileAvailability() { return profileAvailabilities; }

    public void setProfileAvailability(ArrayList<ProfileAvailability> profileAvailability) { this.profileAvailabilities = profileAvailability; }

    public String getFileContents() { return fileContents; }

    public void setFileContents(String fileContents) { this.fileContents = fileContents; }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public String getStringAnswer() {

        // Returns null both when the list is null and when it is empty, and for ["a", "b"] it
        // returns "a".
        if (getAnswers() != null && !getAnswers().isEmpty())
        {
            return answers.get(0);
        }

        return null;
    }
}
