/*
 * Finds the distinct subway line names near a coordinate. fetchNYSubwayLines builds a $select over
 * the eleven route columns and a $where circle filter. It sends them with the app token header
 * through the private Retrofit interface. On the computation scheduler, it then merges every
 * returned row's routes into one de-duplicated list.
 */
package com.velvevel.find.transit.network

import com.velvevel.remoteconfig.RemoteConfig
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

class TransitService(val retrofit: Retrofit) {

    private val transitService: ITransitService by lazy {
        retrofit.create(ITransitService::class.java)
    }

    fun fetchNYSubwayLines(appToken: String, latitude: Double, longitude: Double, radiusInMeters: Int): Observable<List<String>> {
        val lineSelect = "route1,route2,route3,route4,route5,route6,route7,route8,route9,route10,route11"
        // For example, 40.7, -74.0 and 500 give within_circle(entrance_location,40.7,-74.0,500),
        // which limits rows to that radius.
        val whereLocation = "within_circle(entrance_location,$latitude,$longitude,$radiusInMeters)"

        // The endpoint comes from remote config, with a fixed fallback when that setting is null.
        return transitService.fetchNYSubwayLines(RemoteConfig.settings.getString("s_transit_url") ?: "https://data.ny.gov/resource/hvwh-qtfg.json", appToken, lineSelect, whereLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map { transitList ->
                    val lines = hashSetOf<String>()
                    for (subway in transitList) {
                        lines.add(subway.route1)
                        lines.add(subway.route2)
                        lines.add(subway.route3)
                        lines.add(subway.route4)
                        lines.add(subway.route5)
                        lines.add(subway.route6)
                        lines.add(subway.route7)
                        lines.add(subway.route8)
                        lines.add(subway.route9)
                        lines.add(subway.route10)
                        lines.add(subway.route11)
                    }
                    // Empty strings from unused route columns collapse to one set entry and are
                    // dropped here.
                    lines.remove("")
                    lines.toList()
                }
    }

    private interface ITransitService {
        @GET
        fun fetchNYSubwayLines(@Url url: String, @Header("X-App-Token") appToken: String,
                               @Query("\$select") selectClause: String,
                               @Query("\$where") whereClause: String): Observable<List<NYSubwayResponse>>
    }
}
