/*
 * The step for boarding a vehicle, made by PlanStepFactory only from a ride leg that has a line,
 * at least two stops and at least two path points. It holds the first of those stops, the line,
 * the leg's full path and the leg's truncated distance.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;
import com.google.android.gms.maps.model.LatLng;

import net.callumtaylor.geojson.LngLatAlt;

import java.util.List;

/**
 * Boarding a bus or tram: the stop, the line, the leg's path (its first point is where to board)
 * and the distance ridden in metres (getPosition).
 */
public class TransitItem extends PlanStep {
    private final Stop stop;
    private final Line line;
    private final List<LngLatAlt> points;
    private final int position;

    public TransitItem(CharSequence text, String subtitle, int stepKind, Stop stop, Line line, List<LngLatAlt> points, int position) {
        super(StepType.StopBoard, text, subtitle, stepKind);
        this.stop = stop;
        this.line = line;
        // The list is kept as passed, not copied, so this step shares the factory's path list.
        this.points = points;
        this.position = position;
    }

    public Stop getStop() {
        return stop;
    }

    public Line getLine() {
        return line;
    }

    public List<LngLatAlt> getPoints() {
        return points;
    }

    public LatLng getLatLng() {
        // Expects a non-empty path; the factory only builds this step when the path has at least
        // two points, so the first point always exists there.
        LngLatAlt first = points.get(0);
        return new LatLng(first.getLatitude(), first.getLongitude());
    }

    public int getPosition() {
        return position;
    }
}
