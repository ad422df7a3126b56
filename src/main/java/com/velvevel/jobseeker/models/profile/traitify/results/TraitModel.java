/*
 * Trait with a definition and a name whose badge is taken from its linked TypeModel rather than
 * stored on the trait.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

public class TraitModel implements Serializable {

    private String definition;
    private String name;
    private TypeModel personalityType;

    public BadgeModel getBadge() {
        BadgeModel badge = null;

        // The result is null both when no type is linked and when the linked type has no badge.
        if (personalityType != null) {
            badge = personalityType.getBadge();
        }

        return badge;
    }

    public String getDefinition() {
        return definition;
    }

    public String getName() {
        return name;
    }
}
