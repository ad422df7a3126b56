package com.velvevel.location.new_

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Set of classes representing potential results of a Location request.
 */
sealed class LocationInteractorResult {

    data class LocationWrapper(val location: Location?) : LocationInteractorResult()

    data class ResolvableError(val resolvableApiException: ResolvableApiException) :
        LocationInteractorResult()

    /**
     * Carries no data; equality is by identity, not by value.
     */
    class UnresolvableError : LocationInteractorResult()
}
