package com.fensanix.features.timetables.api

import com.fensanix.api.features.common.Colours
import com.fensanix.framework.util.asLocalTime
import org.joda.time.LocalTime

public data class TimetableAdapterSet(public val branding: Colours, public val data: List<List<Cell>>) {
  public fun filteredPrinciple(): TimetableAdapterSet {
      val brand = branding
      // Every row is assumed non-empty, since columns[0] throws on an empty row.
      return copy(
          branding = brand,
          data = ArrayList(data.filter { columns: List<Cell> ->
              // Keep the corner row plus rows headed by a principle or favourite stop
              columns[0] is Cell.Corner
                  || (columns[0] as? Cell.RowHeader)?.principle == true
                  || (columns[0] as? Cell.RowHeader)?.isFavourite == true
          }),
      )
  }

  /** Find the index of the first time cell after the given date */
  public fun findCellIndexForTime(date: LocalTime): Int {
      val tableRowHeight = data.size
      val tableCellWidth = data.getOrNull(0)?.size ?: 0
      // Scans column by column, so the result is the leftmost column holding any later time,
      // whichever row it sits in.
      for (pos in 0 until tableCellWidth) {
          for (row in 0 until tableRowHeight) {
              (data[row][pos] as? Cell.TimeCell)?.run {
                  val time = time
                  // Only five-character times such as "08:30" are parsed; others are skipped.
                  if (time.length == 5 && time.asLocalTime().isAfter(date)) {
                      return pos
                  }
              }
          }
      }
      // Falls back to the first column when no later time exists or the table is empty.
      return 0
  }
}
