/*
 * Shows one verification requirement row: its title in two text views, a shadow under the last
 * row, and a button that opens VerificationLocationsActivity with the requirement's map features.
 * The button appears only when the requirement has a non-null feature collection with at least one
 * feature.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.features.verification.locations.VerificationLocationsActivity;

import java.util.ArrayList;

import net.callumtaylor.geojson.Feature;
import net.callumtaylor.geojson.FeatureCollection;

class RequirementViewHolder extends BaseViewHolder {
    private final TextView nameText;
    private final TextView stepText;
    private final Button locationsButton;
    private final View shadow;

    RequirementViewHolder(View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.verification_name);
        stepText = itemView.findViewById(R.id.step_text);
        locationsButton = itemView.findViewById(R.id.user_picture_verification_locations);
        shadow = itemView.findViewById(R.id.shadow);
    }

    /**
     * isBottom is true only for the last row of the list, where the shadow is shown.
     */
    void bind(final VerificationRequirement requirement, boolean isBottom) {
        nameText.setText(requirement.getTitle());

        if (isBottom) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }

        stepText.setText(requirement.getTitle());

        FeatureCollection locations = requirement.getLocations();

        // Both early returns hide the button, so a reused holder does not keep a button left over
        // from a previous requirement.
        if (locations == null) {
            locationsButton.setVisibility(View.GONE);
            return;
        }

        final ArrayList<Feature> features = locations.getFeatures();

        if (features.isEmpty()) {
            locationsButton.setVisibility(View.GONE);
            return;
        }

        // The click listener is replaced on every bind, so it always carries this requirement's
        // features.
        locationsButton.setVisibility(View.VISIBLE);
        locationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap to two analytics sinks before starting the activity.
                EventLogger.logWhereToGoPress(itemView.getContext());
                TicketAnalytics.trackWhereDoINeedToGoTapped(view.getContext());

                // Passes a new ArrayList copy of the features to the intent builder.
                Intent intent = VerificationLocationsActivity.newIntent(view.getContext(), new ArrayList<>(features));
                view.getContext().startActivity(intent);
            }
        });
    }
}
