/*
 * Fills one departure row from a stop visit: line badge, optional line colour strip, departure
 * time with a live indicator, destination, a journey link and either a bottom shadow or a divider.
 * Because rows are recycled, each branch in bind sets a view's state both ways so nothing from a
 * previous visit carries into the next. The time colour and live icon depend on whether
 * DepartureTimes found an expected or only an aimed time.
 */
package com.bralelio.moose.mooseui.features.departureboard.viewholder;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.departureboard.DepartureTimes;
import com.bralelio.moose.mooseui.features.journey.JourneyActivity;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.view.LineTextView;
import com.bralelio.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class StopVisitViewHolder extends RecyclerView.ViewHolder {
    private final LineTextView lineText;
    private final View lineColor;
    private final TextView destination;
    private final TextView destinationFor;
    private final TextView visitTime;
    private final ImageView liveIcon;
    private final View journeyIndicator;
    private final View shadow;
    private final View divider;

    public StopVisitViewHolder(View itemView) {
        super(itemView);

        lineText = itemView.findViewById(R.id.line_text);
        lineColor = itemView.findViewById(R.id.line_color);
        destination = itemView.findViewById(R.id.destination);
        destinationFor = itemView.findViewById(R.id.destination_for);
        visitTime = itemView.findViewById(R.id.visit_time);
        liveIcon = itemView.findViewById(R.id.live_icon);
        journeyIndicator = itemView.findViewById(R.id.journey_indicator);
        shadow = itemView.findViewById(R.id.shadow);
        divider = itemView.findViewById(R.id.divider);
    }

    public void bind(final StopVisit visit, final String originStop, boolean isLast, boolean showLineColors, boolean showJourneyLinks) {
        // The badge view takes a list, so the single line is wrapped in one.
        lineText.setLines(new ArrayList<Line>(Arrays.asList(visit.getLine())));
        updateLiveStatus(visit);

        if (showLineColors) {
            lineColor.setBackgroundColor(LineColours.getLineAccentColor(itemView.getContext(), visit.getLine()));
            lineColor.setVisibility(View.VISIBLE);
        } else {
            lineColor.setVisibility(View.GONE);
        }

        if (visit.getJourneyHref() != null) {
            journeyIndicator.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The href is read again at click time and the journey is opened only if it is
                    // still set, after logging the selection to both analytics helpers.
                    String href = visit.getJourneyHref();
                    if (href != null) {
                        AnalyticsEvents.logJourneyPlanned(itemView.getContext(), "", visit.getLine().getLineTitle(), false);
                        LegacyAnalyticsEvents.trackJourneyFromDepartureBoardSelected(visit.getLine().getLineTitle(), view.getContext());
                        Intent i = JourneyActivity.newIntentForLine(view.getContext(), href, visit.getLine(), originStop);
                        view.getContext().startActivity(i);
                    }
                }
            });
            itemView.setClickable(true);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            journeyIndicator.setVisibility(View.INVISIBLE);
            // Clearing the listener and clickability undoes a link set up when this holder last
            // showed a visit with a journey.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }

        if (visit.getDestinationName() != null && !visit.getDestinationName().isEmpty()) {
            destination.setText(visit.getDestinationName());
            destination.setVisibility(View.VISIBLE);
            destinationFor.setVisibility(View.VISIBLE);
        } else {
            // A null or empty destination clears the text and hides destinationFor, while the
            // destination view itself stays visible.
            destination.setText("");
            destination.setVisibility(View.VISIBLE);
            destinationFor.setVisibility(View.GONE);
        }

        if (isLast) {
            shadow.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            shadow.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void updateLiveStatus(StopVisit p) {
        // describeDeparture throws for a visit with neither expected nor aimed time, so binding
        // such a visit fails here.
        Pair<DepartureTimes.TimeType, String> value = DepartureTimes.describeDeparture(itemView.getContext(), p);

        int textColour;

        switch (value.first) {
            case Expected: {
                textColour = ContextCompat.getColor(itemView.getContext(), R.color.passenger_success_normal);

                liveIcon.setVisibility(View.VISIBLE);
                liveIcon.setImageResource(R.drawable.ic_live_anim);
                if (liveIcon.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable d = (AnimationDrawable) liveIcon.getDrawable();
                    // Resetting to the first frame keeps a recycled row from resuming partway
                    // through the animation; starting is posted so it runs after binding has
                    // returned.
                    d.selectDrawable(0);
                    liveIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            ((AnimationDrawable) liveIcon.getDrawable()).start();
                        }
                    });
                }
                break;
            }
            default: {
                // Aimed times use the colour of the primary text style and hide the live icon
                // while keeping its space.
                textColour = DrawableUtils.getTextStyleColor(itemView.getContext(), R.style.PassengerBase1TextPrimary, R.color.passenger_dark_primary_text);

                liveIcon.setVisibility(View.INVISIBLE);
                break;
            }
        }

        visitTime.setTextColor(textColour);
        // Only the time type from describeDeparture is used here; the text shown is the visit's
        // own display time.
        visitTime.setText(p.getDisplayTime());
    }
}
