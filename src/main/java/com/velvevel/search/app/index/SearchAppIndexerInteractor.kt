/*
 * Builds a title and a search deep link from a search result and records them as a Firebase App
 * Indexing view action. index assembles the header from the keyword and then either the typed
 * location text or, when the search has valid coordinates, a place found by asynchronous reverse
 * geocoding. Both paths end in recordAppIndex, which prefixes the content URL, reports the action
 * and clears pending subscriptions.
 */
package com.velvevel.search.app.index

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.coreyhorn.mvpiframework.disposeWith
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions
import com.velvevel.jobseeker.R
import com.velvevel.location.GeocodeObservable
import com.velvevel.search.app.results.models.viewmodel.SearchResult
import com.velvevel.util.text.join
import com.velvevel.util.text.toTitleCase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import timber.log.Timber

class SearchAppIndexerInteractor (mContext: Context, private val mGeocoder: GeocodeObservable) {

    /**
     * Localized words, set by the init block from string resources.
     */
    private lateinit var mJobs: String
    private lateinit var mNear: String
    private lateinit var mNearby: String
    private lateinit var mIn: String
    private lateinit var mNationwide: String

    init {
        setContextStrings(mContext)
    }

    /**
     * Holds the reverse-geocoding subscription; clear() disposes it but leaves the container
     * usable for the next index call.
     */
    var disposable = CompositeDisposable()

    fun index(searchResult: SearchResult) {
        val header = StringBuilder()
        val link = StringBuilder()

        // Start with the jobs keyword concatenated with the search keyword.
        header.append(mJobs)

        // A non-empty keyword is title-cased and placed before the jobs word, giving the keyword,
        // a space, then the jobs string; the link gains &q= with the encoded keyword.
        if (!TextUtils.isEmpty(searchResult.keyword)) {
            val keyword = searchResult.keyword.toTitleCase()
            header.insert(0, " ")
            header.insert(0, keyword)
            link.append("&q=")
            link.append(Uri.encode(keyword))
        }

        // If we have the location properly hashed out, proceed to reverse geocode.
        if (searchHasLocationFix(searchResult)) {
            reverseGeo(searchResult, header, link)
        }
        // If not, take input from the location text of the search.
        else {
            // Without a location fix the typed text is used: "Austin" adds the in-word plus
            // "Austin" and &w=Austin, while empty text adds the nearby word and no location
            // parameter.
            val location = searchResult.location
            header.append(" ")
            if (!TextUtils.isEmpty(location)) {
                header.append(mIn)
                header.append(" ")
                header.append(location)
                link.append("&w=")
                link.append(Uri.encode(location))
            } else {
                header.append(mNearby)
            }
            recordAppIndex(header, link)
        }
    }

    fun destroy() {
        disposable.clear()
    }

    private fun setContextStrings(context: Context) {
        mJobs = context.getString(R.string.jobs)
        mNear = context.getString(R.string.near)
        mNearby = context.getString(R.string.nearby)
        mIn = context.getString(R.string.`in`)
        mNationwide = context.getString(R.string.nationwide)
    }

    private fun reverseGeo(searchResult: SearchResult, header: StringBuilder, link: StringBuilder) {
        // Asks for at most one address, subscribes on the io scheduler and applies no observeOn,
        // so the handler runs on whatever thread the geocoder emits on. The !! rely on
        // searchHasLocationFix having checked both coordinates. Errors are only logged, and
        // nothing is indexed.
        mGeocoder.createReverseGeocoder(Locale.getDefault(),
                searchResult.latitude!!, searchResult.longitude!!, 1)
                .subscribeOn(Schedulers.io())
                .subscribe({ addresses ->
                    if (addresses.isNotEmpty()) {
                        val address = addresses[0]
                        val locality = address.locality
                        val adminArea = address.adminArea
                        // place has text only when locality or adminArea has text; otherwise the
                        // header falls back to the nearby word and the link gets no &w=.
                        val place = when {
                            locality.isNullOrEmpty() -> when {
                                !adminArea.isNullOrEmpty() -> listOf(locality, adminArea).join(", ")
                                else -> null
                            }
                            else -> listOf(locality, adminArea).join(", ")
                        }

                        header.append(" ")
                        if (place.isNullOrEmpty()) {
                            header.append(mNearby)
                        } else {
                            header.append(mNear)
                            header.append(" ")
                            header.append(place)
                            link.append("&w=")
                            link.append(Uri.encode(place))
                        }
                    } else {
                        header.append(mNationwide)
                    }
                    recordAppIndex(header, link)
                }, { Timber.w(it) }).disposeWith(disposable)
    }

    private fun recordAppIndex(header: StringBuilder, link: StringBuilder) {
        val firebaseUserActions = FirebaseUserActions.getInstance()
        // The link built so far starts with &, and the template already has a query, so the result
        // reads like template&q=<keyword>&w=Austin.
        link.insert(0, SearchAppIndexerInteractor.CONTENT_URL_TEMPLATE)

        Timber.d("Recording app index header: $header link: $link")

        firebaseUserActions.end(Actions.newView(header.toString(), link.toString())) // Call to Firebase's API.
        // Clears the geocoding subscription once the view is recorded, including the one whose
        // callback is running.
        destroy()
    }

    /**
     * True only when the location text is non-empty and both coordinates exist and lie within ±90
     * latitude and ±180 longitude; for example, a latitude of 95 sends index down the text path.
     */
    private fun searchHasLocationFix(searchResult: SearchResult): Boolean {
        val location = searchResult.location

        if (location.isNullOrEmpty()) {
            return false
        }

        val lat = searchResult.latitude
        val lng = searchResult.longitude
        if (lat != null && lng != null && lat >= -90 && lat <= 90 && lng >= -180
            && lng <= 180) {
            return true
        }
        return false
    }

    companion object {

        private var CONTENT_URL_TEMPLATE = "http://m.jobsite.example/search?appindexing=true"
    }

}
