/*
 * The first step of a plan, made by PlanStepFactory only when the first leg has a path, placed at
 * that path's first point with the departure time as subtitle.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs;

import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;
import com.google.android.gms.maps.model.LatLng;

/** The start of a plan: where and when to leave. */
public class OriginItem extends PlanStep {
    private final LatLng location;

    public OriginItem(CharSequence text, String subtitle, int stepKind, LatLng location) {
        super(StepType.LeaveAt, text, subtitle, stepKind);
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
