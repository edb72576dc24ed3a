/*
 * Sizes, colours and cell text for a timetable table whose rows are waypoints, whose columns are
 * journeys and whose column -1 is the top corner. Widths are unscaled sizes multiplied by density
 * and rounded. buildTimeGrid produces the HH:mm strings that findFirstUpcomingColumn scans.
 * withoutHiddenWaypoints builds a reduced Timetable that can be passed to buildTimeGrid in turn.
 */
package com.bralelio.moose.mooseui.features.lines.single.table;

import com.bralelio.moose.mooseapi.models.journeys.Journey;
import com.bralelio.moose.mooseapi.models.journeys.JourneyEmbeds;
import com.bralelio.moose.mooseapi.models.journeys.Visit;
import com.bralelio.moose.mooseapi.models.timetables.Timetable;
import com.bralelio.moose.mooseapi.models.timetables.TimetableEmbeds;
import com.bralelio.moose.mooseapi.models.timetables.TimetableLinks;
import com.bralelio.moose.mooseapi.models.timetables.Waypoint;
import com.bralelio.moose.mooseui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class TimetableGrid {

    @SuppressWarnings("unused")
    private static final String TAG = "e";

    private TimetableGrid() {
        // static util class
    }

    /**
     * Floors of 34 for the corner and 32 for other columns apply before scaling: at density 2,
     * horizontalTags 20 gives 68 and 40 gives 80.
     */
    static int columnWidth(int column, float horizontalTags, float horizontalTagsWithLabels, float density) {
        // column -1 is the top corner
        if (column == -1) {
            return horizontalTags < 34 ? Math.round(34 * density) : Math.round(horizontalTags * density);
        } else {
            return horizontalTagsWithLabels < 32 ? Math.round(32 * density) : Math.round(horizontalTagsWithLabels * density);
        }

    }

    /**
     * Only the corner follows the expansion mode; time columns are a fixed 75 units, which is 150
     * pixels at density 2.
     */
    static int columnWidthForMode(int column, TimetableGrid.ExpansionMode mode, float tableWidth, float density) {
        if(column == -1) {
            return widthForMode(mode, tableWidth, density);
        }
        return Math.round(75 * density);
    }

    /**
     * Expanded scales the table width, so 300 at density 2 gives 600; truncated is a fixed 70
     * units. A null mode makes the switch throw NullPointerException.
     */
    static int widthForMode(TimetableGrid.ExpansionMode mode, float tableWidth, float density) {
        switch (mode) {
            case expanded: return Math.round(tableWidth * density);
            case truncated: default: return Math.round(70 * density);
        }
    }

    /**
     * Returns a colour resource id, not a colour: even rows get the normal shade and odd rows the
     * disabled one.
     */
    public static int stripeBackground(int row) {
        return row % 2 == 0 ? R.color.passenger_base_1_normal : R.color.passenger_base_1_disabled;
    }

    static List<List<String>> buildTimeGrid(Timetable timetable) {
        List<List<String>> data = new ArrayList<>();
        if (timetable.getWaypoints() == null || timetable.getJourneys() == null) {
            return data;
        }
        // Pre-fills every row with one "-" per journey, so all rows have equal length and
        // unvisited stops stay "-".
        for (int i = 0; i < timetable.getWaypoints().size(); i++) {
            List<String> row = new ArrayList<>();
            for (int j = 0; j < timetable.getJourneys().size(); j++) {
                row.add("-");
            }
            data.add(row);
        }
        for (int i = 0; i < timetable.getJourneys().size(); i++) {
            Journey journey = timetable.getJourneys().get(i);
            // Each visit's search starts at the last matched row, so visits fill the table
            // downward. A visit with no match from there reuses that row, which is row 0 before
            // any match, and overwrites its cell.
            int waypointIndex = 0;
            for (Visit visit : journey.getVisits()) {
                for (int j = waypointIndex; j < data.size(); j++) {
                    if (visit.getSelfHref().equals(timetable.getWaypoints().get(j).getSelfId())) {
                        waypointIndex = j;
                        break;
                    }
                }
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                Date date;
                // Departure wins over arrival: for stops A, B, C, a journey departing A at 08:00
                // and arriving at C at 08:20 gives the column 08:00, -, 08:20.
                if (visit.getAimedDepartureTime() != null) {
                    date = visit.getAimedDepartureTime();
                } else {
                    date = visit.getAimedArrivalTime();
                }
                String s = sdf.format(date);
                data.get(waypointIndex).set(i, s);
            }
        }
        return data;
    }

    /**
     * Scans column by column and returns the first column holding any time after now less 59
     * seconds, or 0 when the grid is empty or no time qualifies.
     */
    static int findFirstUpcomingColumn(List<List<String>> rows) {
        if (rows.size() <= 0) {
            return 0;
        }

        int rowCount = rows.size();
        int colCount = rows.size() > 0 ? rows.get(0).size() : 0;

        // Only times of day are compared, with no date: at 10:00:30 the threshold is 09:59:31, so
        // a 10:00 departure still counts.
        LocalTime now = new LocalTime().minusSeconds(59); // give the user a minutes margin

        for (int col = 0; col < colCount; col++) {
            for (int row = 0; row < rowCount; row++) {
                String cellValue = rows.get(row).get(col);

                if (!"-".equals(cellValue) && cellValue.length() == 5) {
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
                    LocalTime time = formatter.parseLocalTime(cellValue);
                    if (time.isAfter(now)) {
                        return col;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Drops waypoints without a principle and rebuilds each journey with the same line and links,
     * but keeps only the visits that do not point at a dropped waypoint. The input lists are left
     * as they were, while the kept Waypoint and Visit objects are shared with the result.
     */
    static Timetable withoutHiddenWaypoints(Timetable timetable) {
        ArrayList<Waypoint> waypointList = new ArrayList<>();
        Set<String> hiddenWayPoints = new TreeSet<>();
        if (timetable.getWaypoints() != null) {
            for (Waypoint waypoint : timetable.getWaypoints()) {
                if (waypoint.hasPrinciple()) {
                    waypointList.add(waypoint);
                } else {
                    hiddenWayPoints.add(waypoint.getSelfId());
                }
            }
        }
        ArrayList<Journey> journeys = new ArrayList<>();
        if (timetable.getJourneys() != null) {
            for (Journey oldJourney : timetable.getJourneys()) {
                Journey journey = new Journey();
                JourneyEmbeds journeyEmbeds = new JourneyEmbeds();
                ArrayList<Visit> visits = new ArrayList<>();
                journeyEmbeds.setVisits(visits);
                journeyEmbeds.setLine(oldJourney.getEmbeddedLine());
                journey.setEmbeds(journeyEmbeds);
                journey.setLinks(oldJourney.getLinks());
                List<String> availabilityTag = new ArrayList<>();
                for (Visit visit : oldJourney.getVisits()) {
                    if (!hiddenWayPoints.contains(visit.getSelfHref())) {
                        journey.getEmbeds().getVisits().add(visit);
                    }
                }
                journeys.add(journey);
            }
        }
        // Only the lines, directions, link and direction carry over from the input timetable.
        TimetableLinks links = new TimetableLinks(timetable.getLines(), timetable.getDirections(), timetable.getLink());
        TimetableEmbeds embeds = new TimetableEmbeds(timetable.getDirection(), waypointList, journeys);
        return new Timetable(links, embeds);
    }


    public enum ExpansionMode {
        expanded, truncated;
    }
}
