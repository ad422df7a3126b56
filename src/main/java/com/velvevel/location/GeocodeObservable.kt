package com.velvevel.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.Observable
import java.util.Locale

class GeocodeObservable(private val ctx: Context) {

    /**
     * @param locationName the name of the location to search for
     * @param maxResults   the maximum number of results to return
     * @param bounds       optional bounds to restrict the search to
     * @return a List of Address objects
     * @throws IOException if the geocoder lookup fails
     */
    fun createGeocoder(locationName: String, maxResults: Int, bounds: LatLngBounds?): Observable<List<Address>> {
        // fromCallable defers the Geocoder lookup until subscription and runs it on the
        // subscribing scheduler. An IOException from the lookup reaches subscribers as onError
        // instead of being thrown here.
        return Observable.fromCallable {
            val geoCoder = Geocoder(ctx)
            // With bounds, results are limited to the rectangle, given as its lower-left then
            // upper-right latitude and longitude.
            when (bounds) {
                null -> geoCoder.getFromLocationName(locationName, maxResults)
                else -> geoCoder.getFromLocationName(
                        locationName,
                        maxResults,
                        bounds.southwest.latitude,
                        bounds.southwest.longitude,
                        bounds.northeast.latitude,
                        bounds.northeast.longitude
                )
            }
        }
    }

    /**
     * @param locale the locale to use when generating the address strings
     * @param latitude the latitude to look up
     * @param longitude the longitude to look up
     * @param maxResults   the maximum number of results to return
     * @return a List of Address objects
     * @throws IOException if the geocoder lookup fails
     */
    fun createReverseGeocoder(locale: Locale, latitude: Double, longitude: Double, maxResults: Int): Observable<List<Address>> {
        return Observable.fromCallable {
            // The locale only affects how the returned address strings are formatted.
            val geocoder = Geocoder(ctx, locale)
            geocoder.getFromLocation(latitude, longitude, maxResults)
        }
    }
}
