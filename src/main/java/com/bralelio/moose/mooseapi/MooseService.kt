/*
 * Retrofit declarations for the network API, each returning an RxJava Observable of the parsed
 * response. Lines, places, stops, operator, disruptions and favourites use fixed paths. The @Url
 * methods take a full or relative URL and request it as given, with no path template. This lets
 * callers follow a URL obtained elsewhere, for example from an earlier response, to fetch a line,
 * stop, visits, timetable, journey, GeoJSON or vehicles.
 */
package com.bralelio.moose.mooseapi

import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionsResponse
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponse
import com.bralelio.moose.mooseapi.models.journeys.Journey
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.lines.LinesResponse
import com.bralelio.moose.mooseapi.models.operator.Operator
import com.bralelio.moose.mooseapi.models.search.SearchResultsResponse
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stops.StopsResponse
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisitsResponse
import com.bralelio.moose.mooseapi.models.timetables.Timetable
import com.bralelio.moose.mooseapi.models.vehicles.VehiclesResponse
import io.reactivex.Observable
import net.callumtaylor.geojson.GeoJsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MooseService {
    @GET("/network/lines")
    fun getLines(): Observable<LinesResponse>

    @GET
    fun getLinesByUrl(
        @Url url: String
    ): Observable<LinesResponse>

    @GET("/places")
    fun searchPlaces(
        @Query("search") query: String,
        @Query("near") near: String?
    ): Observable<SearchResultsResponse>

    @GET("/network/stops")
    fun getStops(
        @Query("search") query: String?,
        @Query("bounds[]") boundsFrom: String?,
        @Query("bounds[]") boundsTo: String?
    ): Observable<StopsResponse>

    @PUT("/favourites/users/current/{listId}")
    fun updateFavourites(
        @Path("listId", encoded = true) id: String,
        @Body links: ArrayList<Link>,
        @Query("access_token") accessToken: String = ""
    ): Observable<FavouritesResponse>

    @GET("/operator")
    fun getOperator(): Observable<Operator>

    @GET
    fun getLine(
        @Url url: String
    ): Observable<Line>

    @GET("/network/disruptions")
    fun getDisruptions(): Observable<DisruptionsResponse>

    @GET
    fun getStop(
        @Url url: String
    ): Observable<Stop>

    @GET
    fun getStopVisits(
        @Url url: String
    ): Observable<StopVisitsResponse>

    @GET
    fun getTimetable(
        @Url url: String
    ): Observable<Timetable>

    @GET
    fun getJourney(@Url url: String): Observable<Journey>

    @GET
    fun getGeoJson(
        @Url url: String
    ): Observable<GeoJsonObject>

    @GET
    fun getVehicles(
        @Url url: String
    ): Observable<VehiclesResponse>
}
