package com.velvevel.jobseeker.models.jobs;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ids of the postings the job seeker saved (JSON "List").
 */
public class PostingIdCollection implements Serializable {

    private ArrayList<String> list = new ArrayList<String>();

    public ArrayList<String> getList() {
        return list;
    }
}
