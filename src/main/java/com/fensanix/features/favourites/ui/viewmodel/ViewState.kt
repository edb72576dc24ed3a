/*
 * Bundles saved journeys, stops and timetable lines with login, loading and error status into one
 * state value.
 */
package com.fensanix.features.favourites.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop

import java.util.ArrayList

/**
 * Defaults start with empty lists and no error but isLoading true, so a new instance reads as
 * loading.
 */
data class ViewState(
    val journeys: ArrayList<SavedJourney> = arrayListOf(),
    val stops: ArrayList<Stop> = arrayListOf(),
    val timetables: ArrayList<Line> = arrayListOf(),
    val isLoggedIn: Boolean = false,
    val isLoading: Boolean = true,
    val error: ApiResponse.Error? = null
)
