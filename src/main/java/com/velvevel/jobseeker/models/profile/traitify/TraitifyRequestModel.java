/*
 * Serializable request wrapper holding a list of slide detail models; it is write-only here, with
 * a setter but no getter.
 */
package com.velvevel.jobseeker.models.profile.traitify;

import com.velvevel.jobseeker.models.profile.traitify.slides.SlideDetailModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TraitifyRequestModel implements Serializable {

    /**
     * Null until setSlides is called; the list reference is stored as given rather than copied.
     */
    private ArrayList<SlideDetailModel> slides;

    public void setSlides(ArrayList<SlideDetailModel> slides) {
        this.slides = slides;
    }

}
