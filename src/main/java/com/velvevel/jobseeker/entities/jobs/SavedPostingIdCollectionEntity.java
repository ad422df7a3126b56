/*
 * Wraps a PostingIdCollection in a Serializable ActiveSingleRecord subclass. The collection starts
 * as a new instance, so getPostingIdCollection is non-null unless setPostingIdCollection was
 * passed null; the constructor hands null to the superclass.
 */
package com.velvevel.jobseeker.entities.jobs;

import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;

import java.io.Serializable;

public class SavedPostingIdCollectionEntity extends ActiveSingleRecord<SavedPostingIdCollectionEntity> implements Serializable {

    private PostingIdCollection postingIdCollection = new PostingIdCollection();

    public SavedPostingIdCollectionEntity() {super(null);}

    public PostingIdCollection getPostingIdCollection() {return postingIdCollection;}

    public void setPostingIdCollection(PostingIdCollection postingIdCollection) {this.postingIdCollection = postingIdCollection;}

}
