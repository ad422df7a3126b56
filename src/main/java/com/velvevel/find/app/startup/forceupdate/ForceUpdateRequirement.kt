/*
 * A Serializable sealed set of prompt levels, carried through Bundles to choose
 * ForceUpdateFragment's dialog.
 */
package com.velvevel.find.app.startup.forceupdate

import java.io.Serializable

sealed class ForceUpdateRequirement: Serializable {
    class HardForce: ForceUpdateRequirement()
    class SoftForce: ForceUpdateRequirement()
    class None: ForceUpdateRequirement()
}
