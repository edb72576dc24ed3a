/*
 * Turns a Link into a SavedJourney by wrapping its href.
 */
package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.features.common.Link

fun Link.asSavedJourney() =
    SavedJourney(href)
