/*
 * Gson model for one row of the subway query, holding up to eleven route names; unused route
 * columns stay empty strings.
 */
package com.velvevel.find.transit.network

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter give Kotlin a no-argument constructor, which Gson uses, so fields
 * absent from the JSON keep the empty string.
 */
data class NYSubwayResponse(
        @SerializedName("route1")
        var route1: String = "",

        @SerializedName("route2")
        var route2: String = "",

        @SerializedName("route3")
        var route3: String = "",

        @SerializedName("route4")
        var route4: String = "",

        @SerializedName("route5")
        var route5: String = "",

        @SerializedName("route6")
        var route6: String = "",

        @SerializedName("route7")
        var route7: String = "",

        @SerializedName("route8")
        var route8: String = "",

        @SerializedName("route9")
        var route9: String = "",

        @SerializedName("route10")
        var route10: String = "",

        @SerializedName("route11")
        var route11: String = ""

)
