/*
 * Picks one of six pin images for a map marker from three flags: whether it is active, and whether
 * its BrandLocation is promoted or includes one-click. Inactive markers take no account of
 * one-click. Active markers choose among four images from the two flags. Two shared anchor
 * constants go with the inactive and active states.
 */
package com.velvevel.worker.search.map.model

import com.google.android.gms.maps.model.BitmapDescriptor
import com.velvevel.search.app.results.models.viewmodel.BrandLocation

data class MapMarkerBitmaps(private val defaultPin: BitmapDescriptor,
                            private val urgentlyHiringPin: BitmapDescriptor,
                            private val activePin: BitmapDescriptor,
                            private val activeOneClickPin: BitmapDescriptor,
                            private val activeUrgentlyHiringPin: BitmapDescriptor,
                            private val activeUrgentlyHiringOneClickPin: BitmapDescriptor) {

    /**
     * The two anchors share x 0.5 and differ only in y: 0.5 for inactive and 1.0 for active.
     */
    companion object {
        @JvmStatic
        val inactiveAnchor = AnchorInfo(0.5f, 0.5f)
        @JvmStatic
        val activeAnchor = AnchorInfo(0.5f, 1.0f)
    }

    fun getDisplayPin(active: Boolean, brandLocation: BrandLocation): BitmapDescriptor {
        if (!active) {
            //Inactive pin, show promoted or non-promoted
            return if (brandLocation.isPromoted) urgentlyHiringPin else defaultPin
        }
        if (!brandLocation.isPromoted && !brandLocation.includesOneClick()) {
            //Active pin, neither promoted nor one-click
            return activePin
        }
        // Reaching here means the marker is active and has at least one flag set, so an unpromoted
        // location must include one-click.
        if (!brandLocation.isPromoted) {
            return activeOneClickPin
        }
        // From here on the location is promoted. For example, promoted without one-click gives
        // activeUrgentlyHiringPin.
        return if (!brandLocation.includesOneClick()) {
            activeUrgentlyHiringPin
        } else activeUrgentlyHiringOneClickPin
    }
}
