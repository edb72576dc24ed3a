/*
 * Feeds a grid of Cell rows into an adaptive table layout, where row 0 holds column headers and
 * column 0 holds row headers. Assigning tableSource stores the set, keeps the result of
 * filteredPrinciple beside it and refreshes the table. Every count, bind and selection then reads
 * _selectedData, which uses the filtered set only when stopsChoice is Major. Only the tableSource
 * setter calls notifyDataSetChanged, so changes to stopsChoice, disruptions or expanded show up on
 * the next bind. Assigning selection writes highlight and selected flags onto the cells
 * themselves.
 */
package com.fensanix.features.timetables.ui.adapter

import android.content.res.Resources
import android.view.ViewGroup
import com.cleveroad.adaptivetablelayout.LinkedAdaptiveTableAdapter
import com.cleveroad.adaptivetablelayout.ViewHolderImpl
import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.features.timetables.api.Cell
import com.fensanix.features.timetables.api.TimetableAdapterSet
import com.fensanix.features.timetables.ui.adapter.viewholder.CellViewHolder
import com.fensanix.features.timetables.ui.adapter.viewholder.ColumnViewHolder
import com.fensanix.features.timetables.ui.adapter.viewholder.CornerViewHolder
import com.fensanix.features.timetables.ui.adapter.viewholder.RowViewHolder
import com.fensanix.features.timetables.ui.view.dialog.TimetableSettingsDialog.StopsChoice
import com.fensanix.framework.util.layoutInflater
import com.fensanix.moose.R
import com.fensanix.moose.databinding.TableTimetableCellBinding
import com.fensanix.moose.databinding.TableTimetableColumnHeaderBinding
import com.fensanix.moose.databinding.TableTimetableCornerBinding
import com.fensanix.moose.databinding.TableTimetableRowHeaderBinding
import com.fensanix.moose.util.filterHref

class TableAdapter(val resources: Resources) : LinkedAdaptiveTableAdapter<ViewHolderImpl>() {

    private var _filteredData: TimetableAdapterSet? = null
    /**
     * Falls back to tableSource when stopsChoice is not Major or when no filtered set exists, so
     * it is never null.
     */
    private val _selectedData: TimetableAdapterSet
        get() = when (stopsChoice) {
            StopsChoice.Major ->
                _filteredData
            else ->
                null
        } ?: tableSource

    var stopsChoice: StopsChoice = StopsChoice.All
    var disruptions: Collection<DisruptionAlert> = emptyList()

    var tableSource: TimetableAdapterSet = TimetableAdapterSet(Colours(), emptyList())
        set(value) {
            field = value
            // The filtered set is computed once for each source assignment, so switching
            // stopsChoice afterwards does not recompute it.
            _filteredData = value.filteredPrinciple()
            notifyDataSetChanged()
        }
    override fun getRowCount(): Int = _selectedData.data.size
    /**
     * The column count comes from the first row, so every row is expected to have that length;
     * empty data gives 0 columns.
     */
    override fun getColumnCount(): Int = _selectedData.data.firstOrNull()?.size ?: 0

