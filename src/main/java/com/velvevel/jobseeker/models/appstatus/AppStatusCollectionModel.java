/*
 * Serializable holder for a list of app status detail models; the list starts empty, so getList
 * returns a non-null list until setList replaces it.
 */
package com.velvevel.jobseeker.models.appstatus;

import java.io.Serializable;
import java.util.ArrayList;

public class AppStatusCollectionModel implements Serializable {
    private ArrayList<AppStatusDetailModel> list = new ArrayList<>();

    public ArrayList<AppStatusDetailModel> getList() {
        return list;
    }

    public void setList(ArrayList<AppStatusDetailModel> list) {
        this.list = list;
    }
}
