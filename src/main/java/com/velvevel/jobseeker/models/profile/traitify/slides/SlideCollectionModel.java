/*
 * Holds an ordered, serializable list of slides; getList returns the live list itself, so adding
 * through it fills this collection, while the other methods read or replace entries by position.
 */
package com.velvevel.jobseeker.models.profile.traitify.slides;

import java.io.Serializable;
import java.util.ArrayList;

public class SlideCollectionModel implements Serializable {
    private ArrayList<SlideDetailModel> list;

    public SlideCollectionModel() {
        list = new ArrayList<>();
    }

    public ArrayList<SlideDetailModel> getList() {
        return list;
    }

    public SlideDetailModel getSlideDetailModel(int position){
        SlideDetailModel model = null;

        // A position at or past the end gives null instead of an exception.
        if (list != null && list.size() > position){
            model = list.get(position);
        }

        return model;
    }

    /**
     * This only replaces an entry: ArrayList.set needs the position to exist already, so it cannot
     * grow the list.
     */
    public void setSlideDetailModel(int position, SlideDetailModel model){
        list.set(position, model);
    }

    public int size(){
        return list == null ? 0 : list.size();
    }
}
