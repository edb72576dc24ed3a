/*
 * The step for a walking leg, made by PlanStepFactory for every leg whose mode is "walk", with the
 * distance as subtitle and the walk marker as its icon.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs;

import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;

import net.callumtaylor.geojson.LngLatAlt;

import java.util.List;

/** A walking leg: its path, its distance in metres and its length in paces. */
public class WalkItem extends PlanStep {
    private final List<LngLatAlt> points;
    private final int distance;
    /**
     * Named duration, but PlanStepFactory fills it from the leg's paces, and getDuration returns
     * that value unchanged; distance is the truncated parsed distance, 0 when it would not parse.
     */
    private final int duration;

    public WalkItem(CharSequence text, String subtitle, int stepKind, List<LngLatAlt> points, int distance, int duration) {
        super(StepType.Walk, text, subtitle, stepKind);
        this.points = points;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LngLatAlt> getPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
