/*
 * The last step of a plan, made by PlanStepFactory from the final point of the last leg's path,
 * with the arrival time as subtitle; its location is fixed at construction.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs;

import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;
import com.google.android.gms.maps.model.LatLng;

/** The end of a plan: where and when it arrives. */
public class DestinationItem extends PlanStep {
    private final LatLng location;

    public DestinationItem(CharSequence text, String subtitle, int stepKind, LatLng location) {
        super(StepType.Destination, text, subtitle, stepKind);
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