    override fun onCreateItemViewHolder(parent: ViewGroup): CellViewHolder =
        CellViewHolder(
            TableTimetableCellBinding.inflate(parent.layoutInflater, parent, false).root
        )

    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup): ColumnViewHolder =
        ColumnViewHolder(
            TableTimetableColumnHeaderBinding.inflate(parent.layoutInflater, parent, false).root
        )

    override fun onCreateRowHeaderViewHolder(parent: ViewGroup): RowViewHolder =
        RowViewHolder(
            TableTimetableRowHeaderBinding.inflate(parent.layoutInflater, parent, false).root
        )

    override fun onCreateLeftTopHeaderViewHolder(parent: ViewGroup): CornerViewHolder =
        CornerViewHolder(
            TableTimetableCornerBinding.inflate(parent.layoutInflater, parent, false).root
        )

    override fun onBindViewHolder(viewHolder: ViewHolderImpl, row: Int, column: Int) {
        val cellViewHolder = viewHolder as? CellViewHolder ?: return
        // Cells that are not TimeCell at this index are skipped and the holder is left unbound.
        val cell = _selectedData.data[row][column] as? Cell.TimeCell ?: return
        cellViewHolder.bind(cell, row)
    }

    override fun onBindHeaderColumnViewHolder(viewHolder: ViewHolderImpl, column: Int) {
        val columnHeaderViewHolder = viewHolder as? ColumnViewHolder ?: return
        val columnHeader = _selectedData.data[0][column] as? Cell.ColumnHeader ?: return
        columnHeaderViewHolder.bind(columnHeader)
    }

    override fun onBindHeaderRowViewHolder(viewHolder: ViewHolderImpl, row: Int) {
        val rowHeaderViewHolder = viewHolder as? RowViewHolder ?: return

        val rowHeader = _selectedData.data[row][0] as? Cell.RowHeader ?: return
        // The row header gets a disruption flag when filterHref returns at least one alert for the
        // stop's href.
        rowHeaderViewHolder.bind(rowHeader, disruptions.filterHref(rowHeader.stop?.href.orEmpty()).isNotEmpty(), row)
    }

    override fun onBindLeftTopHeaderViewHolder(viewHolder: ViewHolderImpl) {
        val leftTopHeaderViewHolder = viewHolder as? CornerViewHolder ?: return
        leftTopHeaderViewHolder.bind(expanded, _selectedData.branding)
    }

    override fun getColumnWidth(column: Int): Int = resources.getDimensionPixelSize(R.dimen.tt_column_width)
    override fun getHeaderColumnHeight(): Int = resources.getDimensionPixelSize(R.dimen.tt_header_height)
    override fun getRowHeight(row: Int): Int = resources.getDimensionPixelSize(R.dimen.tt_row_height)
    override fun getHeaderRowWidth(): Int
        = if (expanded) {
            // Caps the expanded header at half the screen width; on a 1080px-wide display the
            // dimension is limited to 540px.
            val largest = (resources.displayMetrics.widthPixels / 2.0).toInt()
            resources.getDimensionPixelSize(R.dimen.tt_header_expanded_width).coerceAtMost(largest)
        } else {
            resources.getDimensionPixelSize(R.dimen.tt_header_width)
        }

    var expanded: Boolean = true

    /**
     * Holds a (row, column) pair where -1 means nothing is chosen; the setter first clears every
     * cell's flags so that no earlier selection survives.
     */
    var selection: Pair<Int, Int> = -1 to -1
        set(value) {
            // reset all selection/highlightage
            _selectedData.data.forEachIndexed { rowIndex, row ->
                row.forEachIndexed { cellIndex, cell ->
                    cell.highlighted = false
                    (cell as? Cell.TimeCell)?.selected = false
                }
            }

            field = value

            // With only a row chosen, every cell in that row is highlighted.
            if (value.first > -1) {
                _selectedData.data[selection.first].forEach {
                    it.highlighted = true
                }
            }

            // With a column chosen, the row and the column are highlighted, and only the TimeCell
            // where they cross is marked selected; for example (3, 2) highlights row 3 and column
            // 2 and selects cell [3][2].
            if (selection.second > -1) {
                _selectedData.data.forEachIndexed { rowIndex, row ->
                    row.forEachIndexed { cellIndex, cell ->
                        cell.highlighted = rowIndex == value.first || cellIndex == value.second
                        (cell as? Cell.TimeCell)?.selected =
                            rowIndex == value.first && cellIndex == value.second
                    }
                }
            }
        }

    /**
     * Exposes whichever set is currently displayed, so the row and column indices that callers use
     * match the bound data.
     */
    val tableData: TimetableAdapterSet
        get() = _selectedData
}
