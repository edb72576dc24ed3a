/*
 * Holds a snapshot of one pinned journey: line name, four colour ints, links, an expiry time, the
 * ordered stop visits and the visit the journey was pinned from. The constructor finds that
 * original visit by comparing originalHref with each visit's stop href and throws
 * IllegalStateException when none matches, so every instance has an original stop. The database
 * migrations rely on that exception to drop rows. fromJourney converts an API Journey, skipping
 * unusable visits, choosing the line colours or defaults, and taking the expiry from the last
 * visit's aimed arrival.
 */
package com.bralelio.moose.mooseui.utils.injection;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bralelio.moose.mooseapi.models.journeys.Journey;
import com.bralelio.moose.mooseapi.models.journeys.Visit;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.utils.LatLngKt;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PinnedJourney {

    private final String journeyLink;

    private final String lineName;

    /**
     * The four colours are packed ARGB ints, as returned by ContextCompat.getColor or LineColours.
     */
    private final int lineBackground;

    private final int lineForeground;

    private final int lineSecondaryBackground;

    private final int lineSecondaryForeground;

    private final String originalHref;

    private final DateTime expiryDateTime;

    /**
     * The list is stored as passed in, and getVisits returns that same list, so setNotify on a
     * returned visit changes this journey.
     */
    private final List<PinnedVisit> visits;

    private final PinnedVisit originalStop;

    private final String vehiclesLink;

    private final String shapesLink;

    public PinnedJourney(String journeyLink,
                         String lineName,
                         @ColorInt int lineBackground,
                         @ColorInt int lineForeground,
                         @ColorInt int lineSecondaryBackground,
                         @ColorInt int lineSecondaryForeground,
                         String originalHref,
                         DateTime expiryDateTime,
                         List<PinnedVisit> visits,
                         @Nullable String vehiclesLink,
                         @Nullable String shapesLink) {

        this.journeyLink = journeyLink;
        this.lineName = lineName;
        this.lineBackground = lineBackground;
        this.lineForeground = lineForeground;
        this.lineSecondaryBackground = lineSecondaryBackground;
        this.lineSecondaryForeground = lineSecondaryForeground;
        this.originalHref = originalHref;
        this.expiryDateTime = expiryDateTime;
        this.visits = visits;
        this.vehiclesLink = vehiclesLink;
        this.shapesLink = shapesLink;

        PinnedVisit stop = null;
        // The first visit in list order with a matching href is taken, so if a stop appears twice
        // the earlier visit becomes the original stop.
        for (PinnedVisit visit : visits) {
            if (visit.getStopHref().equals(originalHref)) {
                stop = visit;
                break;
            }
        }
        if (stop != null) {
            originalStop = stop;
        } else {
            // The message includes both the href and the journey link to identify which pair
            // failed.
            throw new IllegalStateException("Original stop not found in the journey " + originalHref
                    + " " + journeyLink);
        }
    }

    public String getJourneyLink() {
        return journeyLink;
    }

    @Nullable
    public String getShapesLink() {
        return shapesLink;
    }

    public String getLineName() {
        return lineName;
    }

    public int getLineBackground() {
        return lineBackground;
    }

    public int getLineForeground() {
        return lineForeground;
    }

    public int getLineSecondaryBackground() {
        return lineSecondaryBackground;
    }

    public int getLineSecondaryForeground() {
        return lineSecondaryForeground;
    }

    public String getOriginalHref() {
        return originalHref;
    }

    public DateTime getExpiryDateTime() {
        return expiryDateTime;
    }

    public List<PinnedVisit> getVisits() {
        return visits;
    }

    public PinnedVisit getOriginalStop() {
        return originalStop;
    }

    public String getVehiclesLink() {
        return vehiclesLink;
    }

    /**
     * Builds the pinned visits from the API visits, then the colours, then the expiry, and passes
     * them to the constructor, which throws if originalHref is not among the kept visits.
     */
    public static PinnedJourney fromJourney(Journey journey,
                                            String journeyLink,
                                            String lineName,
                                            String originalHref,
                                            Context context,
                                            String vehiclesLink,
                                            String shapesLink) {
        List<PinnedVisit> pins = new ArrayList<>();

        for (Visit visit : journey.getVisits()) {
            DateTime dateTime;

            // The departure time is preferred and the arrival time is the fallback; a visit with
            // neither is left out.
            if (visit.getAimedDepartureTime() != null) {
                dateTime = new DateTime(visit.getAimedDepartureTime());
            } else if (visit.getAimedArrivalTime() != null) {
                dateTime = new DateTime(visit.getAimedArrivalTime());
            } else {
                continue;
            }

            // Stops without a location are left out because each pinned visit needs coordinates.
            // If the original stop is dropped here or above, construction fails.
            if (visit.getStop().getLocation() == null) {
                continue;
            }

            // Newly pinned visits always start with notifications off.
            PinnedVisit pinnedVisit = new PinnedVisit(
                dateTime,
                visit.getStop().getCommonName(),
                visit.getStop().getUrl(),
                LatLngKt.toLatLng(visit.getStop().getLocation().getCoordinates()),
                false,
                visit.getStop().getStopType()
            );

            pins.add(pinnedVisit);
        }

        // These are the default colours. Both backgrounds use the accent colour and both
        // foregrounds use the light primary text colour.
        int lineBackground = ContextCompat.getColor(context, R.color.passenger_accent_normal);
        int lineForeground = ContextCompat.getColor(context,
            R.color.passenger_light_primary_text);
        int lineSecondaryBackground = ContextCompat.getColor(context,
            R.color.passenger_accent_normal);
        int lineSecondaryForeground = ContextCompat.getColor(context,
            R.color.passenger_light_primary_text);

        // Line colours replace all four defaults only when the embedded line and its colour data
        // are both present.
        if (journey.getEmbeddedLine() != null && journey.getEmbeddedLine().getLineColours() != null) {
            lineBackground = LineColours.getLineAccentColor(context, journey.getEmbeddedLine());
            lineForeground = LineColours.getLineTextColor(context, journey.getEmbeddedLine());
            lineSecondaryBackground = LineColours.getLineSecondaryColor(context, journey.getEmbeddedLine());
            lineSecondaryForeground = LineColours.getLineTertiaryColor(context, journey.getEmbeddedLine());
        }

        // The expiry is read from the last entry of the unfiltered API visit list, not from the
        // kept pins, and uses its aimed arrival. An empty visit list fails here because the index
        // is -1.
        DateTime expiryDateTime = new DateTime(
            journey.getVisits().get(journey.getVisits().size() - 1).getAimedArrivalTime()
        );

        return new PinnedJourney(
            journeyLink,
            lineName,
            lineBackground,
            lineForeground,
            lineSecondaryBackground,
            lineSecondaryForeground,
            originalHref,
            expiryDateTime,
            pins,
            vehiclesLink,
            shapesLink
        );
    }
}
