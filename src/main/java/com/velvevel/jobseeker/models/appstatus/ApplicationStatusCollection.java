/*
 * Serializable wrapper around a list of AppStatusDetailModel entries; the list starts empty, but
 * setList accepts any reference, null included.
 */
package com.velvevel.jobseeker.models.appstatus;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplicationStatusCollection implements Serializable {
  private ArrayList<AppStatusDetailModel> list = new ArrayList<AppStatusDetailModel>();

    public ArrayList<AppStatusDetailModel> getList() {
        return list;
    }

    public void setList(ArrayList<AppStatusDetailModel> list) {
        this.list = list;
    }
}
