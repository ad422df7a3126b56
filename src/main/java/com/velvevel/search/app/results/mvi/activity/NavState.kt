/*
 * Sealed set of navigation targets. Suggestions carries its SuggestionParameters, ResolvableCheck
 * a Play services ResolvableApiException, and LocationSettingsCheck a Status. None, Login and Map
 * carry no data.
 */
package com.velvevel.search.app.results.mvi.activity

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.velvevel.search.app.suggestions.entities.SuggestionParameters

sealed class NavState {
    class None : NavState()
    class Login : NavState()
    data class Suggestions(val parameters: SuggestionParameters) : NavState()
    data class ResolvableCheck(val resolvableApiException: ResolvableApiException) : NavState()
    data class LocationSettingsCheck(val status: Status) : NavState()
    class Map : NavState()
}
