/*
 * Type entry holding a badge, a description, an id, a name and a list of details. It is the source
 * of the badges that TraitModel and PersonalityTypeModel forward.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeModel implements Serializable {

    private BadgeModel badge;
    private String description;
    private String id;
    private String name;
    private ArrayList<DetailModel> details;

    public BadgeModel getBadge() {
        return badge;
    }

    /**
     * Returns the stored list reference, which is null if it was never filled.
     */
    public ArrayList<DetailModel> getDetails() {
        return details;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
