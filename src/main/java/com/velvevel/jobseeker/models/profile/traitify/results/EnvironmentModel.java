package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

/**
 * A work environment that suits the personality blend, by name.
 */
public class EnvironmentModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
