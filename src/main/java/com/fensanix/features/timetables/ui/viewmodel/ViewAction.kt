/*
 * Actions the view emits to favourite or unfavourite a given line.
 */
package com.fensanix.features.timetables.ui.viewmodel

import com.fensanix.api.features.network.lines.Line

sealed class ViewAction {
    data class LineFavourited(val line: Line) : ViewAction()
    data class LineUnFavourited(val line: Line) : ViewAction()
}
