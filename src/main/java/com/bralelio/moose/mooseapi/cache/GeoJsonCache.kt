/*
 * Keeps one replaying GeoJSON stream. The first getGeoJson call fetches from service, and later
 * calls return that same stream whatever link they pass, until clear.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import io.reactivex.Observable
import net.callumtaylor.geojson.GeoJsonObject

class GeoJsonCache {
    lateinit var service: MooseService

    private var geoJson: Observable<GeoJsonObject>? = null

    fun getGeoJson(link: String): Observable<GeoJsonObject> {
        if (geoJson == null) {
            geoJson = service.getGeoJson(link)
                    .flatMap { Observable.just(it) }.cache()
        }
        return geoJson!!
    }

    fun clear(){
        geoJson = null
    }

}
