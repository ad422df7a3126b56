package com.velvevel.jobseeker.models.jobs;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The location suggestions offered for what the user has typed so far, in the order given.
 */
public class JobLocationPredictionCollectionModel implements Serializable {

    private ArrayList<String> predictions = new ArrayList<String>();

    public ArrayList<String> getPredictions() {
        return predictions;
    }

    public void setPredictions(ArrayList<String> predictions) {
        this.predictions = predictions;
    }

    public void addPrediction(String prediction) {
        predictions.add(prediction);
    }
}
