/*
 * Footer row that totals the plan's distance in metres and shows it as a CO² saving with a
 * randomly chosen everyday equivalent and its picture. bind sums the walk and boarding steps and
 * passes the total to Co2Impact.formatImpact. It uses the same equivalent for the text and for the
 * drawable, so the two always match.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.TransitItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.WalkItem;

import java.util.List;

class EnvironmentViewHolder extends BaseViewHolder {

    private final TextView text;
    private final ImageView image;

    EnvironmentViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.environment_text);
        image = itemView.findViewById(R.id.environment_image);
    }

    /**
     * The adapter passes the whole step list here, not a single step. It is called again on every
     * rebind, so the totals and the chosen equivalent are recomputed each time.
     */
    void bind(List<PlanStep> items) {
        // Only Walk and StopBoard steps add to the total; other step types add nothing. An empty
        // list gives 0 metres, and formatImpact still shows an impact of 1 because it raises zero
        // to one.
        float finalDistMetres = 0f;
        for (PlanStep item : items) {
            StepType type = item.getType();
            if (type == StepType.Walk) {
                // Get Distance in meters for walk steps.
                finalDistMetres += (float) ((WalkItem) item).getDistance();
            } else if (type == StepType.StopBoard) {
                finalDistMetres += (float) ((TransitItem) item).getPosition();
            }
        }
        // Picked once so the text and image agree; a later rebind may pick a different equivalent.
        Co2Equivalent equivalent = Co2Impact.pickRandomImpact();
        text.setText(Co2Impact.formatImpact(itemView.getContext(), finalDistMetres, equivalent));
        image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), equivalent.getDrawableRes()));
    }
}
