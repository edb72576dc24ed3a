/*
 * Keeps three independent line streams (all lines, lines by link, and one line's details), each
 * built on its first request and replayed through cache(). clear resets all three, while each of
 * the other clear methods resets one, so the matching getter fetches again.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.lines.LinesResponse
import io.reactivex.Observable

class LinesCache {
    lateinit var service: MooseService

    private var allLines: Observable<LinesResponse>? = null
    private var linesByLink: Observable<LinesResponse>? = null
    private var lineDetails: Observable<Line>? = null

    /**
     * After the first call the link argument is ignored, and the stored stream is returned until
     * clearLinesByLink or clear runs.
     */
    fun getLinesByLink(link: String) : Observable<LinesResponse> {
        if (linesByLink == null) {
            linesByLink = service.getLinesByUrl(link)
                    .flatMap { Observable.just(it) }.cache()
        }
        return linesByLink!!
    }

    fun getAllLines() : Observable<LinesResponse> {
        if (allLines == null) {
            allLines = service.getLines()
                    .flatMap { Observable.just(it) }.cache()
        }
        return allLines!!
    }

    /**
     * Follows the same rule as getLinesByLink: a second link gets the first link's details until
     * clearLineDetails or clear runs.
     */
    fun getLineDetails(link: String) : Observable<Line> {
        if (lineDetails == null) {
            lineDetails = service.getLine(link)
                    .flatMap { Observable.just(it) }.cache()
        }
        return lineDetails!!
    }


    fun clear(){
        allLines = null
        linesByLink = null
        lineDetails = null
    }

    fun clearLinesByLink(){
        linesByLink = null
    }

    fun clearAllLines(){
        allLines = null
    }

    fun clearLineDetails(){
        lineDetails = null
    }

}
