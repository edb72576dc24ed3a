/*
 * Holds one line journey for the UI: its required title, optional colours and links, and its stop
 * visits, which default to an empty list.
 */
package com.fensanix.features.linejourney.ui.viewmodel

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Link

data class LineJourney(
        val shapesLink: Link? = null,
        val vehiclesLink: Link? = null,

        val lineTitle: String,
        val lineColours: Colours? = null,

        val stopVisits: List<LineStopVisit> = ArrayList()
)
