package com.velvevel.jobseeker.entities;

import com.velvevel.data.ActiveRecord;

import java.io.Serializable;

/**
 * A named flag or value that never expires; the row's presence under its key is the flag.
 */
public class PermanentStorageEntity extends ActiveRecord<PermanentStorageEntity> implements Serializable {
    private static final long serialVersionUID = 1L;

    private Serializable value;

    public PermanentStorageEntity(String key) {
        super(key, null);
    }

    public Serializable getValue() {
        return value;
    }

    public void setValue(Serializable value) {
        this.value = value;
    }
}
