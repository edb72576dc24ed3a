/*
 * Builds the ordered PlanStep list for one plan and the text of a feedback message about it.
 * createSteps walks the legs once, adding an OriginItem and a DestinationItem from the first and
 * last legs' paths and, between them, a WalkItem per walking leg or a TransitItem and GetOffItem
 * pair per ride leg. Its helpers deal with missing paths and distances that won't parse.
 * buildFeedbackText reads the step texts back and appends the response link with two query
 * parameters removed.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.bralelio.moose.mooseapi.models.journeyplanner.Leg;
import com.bralelio.moose.mooseapi.models.journeyplanner.Plan;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.DestinationItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.GetOffItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.OriginItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.TransitItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.WalkItem;
import com.google.android.gms.maps.model.LatLng;

import net.callumtaylor.geojson.LngLatAlt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Turns a plan's legs into the steps the plan screens list: leave, then for each leg a walk or a
 * board and a get-off, then arrive.
 */
public final class PlanStepFactory {
    private PlanStepFactory() {
    }

    /**
     * Legs of walk, bus, walk give six steps: leave, walk to stop, board, get off, walk to
     * destination, arrive. A plan with no legs gives an empty list.
     */
    public static ArrayList<PlanStep> createSteps(Context context, Plan plan) {
        ArrayList<PlanStep> steps = new ArrayList<>();
        List<Leg> legs = plan.getLegs();
        if (legs.isEmpty()) {
            return steps;
        }
        Leg first = legs.get(0);
        List<LngLatAlt> firstPath = path(first);
        // The origin sits at the first point of the first leg's path; with no path there is no
        // origin step.
        if (!firstPath.isEmpty()) {
            steps.add(new OriginItem(context.getString(R.string.journey_planner_step_depart), time(first.getDepartureDateTime()),
                    R.drawable.ic_search_my_location, latLng(firstPath.get(0))));
        }
        for (int i = 0; i < legs.size(); i++) {
            Leg leg = legs.get(i);
            List<LngLatAlt> points = path(leg);
            // The distance string is parsed and then truncated, so "412.8" gives 412, and a string
            // that fails to parse as a number gives 0.
            int distance = (int) parseDistance(leg.getDistance());
            if ("walk".equals(leg.getMode())) {
                // Only the last leg has no next leg, so a walk there gets the walk-to-destination
                // text and every other walk the walk-to-stop text.
                Leg next = i + 1 < legs.size() ? legs.get(i + 1) : null;
                String text = next == null ? context.getString(R.string.journey_planner_step_walk_destination)
                        : context.getString(R.string.journey_planner_step_walk_stop);
                steps.add(new WalkItem(text, context.getString(R.string.journey_planner_step_distance, distance),
                        R.drawable.marker_walk_5, points, distance, leg.getPaces()));
            } else if (leg.getLine() != null && leg.getStops().size() >= 2 && points.size() >= 2) {
                Stop board = leg.getStops().get(0);
                Stop alight = leg.getStops().get(leg.getStops().size() - 1);
                String lineTitle = leg.getLine().getLineTitle();
                // The board text has the line title and boarding stop's name in bold; tram legs
                // get the tram stop icon and every other mode the bus stop icon.
                steps.add(new TransitItem(bold(context.getString(R.string.journey_planner_step_board, lineTitle, board.getCommonName()), lineTitle, board.getCommonName()),
                        time(leg.getDepartureDateTime()), "tram".equals(leg.getMode()) ? R.drawable.ic_search_tram_stop : R.drawable.ic_search_bus_stop,
                        board, leg.getLine(), points, distance));
                // The get-off step has no icon and sits at the last path point, which the size
                // check above guarantees exists.
                steps.add(new GetOffItem(bold(context.getString(R.string.journey_planner_step_get_off, alight.getCommonName()), alight.getCommonName()),
                        time(leg.getArrivalDateTime()), -1, alight, leg.getLine(), latLng(points.get(points.size() - 1))));
            }
        }
        Leg last = legs.get(legs.size() - 1);
        List<LngLatAlt> lastPath = path(last);
        // The destination is the last point of the last leg's path, even when that leg added no
        // steps of its own.
        if (!lastPath.isEmpty()) {
            steps.add(new DestinationItem(context.getString(R.string.journey_planner_step_arrive), time(last.getArrivalDateTime()),
                    R.drawable.ic_search_location, latLng(lastPath.get(lastPath.size() - 1))));
        }
        return steps;
    }

    /**
     * The text a feedback message about a plan carries: each step with its subtitle, then the
     * plan's link without the access token and device id.
     */
    public static String buildFeedbackText(Context context, List<PlanStep> steps, String responseLink) {
        // Two blank lines and a heading come first, then one line per step: its text, two spaces
        // and its subtitle, with a null subtitle left blank.
        StringBuilder text = new StringBuilder("\n\n").append(context.getString(R.string.journey_planner_feedback_steps)).append("\n\n");
        for (PlanStep step : steps) {
            text.append(step.getText()).append("  ").append(step.getSubtitle() == null ? "" : step.getSubtitle()).append("\n");
        }
        if (responseLink != null && !responseLink.isEmpty()) {
            // The first pattern removes each access_token or deviceId pair that follows ? or &,
            // with its trailing &, and the second drops a dangling ? or & at the end. So
            // ?from=1&deviceId=2 becomes ?from=1& and then ?from=1, and ?access_token=a on its own
            // loses its whole query.
            text.append("\n").append(responseLink.replaceAll("(?<=[?&])(access_token|deviceId)=[^&]*&?", "").replaceAll("[?&]$", ""));
        }
        return text.toString();
    }

    private static List<LngLatAlt> path(Leg leg) {
        // A leg with no path yields a new empty list, so callers test isEmpty instead of null.
        return leg.getPath() == null ? new ArrayList<>() : leg.getPath().getCoordinates();
    }

    private static LatLng latLng(LngLatAlt point) {
        // LatLng takes latitude first, so the values are read through named getters rather than by
        // position.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private static String time(Date date) {
        // Makes a new formatter on each call: 24-hour time in the device's default time zone,
        // empty for a null date.
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.UK).format(date);
    }

    private static double parseDistance(String distance) {
        try {
            return Double.parseDouble(distance);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static CharSequence bold(String text, String... parts) {
        SpannableString spannable = new SpannableString(text);
        for (String part : parts) {
            // Only the first occurrence of each part is bolded, and a null or absent part is
            // skipped. For "Take 5 from Park Road" with parts "5" and "Park Road", spans 5 to 6
            // and 12 to 21 become bold, end exclusive.
            int start = part == null ? -1 : text.indexOf(part);
            if (start >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
