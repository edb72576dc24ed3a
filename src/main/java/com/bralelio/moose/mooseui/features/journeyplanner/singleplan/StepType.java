/*
 * One value per PlanStep subclass, set in that subclass's constructor, so a step's type always
 * matches its class.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan;

/**
 * The kind of one step of a journey plan, in the order a plan lists them.
 */
public enum StepType {
    LeaveAt,
    Walk,
    StopBoard,
    StopGetOff,
    Destination
}
