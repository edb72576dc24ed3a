/*
 * The step for leaving a vehicle, made by PlanStepFactory from a ride leg's last stop and the last
 * point of its path, with the arrival time as subtitle and no icon. It holds the same Line object
 * as the TransitItem built from the same leg.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;
import com.google.android.gms.maps.model.LatLng;

/** Getting off a bus or tram: the stop, the line and where the leg ends. */
public class GetOffItem extends PlanStep {
    private final Stop stop;
    private final Line line;
    private final LatLng location;

    public GetOffItem(CharSequence text, String subtitle, int stepKind, Stop stop, Line line, LatLng location) {
        super(StepType.StopGetOff, text, subtitle, stepKind);
        this.stop = stop;
        this.line = line;
        this.location = location;
    }

    public Stop getStop() {
        return stop;
    }

    public Line getLine() {
        return line;
    }

    public LatLng getLocation() {
        return location;
    }
}
