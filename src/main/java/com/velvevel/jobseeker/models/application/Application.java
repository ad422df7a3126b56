package com.velvevel.jobseeker.models.application;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An in-flight application as the server returns it: the posting it is for, where the job seeker
 * is (page and step), how far the app can show it natively, and its groups of questions.
 */
public class Application implements Serializable {

    private String id;
    private String pageId;
    private String stepId;
    private String jobTitle;
    private String company;
    private String url;
    private int nativeSupport;
    private int specificationType;
    private ArrayList<Group> groups = new ArrayList<Group>();

    public String getId() {
        return id;
    }

    public String getPageId() {
        return pageId;
    }

    public String getStepId() {
        return stepId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompany() {
        return company;
    }

    /**
     * The web page that finishes the application where the app can't.
     */
    public String getUrl() {
        return url;
    }

    /**
     * One of the NativeSupport values.
     */
    public int getNativeSupport() {
        return nativeSupport;
    }

    public void setNativeSupport(int nativeSupport) {
        this.nativeSupport = nativeSupport;
    }

    /**
     * One of the SpecificationType values.
     */
    public int getSpecificationType() {
        return specificationType;
    }

    public ArrayList<Group> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<Group> groups) {
        this.groups = groups;
    }

    /**
     * The group at the position, or null past the end.
     */
    public Group getGroup(int position) {
        return groups != null && position >= 0 && position < groups.size() ? groups.get(position) : null;
    }
}
