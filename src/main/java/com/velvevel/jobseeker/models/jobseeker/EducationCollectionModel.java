/*
 * Serializable list of EducationDetailModel entries with access by position, following the same
 * pattern as AvailabilityCollectionModel.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;
import java.util.ArrayList;

public class EducationCollectionModel implements Serializable {

    private ArrayList<EducationDetailModel> list = new ArrayList<EducationDetailModel>();

    /**
     * An index at or past the size returns null, whereas setDetail has no such check and throws
     * instead.
     */
    public EducationDetailModel getDetail(int index) {
        if (list.size() > index) {
            return list.get(index);
        }

        return null;
    }

    public void setDetail(int index, EducationDetailModel detail) {
        list.set(index, detail);
    }

    public ArrayList<EducationDetailModel> getList() {
        return list;
    }

    public void setList(ArrayList<EducationDetailModel> Educations) {
        list = Educations;
    }

    public int getSize() {
        if (list != null) {
            return list.size();
        }

        return 0;
    }
}
