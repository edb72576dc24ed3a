/*
 * Models timetable grid cells: a corner, service column headers with colours, stop row headers and
 * time cells. All cells share a mutable highlighted flag, and favourite, restriction and selection
 * are also mutable.
 */
package com.fensanix.features.timetables.api

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopRestriction

public sealed class Cell {
  public data class RowHeader(
      public val stop: Stop,
      public var isFavourite: Boolean = false,
      public val principle: Boolean = true,
  ) : Cell()

  public data class ColumnHeader(public val service: String, public val colours: Colours) : Cell()

  public data class TimeCell(
      public val time: String,
      public var restriction: StopRestriction = StopRestriction.pickUpAndSetDown,
      public val principle: Boolean = true,
      public var selected: Boolean = false,
  ) : Cell()

  public data object Corner : Cell()

  /**
   * This is declared in the class body, so data-class equals and copy ignore it.
   */
  public var highlighted: Boolean = false
}
