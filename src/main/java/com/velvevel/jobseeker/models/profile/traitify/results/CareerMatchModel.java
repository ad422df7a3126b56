/*
 * Pairs a career model with a numeric score; both fields are public as well as exposed through
 * getters.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

public class CareerMatchModel implements Serializable {

    public CareerModel career;
    /**
     * Reads as 0.0 when it was never assigned.
     */
    public double score;

    public CareerModel getCareer() {
        return career;
    }

    public double getScore() {
        return score;
    }
}
