/*
 * Read-only blend result holding a name, a description and three lists: environments, personality
 * types and details. Each getter returns its stored list reference, which is null if the list was
 * never filled, so callers must check for null before iterating.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalityBlendModel implements Serializable {

    private String description;
    private String name;
    private ArrayList<EnvironmentModel> environments;
    /**
     * Holds TypeModel entries directly, unlike ResultModel's personalityTypes, whose
     * PersonalityTypeModel entries wrap a TypeModel together with a score.
     */
    private ArrayList<TypeModel> personalityTypes;
    private ArrayList<DetailModel> details;

    public String getDescription() {
        return description;
    }

    public ArrayList<DetailModel> getDetails() {
        return details;
    }

    public ArrayList<EnvironmentModel> getEnvironments() {
        return environments;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TypeModel> getPersonalityTypes() {
        return personalityTypes;
    }
}
