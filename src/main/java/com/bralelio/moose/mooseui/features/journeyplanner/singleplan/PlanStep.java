/*
 * Base of every plan step: each subclass passes one fixed StepType and adds the data its step
 * needs, so getType tells which subclass a step is. All four fields are final and set once.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan;

/**
 * One step of a journey plan as the plan list and the plan map show it: its instruction, a
 * subtitle (a time or a distance) and the icon of its kind (-1 for none).
 */
public abstract class PlanStep {
    private final StepType type;
    private final CharSequence text;
    private final String subtitle;
    /**
     * A drawable resource id chosen by PlanStepFactory; nothing here checks that it is valid.
     */
    private final int stepKind;

    protected PlanStep(StepType type, CharSequence text, String subtitle, int stepKind) {
        this.type = type;
        this.text = text;
        this.subtitle = subtitle;
        this.stepKind = stepKind;
    }

    public StepType getType() {
        return type;
    }

    public CharSequence getText() {
        return text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getStepKind() {
        return stepKind;
    }
}
