/*
 * Top-level result carried by the response model, gathering career matches, one personality blend,
 * and lists of traits and types. Each getter hands back the stored reference unchanged, so any of
 * them may be null. The trait and type wrappers add their own null guards when they forward badges
 * and names.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultModel implements Serializable {

    private ArrayList<CareerMatchModel> careerMatches;
    private PersonalityBlendModel personalityBlend;
    private ArrayList<PersonalityTraitModel> personalityTraits;
    private ArrayList<PersonalityTypeModel> personalityTypes;

    public ArrayList<CareerMatchModel> getCareerMatches() {
        return careerMatches;
    }

    public PersonalityBlendModel getPersonalityBlend() {
        return personalityBlend;
    }

    public ArrayList<PersonalityTraitModel> getPersonalityTraits() {
        return personalityTraits;
    }

    public ArrayList<PersonalityTypeModel> getPersonalityTypes() {
        return personalityTypes;
    }
}
