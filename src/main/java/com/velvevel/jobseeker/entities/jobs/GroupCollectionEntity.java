/*
 * Wraps a GroupCollectionModel in a Serializable ActiveSingleRecord subclass. The model starts as
 * a new empty instance, so getGroupCollectionModel returns a non-null value unless the setter was
 * given null.
 */
package com.velvevel.jobseeker.entities.jobs;

import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;

import java.io.Serializable;

public class GroupCollectionEntity extends ActiveSingleRecord<GroupCollectionEntity> implements Serializable {

    private GroupCollectionModel groupCollectionModel = new GroupCollectionModel();

    public GroupCollectionEntity() {super(null);}

    public GroupCollectionModel getGroupCollectionModel() {return groupCollectionModel;}

    public void setGroupCollectionModel(GroupCollectionModel groupCollectionModel) {this.groupCollectionModel = groupCollectionModel;}

}
