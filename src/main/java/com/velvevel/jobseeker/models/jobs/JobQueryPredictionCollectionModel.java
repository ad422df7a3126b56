package com.velvevel.jobseeker.models.jobs;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The keyword suggestions offered for what the user has typed so far, in the order given.
 */
public class JobQueryPredictionCollectionModel implements Serializable {

    private ArrayList<String> predictions = new ArrayList<String>();

    public ArrayList<String> getPredictions() {
        return predictions;
    }

    public void setPredictions(ArrayList<String> predictions) {
        this.predictions = predictions;
    }
}
