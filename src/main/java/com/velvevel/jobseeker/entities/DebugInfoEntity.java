/*
 * Holds one debug-enabled flag as an ActiveSingleRecord, with static helpers that build a
 * throwaway instance just to call the inherited findOne or deleteAll with an Android Context.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;

import com.velvevel.data.ActiveSingleRecord;

import java.io.Serializable;

public class DebugInfoEntity extends ActiveSingleRecord<DebugInfoEntity> implements Serializable {

    private boolean debugEnabled;

    public DebugInfoEntity() {
        super(null);
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static DebugInfoEntity fetch(Context ctx) {
        return new DebugInfoEntity().findOne(ctx);
    }

    public static void deleteDebugInfo(Context ctx) {
        new DebugInfoEntity().deleteAll(ctx);
    }
}
