/*
 * Supplies the cells, sizes and click handling for a timetable grid with fixed headers. A
 * timetable is filtered for the chosen stop mode and turned into a grid of strings by
 * TimetableGrid. getView then reads the grid back, picking corner, row header, column header or
 * content cell views from the row and column, with -1 marking the headers. Selection and the
 * expanded or truncated column mode are kept here, and any change to them triggers a full redraw.
 * refreshMetrics must run after context is set and before views are built, because it creates the
 * inflater.
 */
package com.bralelio.moose.mooseui.features.lines.single.table;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralelio.moose.mooseapi.models.timetables.Timetable;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity;
import com.bralelio.moose.mooseui.features.lines.single.TimetableDialog;
import com.bralelio.moose.mooseui.features.lines.single.timetable.cell.ColumnHeaderView;
import com.bralelio.moose.mooseui.features.lines.single.timetable.cell.ContentCellView;
import com.bralelio.moose.mooseui.features.lines.single.timetable.cell.CornerView;
import com.bralelio.moose.mooseui.features.lines.single.timetable.cell.RowHeaderView;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class TimetableTableAdapter extends com.inqbarna.tablefixheaders.adapters.BaseTableAdapter {

    private static final String TAG = "a";

    /**
     * These public fields are filled by TimetableTableAdapterInjector.
     */
    public PromptPreferences promptPreferences;
    public DisruptionCache disruptionCache;
    public Context context;
    public Timetable timetable;
    // This will be the timetable filtered by Major/minor
    public Timetable displayedTimetable;
    public LocalDate date;
    private LayoutInflater inflater;

    /**
     * Text sizes default to 28 and are replaced in refreshMetrics when the system font scale can
     * be read.
     */
    private float density, headerTextSize = 28, cellTextSize = 28;
    private float columnWidth = 200;
    /**
     * The highlighted content cell; -1 in both means none.
     */
    public int selectedRow = -1, selectedColumn = -1;

    private final View.OnClickListener expandToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            toggleExpanded();
            visibleColumnCount = TimetableGrid.findFirstUpcomingColumn(cells);
            notifyDataSetChanged();
        }
    };
    private TimetableGrid.ExpansionMode expandState = TimetableGrid.ExpansionMode.expanded;
    // Index of the first upcoming column
    private int visibleColumnCount = 0;
    /**
     * Rows of cell text; it starts empty, so counts are 0 before a timetable is set.
     */
    private List<List<String>> cells = new ArrayList<>();

    public void refreshMetrics() {
        density = context.getResources().getDisplayMetrics().density;
        boolean isTable = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        inflater = LayoutInflater.from(context);
        try {
            // For example, a font scale of 1.0 gives 14, so headers are 34 and cells 28; if the
            // setting is missing, the earlier sizes stay.
            float scale = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE) * 14;
            headerTextSize = 20 + scale;
            cellTextSize = 14 + scale;
        } catch (Settings.SettingNotFoundException ignored) {
        }

        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width in density-independent units: a quarter of the screen in landscape and half in
        // portrait. For example, 1080 pixels at density 3 in portrait gives 180.
        columnWidth = screenWidth * (isTable ? 0.25f : 0.5f) / density;
    }

    public void setTimetable(Timetable timetable, TimetableDialog.StopChoice stopChoice) {
        this.timetable = timetable;
        displayedTimetable = timetable;

        // A new timetable clears any highlight, since old row and column indexes may not fit it.
        selectedRow = selectedColumn = -1;

        if (stopChoice == TimetableDialog.StopChoice.Major) {
            displayedTimetable = TimetableGrid.withoutHiddenWaypoints(displayedTimetable);
        }

        cells = TimetableGrid.buildTimeGrid(displayedTimetable);
        visibleColumnCount = TimetableGrid.findFirstUpcomingColumn(cells);
        notifyDataSetChanged();
    }

    /**
     * Re-filters the stored timetable for a new stop mode while keeping the current highlight; it
     * does nothing before setTimetable.
     */
    public void applyMode(TimetableDialog.StopChoice stopChoice) {
        if (timetable == null) {
            return;
        }

        displayedTimetable = timetable;

        if (stopChoice == TimetableDialog.StopChoice.Major) {
            displayedTimetable = TimetableGrid.withoutHiddenWaypoints(displayedTimetable);
        }

        cells = TimetableGrid.buildTimeGrid(displayedTimetable);
        visibleColumnCount = TimetableGrid.findFirstUpcomingColumn(cells);
        notifyDataSetChanged();
    }

    int getTotalWidth() {
        int totalWidth = 0;

        // Sums the widths of the columns before the first upcoming one, giving TableScroller its
        // target offset.
        for (int i = 0; i < visibleColumnCount; i++) {
            totalWidth += getWidth(i);
        }

        return totalWidth;
    }

    @Override
    public int getRowCount() {
        return cells.size();
    }

    @Override
    public int getColumnCount() {
        if (cells.size() == 0) {
            return 0;
        }

        // The first row's length stands for every row; an empty grid has no columns.
        return cells.get(0).size();
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        switch (getItemViewType(row, column)) {
            case 0:
                return CornerView.getCornerView(convertView, parent, context, inflater, expandState, expandToggleListener, displayedTimetable);
            case 1:
                // Tapping a row header dismisses the timetable prompt and opens the departure
                // board for that row's stop; nothing happens without waypoints.
                return RowHeaderView.getRowHeaderView(this, convertView, parent, context, inflater, row, selectedRow, displayedTimetable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (displayedTimetable == null) {
                            return;
                        }

                        if (displayedTimetable.getWaypoints() == null) {
                            return;
                        }

                        promptPreferences.dismissTimetablePrompt();

                        String stopUrl = displayedTimetable.getWaypoints().get(row).getStop().getUrl();
                        String stopName = displayedTimetable.getWaypoints().get(row).getStop().getCommonName();

                        Intent intent = StopDepartureBoardActivity.newIntent(context, stopUrl, stopName);
                        parent.getContext().startActivity(intent);
                    }
                }, TimetableGrid.widthForMode(expandState, columnWidth, density));
            case 2:
                return ColumnHeaderView.getColumnHeaderView(convertView, parent, context, inflater, column, displayedTimetable);
            default:
                // Rows index waypoints and columns index journeys; the stop code passed to the
                // cell is empty when there are no waypoints.
                return ContentCellView.getContentCellView(convertView, parent, context, inflater, getCellText(row, column), row, column, selectedRow, selectedColumn, displayedTimetable != null && displayedTimetable.getWaypoints() != null ? displayedTimetable.getWaypoints().get(row).getStop().getAtcoCode() : "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String lineId = "";

                        if (displayedTimetable != null && displayedTimetable.getJourneys() != null) {
                            lineId = displayedTimetable.getJourneys().get(column).getLinkedLine().getLineId();
                        }

                        // Tapping the highlighted cell again clears the highlight, and tapping any
                        // other cell moves it there. Both paths log the change to both analytics
                        // trackers, with an empty line id when there are no journeys.
                        if (selectedRow == row && selectedColumn == column) {
                            AnalyticsEvents.logTimetableUnhighlighted(context, displayedTimetable.getJourneys().get(column).getLinkedLine());
                            LegacyAnalyticsEvents.trackTimetableHighlightRemoved(lineId, context);
                            selectedRow = selectedColumn = -1;
                        } else {
                            AnalyticsEvents.logTimetableHighlighted(context, displayedTimetable.getJourneys().get(column).getLinkedLine());
                            LegacyAnalyticsEvents.trackTimetableHighlighted(lineId, context);
                            selectedRow = row;
                            selectedColumn = column;
                        }

                        // Redraws everything so that both the old and the new highlight update.
                        notifyDataSetChanged();
                    }
                });
        }
    }

    private String getCellText(int row, int column) {
        return cells.get(row).get(column);
    }

    /**
     * Flips between truncated and expanded column widths.
     */
    private void toggleExpanded() {

        if (expandState == TimetableGrid.ExpansionMode.truncated) {
            expandState = TimetableGrid.ExpansionMode.expanded;
        } else {
            expandState = TimetableGrid.ExpansionMode.truncated;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four types returned by getItemViewType.
        return 4;
    }

    @Override
    public int getWidth(int i) {
        // The width depends on the expansion mode as well as the column index.
        return TimetableGrid.columnWidthForMode(i, expandState, columnWidth, density);
    }

    @Override
    public int getHeight(int row) {
        return TimetableGrid.columnWidth(row, headerTextSize, cellTextSize, density);
    }

    @Override
    public int getItemViewType(int row, int column) {
        // -1 marks a header position: both -1 is the corner, column -1 is a row header, row -1 is
        // a column header, and anything else is a content cell.
        if (row == -1 && column == -1) {
            return 0;
        } else if (column == -1) {
            return 1;
        } else if (row == -1) {
            return 2;
        } else {
            return 3;
        }
    }

}
