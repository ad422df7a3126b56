/*
 * Non-null holder for a Location that may itself be null.
 */
package com.velvevel.search.app.results.mvi

import android.location.Location

data class LocationWrapper(val location: Location?)
