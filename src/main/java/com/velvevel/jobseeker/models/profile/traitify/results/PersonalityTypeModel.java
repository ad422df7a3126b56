/*
 * Pairs a TypeModel with a score and forwards the type's badge and name, returning null when no
 * type is held. The score lives on this wrapper, not on the type.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

public class PersonalityTypeModel implements Serializable {

    private TypeModel personalityType;
    private double score;

    public BadgeModel getBadge() {
        BadgeModel badge = null;

        // Null guard, as in getName: the result is null rather than a NullPointerException when
        // personalityType is absent.
        if (personalityType != null) {
            badge = personalityType.getBadge();
        }

        return badge;
    }

    public String getName() {
        String name = null;

        if (personalityType != null) {
            name = personalityType.getName();
        }

        return name;
    }

    /**
     * Returns 0.0 when unassigned, since that is the default of a double field.
     */
    public double getScore() {
        return score;
    }
}
