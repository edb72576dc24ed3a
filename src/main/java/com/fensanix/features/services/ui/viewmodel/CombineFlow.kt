/*
 * Bundles the latest lines, network changes per line, disruptions and favourites into one
 * immutable value, with empty defaults, so a single combined emission carries all four inputs
 * together.
 */
package com.fensanix.features.services.ui.viewmodel

import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.lines.Line
import com.fensanix.features.favourites.api.repository.FavouritesRepository

data class CombineFlow(
    val lines: List<Line> = emptyList(),
    val changes: Map<Line, List<JNetworkChange>> = emptyMap(),
    val disruptions: List<DisruptionAlert> = emptyList(),
    val favourites: FavouritesRepository.Favourites = FavouritesRepository.Favourites()
)
