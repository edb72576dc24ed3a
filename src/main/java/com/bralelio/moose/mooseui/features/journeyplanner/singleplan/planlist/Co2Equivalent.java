/*
 * Immutable holder for one CO2 comparison: a float multiplier and three Android resource ids, for
 * the singular text, the plural text and the picture. The constructor sets them once and
 * package-private getters read them back.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

/**
 * An everyday CO2 equivalent: how many of it one kilogram of CO2 makes, its singular and plural
 * texts and its picture.
 */
final class Co2Equivalent {
    private final float multiplier;
    private final int singularResId;
    private final int pluralResId;
    private final int drawableRes;

    /**
     * Values are stored exactly as given, with no range check, so a zero or negative multiplier is
     * kept as it is.
     */
    Co2Equivalent(float multiplier, int singularResId, int pluralResId, int drawableRes) {
        this.multiplier = multiplier;
        this.singularResId = singularResId;
        this.pluralResId = pluralResId;
        this.drawableRes = drawableRes;
    }

    float getMultiplier() {
        return multiplier;
    }

    int getSingularResId() {
        return singularResId;
    }

    int getPluralResId() {
        return pluralResId;
    }

    int getDrawableRes() {
        return drawableRes;
    }
}
