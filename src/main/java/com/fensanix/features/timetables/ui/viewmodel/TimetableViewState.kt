/*
 * Holds one immutable snapshot of the timetable screen: the loaded timetable and its adapter data,
 * the chosen line, direction and date, the favourite flag, disruptions, loading state and any
 * error.
 */
package com.fensanix.features.timetables.ui.viewmodel

import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.lines.DirectionObject
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.Timetable
import com.fensanix.features.timetables.api.TimetableAdapterSet
import com.fensanix.framework.api.Nonce
import org.joda.time.LocalDate

data class TimetableViewState(
    val timetable: Timetable? = null,
    val dataset: TimetableAdapterSet? = null,
    val service: Line? = null,
    val direction: DirectionObject? = null,
    val selectedDate: LocalDate = LocalDate.now(),
    val favourite: Boolean = false,
    val disruptions: List<DisruptionAlert> = emptyList(),
    val isLoading: Boolean = false,
    val viewError: ViewError? = null,
    val nonce: String = Nonce.invoke()
)
