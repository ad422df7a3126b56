/*
 * Serializable envelope that carries one profile module's model object. It holds identifiers for
 * the module type, position, parent links, profile share and posting, plus a pending action code.
 * setAction accepts only the four ACTION_ constants, clone copies every field into a new envelope,
 * and isApplyMode reports whether a posting id is present.
 */
package com.velvevel.jobseeker.models.profile;

import android.text.TextUtils;

import java.io.Serializable;

public class ProfileBundleModel implements Serializable {

    /**
     * At -1, ACTION_NONE differs from 0, and 0 is not one of the accepted action codes.
     */
    public static final int ACTION_NONE = -1;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_DELETE = 3;
    private int uniqueId;
    /**
     * Starts as ACTION_NONE, and no constructor changes it, so a new bundle always holds a valid
     * code.
     */
    private int action = ACTION_NONE;
    private int moduleType;
    private String parentSessionEventId;
    private int position;
    private String postingId;
    private String profileShareId;
    /**
     * Boxed, so it is null until setParentUniqueId is called; no constructor sets it.
     */
    private Integer parentUniqueId;
    /**
     * Any Serializable payload; clone shares this same object rather than copying it.
     */
    private Serializable model;

    public ProfileBundleModel() {

    }

    public ProfileBundleModel(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Leaves action at ACTION_NONE and parentUniqueId at null; clone sets those two fields
     * afterwards.
     */
    public ProfileBundleModel(Serializable model, int moduleType, int uniqueId, String profileShareId, String postingId, int position, String parentSessionEventId) {
        this.model = model;
        this.moduleType = moduleType;
        this.uniqueId = uniqueId;
        this.parentSessionEventId = parentSessionEventId;
        this.position = position;
        this.postingId = postingId;
        this.profileShareId = profileShareId;
    }

    public int getAction() {
        return action;
    }

    /**
     * Rejects any code outside the four constants. For example, setAction(0) or setAction(4)
     * throws IllegalArgumentException and leaves the current action unchanged.
     */
    public void setAction(int action) {
        if (action == ACTION_DELETE
                || action == ACTION_UPDATE
                || action == ACTION_NONE
                || action == ACTION_ADD
                ) {
            this.action = action;
        } else {
            throw new IllegalArgumentException("Action must be set to one of the ACTION_... constants defined on ProfileBundleModel.");
        }
    }

    public String getParentSessionEventId() {
        return parentSessionEventId;
    }

    public void setParentSessionEventId(String parentSessionEventId) {
        this.parentSessionEventId = parentSessionEventId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }

    public Integer getParentUniqueId() {
        return parentUniqueId;
    }

    public void setParentUniqueId(Integer parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public Serializable getModel() {
        return model;
    }

    public void setModel(Serializable model) {
        this.model = model;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public ProfileBundleModel clone() {
        ProfileBundleModel newModel = new ProfileBundleModel(
                this.model,
                this.moduleType,
                this.uniqueId,
                this.profileShareId,
                this.postingId,
                this.position,
                this.parentSessionEventId);
        // The constructor does not take these two fields, so they are copied here. setAction
        // cannot throw at this point, because this.action could only have been stored after
        // passing its check.
        newModel.setParentUniqueId(this.parentUniqueId);
        newModel.setAction(this.action);
        return newModel;
    }

    public boolean isApplyMode() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so apply mode
        // needs a posting id of at least one character.
        return !TextUtils.isEmpty(postingId);
    }


}
