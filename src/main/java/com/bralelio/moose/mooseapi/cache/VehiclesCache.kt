/*
 * Keeps one replaying vehicles stream from the first getVehicles call. Later calls return it for
 * any link until clear sets the field back to null.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.vehicles.VehiclesResponse
import io.reactivex.Observable

class VehiclesCache {
    lateinit var service: MooseService

    private var vehicles: Observable<VehiclesResponse>? = null

    fun getVehicles(link: String): Observable<VehiclesResponse> {
        if (vehicles == null) {
            vehicles = service.getVehicles(link)
                    .flatMap { Observable.just(it) }.cache()
        }
        return vehicles!!
    }

    fun clear(){
        vehicles = null
    }
}
