/*
 * Holds one saved-journey row. The constructor looks up the title and leading divider views and
 * installs a click listener, and bind stores the current PinnedJourney and updates those views.
 * The listener reads the journey field at click time, so a recycled row opens whichever journey it
 * was last bound to.
 */
package com.bralelio.moose.mooseui.features.explore.savedjourneys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.journey.JourneyActivity;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;

class SavedJourneyViewHolder extends RecyclerView.ViewHolder {

    private PinnedJourney journey;
    private final TextView title;
    private final View divider;

    SavedJourneyViewHolder(final View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.saved_journey_line_title);
        divider = itemView.findViewById(R.id.saved_journey_front_divider);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click, two analytics events are logged with the line name. JourneyActivity is
                // then started with the journey's link, line name and original href.
                AnalyticsEvents.logJourneyPlanned(itemView.getContext(), "", journey.getLineName(), false);
                LegacyAnalyticsEvents.trackDestinationJourneySelected(journey.getLineName(), v.getContext());
                Intent intent = JourneyActivity.newIntent(v.getContext(), journey.getJourneyLink(), journey.getLineName(), journey.getOriginalHref());
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
    }

    void bind(PinnedJourney journey, boolean firstItem) {
        this.journey = journey;
        title.setText(journey.getLineName());

        // Both branches set visibility, so a recycled row never keeps a divider from its earlier
        // position.
        if (firstItem) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

}
