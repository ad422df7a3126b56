/*
 * Wraps a single TraitModel and forwards its badge, definition and name, returning null for each
 * when no trait is held. The badge comes from the trait's own TypeModel, so getBadge passes
 * through two levels and may also be null when that type is missing.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

public class PersonalityTraitModel implements Serializable {

    private TraitModel personalityTrait;

    public BadgeModel getBadge() {
        BadgeModel badge = null;

        // Null guard, as in the two getters below: the result is null rather than a
        // NullPointerException when personalityTrait is absent.
        if (personalityTrait != null) {
            badge = personalityTrait.getBadge();
        }

        return badge;
    }

    public String getDefinition() {
        String definition = null;

        if (personalityTrait != null) {
            definition = personalityTrait.getDefinition();
        }

        return definition;
    }

    public String getName() {
        String name = null;

        if (personalityTrait != null) {
            name = personalityTrait.getName();
        }

        return name;
    }
}
