/*
 * Serializable wrapper around a list of reference details that hands out entries by index and
 * reports its size. The constructor starts with an empty list, and setList can later replace it
 * with another list or with null.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferenceCollectionModel implements Serializable{

    private ArrayList<ReferenceDetailModel> list;

    public ReferenceCollectionModel(){
        list = new ArrayList<>();
    }

    public ReferenceDetailModel getDetail(int index){
        ReferenceDetailModel temp = null;

        // An index at or past the end gives null instead of throwing; with three entries,
        // getDetail(3) returns null.
        if (list.size() > index){
            temp = list.get(index);
        }

        return temp;
    }

    public void setDetail(int index, ReferenceDetailModel detail) {
        // ArrayList.set only replaces an existing slot and throws IndexOutOfBoundsException for an
        // index not below the size, so this cannot append.
        list.set(index, detail);
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this model.
     */
    public ArrayList<ReferenceDetailModel> getList() {
        return list;
    }

    public void setList(ArrayList<ReferenceDetailModel> list) {
        this.list = list;
    }

    public int getSize(){

        int size = 0;

        // Reports 0 instead of throwing when setList has stored null.
        if (list != null){
            size = list.size();
        }

        return size;
    }
}
