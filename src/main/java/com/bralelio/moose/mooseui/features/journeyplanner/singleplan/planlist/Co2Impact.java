package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.bralelio.moose.mooseui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Class for calculating the CO² impact of a journey plan step list as well as preparing the
 * CO² text for the final step in plan step list.
 */
final class Co2Impact {

    // The CO² impact of a bus in grams / KM
    private static final float BUS_CO2_G_PER_KM = 166.0f;

    /**
     * Randomly chose a {@link Co2Equivalent} from the static list of impacts.
     *
     * @return The chosen CO² equivalent.
     */
    static Co2Equivalent pickRandomImpact() {
        Random rand = new Random();
        // The index is always in 0..size-1; the list is never empty here, so nextInt never throws.
        int randomIdx = rand.nextInt(impacts.size());
        return impacts.get(randomIdx);
    }

    /**
     * Builds a spannable string that shows information about how the journey plan step list has
     * reduced your CO².
     *
     * @param context  Context for grabbing resources.
     * @param metres   The total distance of the plan in metres.
     * @param equivalent The {@link Co2Equivalent} that was randomly chosen for display.
     * @return Spannable string to use for display.
     */
    static SpannableString formatImpact(Context context, float metres, Co2Equivalent equivalent) {
        // Grams emitted by a bus over the distance, e.g. 2500 m gives 2.5 km * 166 = 415 g.
        float co2emission = (metres / 1000) * BUS_CO2_G_PER_KM;
        // Converts grams to kilograms before applying the multiplier and truncates, e.g. 415 g
        // with multiplier 282 gives (int) 117.03 = 117.
        int impact = (int) (co2emission / 1000 * equivalent.getMultiplier());
        // Truncation can reach zero on short plans; at least one unit is always shown so the
        // sentence never reads zero.
        if (impact == 0) {
            impact = 1;
        }

        // Locale.US keeps the digits ASCII so the grams figure formats the same on every device
        // locale.
        String co2Formatted = String.format(Locale.US, "%.0f", co2emission);
        String impactFormatted = Integer.toString(impact);
        String mainText = context.getString(R.string.journey_planner_co2_impact,
                co2Formatted,
                context.getResources().getString(impact == 1 ? equivalent.getSingularResId()
                        : equivalent.getPluralResId(),
                        impactFormatted));

        SpannableString spannableMainText = new SpannableString(mainText);

        // lastIndexOf is used because the grams figure earlier in the text can contain the same
        // digits as the count.
        int impactStart = mainText.lastIndexOf(impactFormatted);
        // Bold runs from the count to the end of the text, so the equivalent phrase after the
        // number is bold too.
        spannableMainText.setSpan(new StyleSpan(Typeface.BOLD),
                impactStart, mainText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableMainText;
    }

    /**
     * Static list of #{@link Co2Equivalent} to pick at random.
     */
    private static final List<Co2Equivalent> impacts = new ArrayList<Co2Equivalent>() {{
        add(new Co2Equivalent(282f, R.string.journey_planner_co2_impact_lightbulb_one,
                R.string.journey_planner_co2_impact_lightbulb_other,
                R.drawable.co2_lightbulb));
        add(new Co2Equivalent(36.5f, R.string.journey_planner_co2_impact_fridge_one,
                R.string.journey_planner_co2_impact_fridge_other, R.drawable.co2_fridge));
        add(new Co2Equivalent(4237f, R.string.journey_planner_co2_impact_mobile_one,
                R.string.journey_planner_co2_impact_mobile_other,
                R.drawable.co2_phone_charge));
        add(new Co2Equivalent(104f, R.string.journey_planner_co2_impact_tv_one,
                R.string.journey_planner_co2_impact_tv_other, R.drawable.co2_tv));
        add(new Co2Equivalent(424f, R.string.journey_planner_co2_impact_tea_one,
                R.string.journey_planner_co2_impact_tea_other, R.drawable.co2_kettle_tea));
    }};
}
