/*
 * Stores one debug-enabled flag in a DebugInfoEntity record and reads it back, both for callers
 * and for the debug settings list.
 */
package com.velvevel.jobseeker.services.debug;

import android.content.Context;

import com.velvevel.jobseeker.entities.DebugInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class DebugService {

    /**
     * A missing record counts as disabled, so this returns false whenever fetch yields null.
     */
    public static boolean isDebugInfoEnabled(Context context) {
        DebugInfoEntity info = DebugInfoEntity.fetch(context);
        return (info != null && info.isDebugEnabled());
    }

    public static void setDebugInfoEnabled(Context context, boolean enabled) {
        if (enabled) {
            DebugInfoEntity info = DebugInfoEntity.fetch(context);
            // Skips the save when the stored flag is already true, so enabling it again writes
            // nothing.
            if (info == null || !info.isDebugEnabled()) {
                if (info == null) {
                    info = new DebugInfoEntity();
                }
                info.setDebugEnabled(true);
                info.save(context);
            }
        } else {
            // Disabling removes the record instead of storing false.
            DebugInfoEntity.deleteDebugInfo(context);
        }
    }

    /**
     * The settings this service keeps, as rows for the older debug screen.
     */
    public static List<ConfigSettingPair> getConfigSettings(Context context) {
        List<ConfigSettingPair> settings = new ArrayList<ConfigSettingPair>();
        // Yields a single row whose value is the text "true" or "false" for the current flag.
        settings.add(new ConfigSettingPair("Debug Info Enabled", String.valueOf(isDebugInfoEnabled(context))));
        return settings;
    }
}
