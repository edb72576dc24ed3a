/*
 * Caches one timetable stream. The first getTimetable call fetches it through service and replays
 * it with cache(), later calls get it whatever link they pass, and clear resets it.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.timetables.Timetable
import io.reactivex.Observable

class TimetableCache {
    lateinit var  service: MooseService

    private var timetable: Observable<Timetable>? = null

    fun getTimetable(link: String) : Observable<Timetable> {
        if (timetable == null) {
            timetable = service.getTimetable(link)
                    .flatMap { Observable.just(it) }.cache()
        }
        return timetable!!
    }
    fun clear() {
        timetable = null
    }

}
