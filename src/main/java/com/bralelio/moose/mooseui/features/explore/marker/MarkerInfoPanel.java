/*
 * Drives the stop info panel shown for a selected map marker. bindViews must run first: it caches
 * every view, wires the favourite, departures and get-me-here clicks, and applies the slice and
 * image layout flags. selectMarker swaps the selected marker, cancels any stop fetch in flight and
 * calls showSelectedMarker. That method fills the panel from the marker's StopMarkerInfo and, for
 * bus stops, fetches the full Stop to add lines, stand, alerts and the destinations button. The
 * click handlers all read the currently selected marker, so they act on whatever stop is selected
 * at click time.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.disruptions.DisruptionAlertHelper;
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity;
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesActivity;
import com.bralelio.moose.mooseui.features.widget.WidgetHelper;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LineListHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class MarkerInfoPanel {
    private static final String TAG = "f";

    /**
     * Supplied by the host in bindViews. The panel asks it for marker icons, tells it when a
     * stop's lines have loaded, and routes user messages through it.
     */
    public interface MarkerInfoListener {
        BitmapDescriptor getMarkerIcon(StopMarkerInfo info);

        void onMarkersChanged();

        void showMessage(boolean positive, String message);
    }

    private boolean infoShown = true;
    private View markerInfoView;
    private TextView nameView;
    private TextView linesServedView;
    private TextView standView;
    private ImageView expandIcon;
    private View linesContainer;
    private ViewGroup alertContainer;
    private View titleContainer;
    private View divider1;
    private View divider2;
    private ImageView favouriteIcon;
    private Button departuresButton;
    private Button destinationsButton;
    private View departuresImage;
    private View destinationsImage;
    private View departuresSlice;
    private View destinationsSlice;
    private Button getMeHereButton;
    private View getMeHereImage;
    private View getMeHereSlice;
    /**
     * These three public fields are assigned by MarkerInfoPanelInjector, so they stay null on a
     * panel built with MarkerInfoPanelFactory.create().
     */
    public DisruptionCache alerts;
    public FavouritesManager favourites;
    public StopFetcher departures;
    /**
     * The marker whose info the panel shows, or null when nothing is selected. It is raised to
     * z-index 1 while selected and dropped back to 0 when replaced.
     */
    private Marker selectedMarker;
    /**
     * Set only by the fetch success callback, after the response matches the selected marker.
     * selectMarker does not reset it, and it is the Stop handed to the analytics calls.
     */
    private Stop selectedStop;
    private Activity activity;
    private MarkerInfoListener listener;

    public void bindViews(Activity activity, MarkerInfoListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Each lookup assumes the id exists in the activity's layout; a missing view comes back
        // null and fails on first use.
        markerInfoView = activity.findViewById(R.id.marker_info);
        titleContainer = activity.findViewById(R.id.search_result_title);
        nameView = activity.findViewById(R.id.search_result_name);
        standView = activity.findViewById(R.id.stand_indicator);
        linesServedView = activity.findViewById(R.id.lines_served);
        expandIcon = activity.findViewById(R.id.expand_collapse_lines);
        linesContainer = activity.findViewById(R.id.lines_served_container);
        View favouriteIconContainer = activity.findViewById(R.id.favorite_icon_container);
        favouriteIcon = activity.findViewById(R.id.favorite_icon);
        departuresButton = activity.findViewById(R.id.search_result_departures);
        departuresImage = activity.findViewById(R.id.search_result_departures_image);
        departuresSlice = activity.findViewById(R.id.search_result_departures_slice);
        getMeHereButton = activity.findViewById(R.id.search_result_get_me_here);
        getMeHereImage = activity.findViewById(R.id.search_result_get_me_here_image);
        getMeHereSlice = activity.findViewById(R.id.search_result_get_me_here_slice);
        destinationsButton = activity.findViewById(R.id.destinations);
        destinationsImage = activity.findViewById(R.id.destinations_image);
        destinationsSlice = activity.findViewById(R.id.destinations_slice);
        divider1 = activity.findViewById(R.id.divider1);
        divider2 = activity.findViewById(R.id.divider2);
        alertContainer = activity.findViewById(R.id.alert_container);

        // The panel starts hidden; only showSelectedMarker makes it visible.
        markerInfoView.setVisibility(View.GONE);
        favouriteIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavourite();
            }
        });
        departuresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDepartures();
            }
        });
        getMeHereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planJourneyFromStop();
            }
        });
        // Runs last because it uses the button, slice and image views assigned above and the
        // activity's display metrics.
        applyLayoutMode();
    }

    /**
     * Applies the two app-wide AppModule flags once per bind. Slices are shown or hidden together.
     * Images are either shown with start-aligned button text, or hidden with centred text.
     */
    private void applyLayoutMode() {
        boolean sliced = AppModule.getInstance().showsButtonSlices();
        if (sliced) {
            departuresSlice.setVisibility(View.VISIBLE);
            getMeHereSlice.setVisibility(View.VISIBLE);
            destinationsSlice.setVisibility(View.VISIBLE);
        } else {
            departuresSlice.setVisibility(View.GONE);
            getMeHereSlice.setVisibility(View.GONE);
            destinationsSlice.setVisibility(View.GONE);
        }

        int paddingPx;
        if (AppModule.getInstance().showsButtonImages()) {
            departuresButton.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
            getMeHereButton.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
            destinationsButton.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);

            departuresImage.setVisibility(View.VISIBLE);
            getMeHereImage.setVisibility(View.VISIBLE);
            destinationsImage.setVisibility(View.VISIBLE);

            // Converts 50dp to pixels using the display density; for example, density 2.625 gives
            // 131.25, truncated to 131px. The same value goes on the left and right, while top and
            // bottom padding are kept.
            paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    50, activity.getResources().getDisplayMetrics());
        } else {
            departuresButton.setGravity(Gravity.CENTER);
            getMeHereButton.setGravity(Gravity.CENTER);
            destinationsButton.setGravity(Gravity.CENTER);

            departuresImage.setVisibility(View.GONE);
            getMeHereImage.setVisibility(View.GONE);
            destinationsImage.setVisibility(View.GONE);

            paddingPx = 0;
        }
        departuresButton.setPadding(paddingPx, departuresButton.getPaddingTop(),
                paddingPx, departuresButton.getPaddingBottom());
        getMeHereButton.setPadding(paddingPx, getMeHereButton.getPaddingTop(),
                paddingPx, getMeHereButton.getPaddingBottom());
        destinationsButton.setPadding(paddingPx, destinationsButton.getPaddingTop(),
                paddingPx, destinationsButton.getPaddingBottom());
    }

    void cancelDepartures() {
        departures.cancelRequests();
    }

    /**
     * Android reports 0 here before the panel's first layout pass.
     */
    int getInfoHeight() {
        return markerInfoView.getHeight();
    }

    boolean hasSelectedMarker() {
        return selectedMarker != null;
    }

    /**
     * False when nothing is selected or the selected marker has no StopMarkerInfo entry; otherwise
     * the stop ids are compared exactly.
     */
    boolean isSelectedStop(String stopId) {
        if (selectedMarker == null) {
            return false;
        }

        StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);
        return info != null && info.getStopId().equals(stopId);
    }

    /**
     * Passing null deselects: the panel stays hidden and only the previous marker's icon is
     * restored.
     */
    void selectMarker(Marker marker) {
        markerInfoView.setVisibility(View.GONE);
        // Drops any stop fetch started for the previous marker, so its response cannot fill the
        // panel for the new one.
        cancelDepartures();

        // The old marker is kept so its icon can be recomputed after the swap.
        Marker lastMarker = selectedMarker;
        selectedMarker = marker;

        if (selectedMarker != null) {
            showSelectedMarker();
        }

        // The previous marker gets its icon recomputed by the listener and returns to z-index 0.
        // This runs after the new marker has already been raised to 1.
        if (lastMarker != null) {
            StopMarkerInfo lastInfo = MarkerTags.getEntry(lastMarker);
            if (lastInfo != null) {
                lastMarker.setIcon(listener.getMarkerIcon(lastInfo));
                lastMarker.setZIndex(0.0f);
            }
        }
    }

    Marker getSelectedMarker() {
        return selectedMarker;
    }

    /**
     * Returns early when nothing is selected; a marker without a tag entry leaves the panel
     * hidden.
     */
    private void showSelectedMarker() {
        if (selectedMarker == null) {
            return;
        }

        StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);
        if (info != null) {

            nameView.setText(info.getName());

            // Resets the parts that depend on the fetched Stop, so nothing from the previously
            // shown stop remains while a new response is pending.
            linesContainer.setVisibility(View.GONE);
            alertContainer.setVisibility(View.GONE);
            standView.setVisibility(View.GONE);

            // The title's default bottom padding is 12dp, for example 24px at density 2. The fetch
            // callback lowers it to 4dp, 8px at the same density, when an alert banner appears.
            int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, activity.getResources().getDisplayMetrics());
            titleContainer.setPadding(titleContainer.getPaddingLeft(), titleContainer.getPaddingTop(),
                    titleContainer.getPaddingRight(), paddingPx);

            // Bus stops cancel any earlier request and start a fetch for the full Stop by stop id.
            if (info.isBusStop()) {
                departures.cancelRequests();
                departures.fetchStop(info.getStopId(),
                        new Function1<Stop, Unit>() {
                            @Override
                            public Unit invoke(Stop stop) {
                                // Ignores responses for a stop that is no longer selected. If the
                                // user taps stop A, then B, before A's data arrives, A's URL no
                                // longer equals B's stop id, so A's response is dropped.
                                if (selectedMarker == null) {
                                    return null;
                                }

                                // check marker is still the same
                                StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);
                                if (info == null || !info.getStopId().equals(stop.getUrl())) {
                                    return null;
                                }

                                // Stored even when the stop has no lines, so the action buttons
                                // still pass this Stop to analytics.
                                selectedStop = stop;

                                // A stop with an empty line list leaves the lines, stand, alerts
                                // and destinations button hidden.
                                if (stop.getLines().isEmpty()) {
                                    return null;
                                }

                                infoShown = true;

                                // Builds the expandable line list into linesContainer, then tells
                                // the listener the markers changed.
                                LineListHelper.showExpandableLineList(activity, stop.getLines(),
                                        linesContainer, expandIcon);
                                listener.onMarkersChanged();

                                // display the stand indicator if non-null
                                if (stop.getIndicator() != null) {
                                    standView.setText(stop.getIndicator());
                                    standView.setVisibility(View.VISIBLE);
                                } else {
                                    standView.setVisibility(View.GONE);
                                }

                                // The second divider and the destinations button are shown only
                                // from this callback; the bus-stop branch below sets both to GONE.
                                divider2.setVisibility(View.VISIBLE);
                                destinationsButton.setVisibility(View.VISIBLE);

                                // A vehicles link switches the label to bus tracking;
                                // openLiveBuses passes the same condition on to LiveBusesActivity.
                                if (stop.getVehiclesHref() != null) {
                                    destinationsButton.setText(R.string.track_buses);
                                } else {
                                    destinationsButton.setText(R.string.show_destinations);
                                }
                                destinationsButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openLiveBuses(stop);
                                    }
                                });

                                // The helper decides whether the alert banner is visible; the
                                // title padding is tightened only after it reports VISIBLE.
                                DisruptionAlertHelper.bindAlertBanner(alertContainer, alerts, stop, null);
                                if (alertContainer.getVisibility() == View.VISIBLE) {
                                    int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                            4, activity.getResources().getDisplayMetrics());
                                    titleContainer.setPadding(titleContainer.getPaddingLeft(), titleContainer.getPaddingTop(),
                                            titleContainer.getPaddingRight(), paddingPx);
                                }

                                return null;
                            }

                        }, new Function2<String, Integer, Unit>() {
                            // The error callback ignores its message and code, and the completion
                            // callback does nothing. A failed fetch therefore leaves the panel
                            // with only the name and the locally known buttons.
                            @Override
                            public Unit invoke(String s, Integer integer) {
                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });


                // The favourite icon comes from the favourites store right away, without waiting
                // for the fetch.
                if (favourites.isFavouriteHref(info.getStopId())) {
                    favouriteIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                            R.drawable.ic_favourite_on));
                    favouriteIcon.setContentDescription(
                            activity.getString(R.string.content_description_remove_favourite_stop));
                } else {
                    favouriteIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                            R.drawable.ic_favourite_off));
                    favouriteIcon.setContentDescription(
                            activity.getString(R.string.content_description_add_favourite_stop));
                }

                favouriteIcon.setVisibility(View.VISIBLE);

                divider1.setVisibility(View.VISIBLE);
                departuresButton.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.GONE);
                destinationsButton.setVisibility(View.GONE);

                // Re-shows the departures and destinations slices and images only when the flags
                // are on; when off, they stay hidden from applyLayoutMode. The get-me-here views
                // are not touched here.
                if (AppModule.getInstance().showsButtonSlices()) {
                    departuresSlice.setVisibility(View.VISIBLE);
                    destinationsSlice.setVisibility(View.VISIBLE);
                }
                if (AppModule.getInstance().showsButtonImages()) {
                    departuresImage.setVisibility(View.VISIBLE);
                    destinationsImage.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-bus-stop markers make no fetch and keep only the name and the get-me-here
                // button.
                departuresButton.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                favouriteIcon.setVisibility(View.GONE);

                destinationsButton.setVisibility(View.GONE);

                if (AppModule.getInstance().showsButtonSlices()) {
                    departuresSlice.setVisibility(View.GONE);
                    destinationsSlice.setVisibility(View.GONE);
                }
                if (AppModule.getInstance().showsButtonImages()) {
                    departuresImage.setVisibility(View.GONE);
                    destinationsImage.setVisibility(View.GONE);
                }
            }

            // The panel becomes visible using only the locally available marker data.
            markerInfoView.setVisibility(View.VISIBLE);

            // bring the selected marker to the front with its selected icon
            selectedMarker.setIcon(listener.getMarkerIcon(info));
            selectedMarker.setZIndex(1.0f);
        }
    }

    /**
     * Updates the favourite icon of the shown stop to reflect its latest favourite status.
     */
    void refreshFavouriteIcon() {
        // Does nothing unless a bus-stop marker is selected and the panel is currently visible.
        if (selectedMarker == null) {
            return;
        }

        StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);
        if (info == null || !info.isBusStop()) {
            return;
        }

        if (markerInfoView.getVisibility() == View.VISIBLE) {
            if (favourites.isFavouriteHref(info.getStopId())) {
                favouriteIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_favourite_on));
                favouriteIcon.setContentDescription(
                        activity.getString(R.string.content_description_remove_favourite_stop));
            } else {
                favouriteIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_favourite_off));
                favouriteIcon.setContentDescription(
                        activity.getString(R.string.content_description_add_favourite_stop));
            }
        }
    }

    /**
     * Flips the favourite state of the selected stop by its stop id. Removing updates the icon and
     * logs analytics. Adding also shows a positive message through the listener and calls
     * WidgetHelper.pinFavouriteStopWidget with the stop's id, name and code.
     */
    private void toggleFavourite() {
        if (selectedMarker == null) {
            return;
        }

        StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);

        if (info != null) {
            if (favourites.isFavouriteHref(info.getStopId())) {
                favourites.removeFavourite(info.getStopId());

                favouriteIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_favourite_off));
                favouriteIcon.setContentDescription(
                        activity.getString(R.string.content_description_add_favourite_stop));

                AnalyticsEvents.logStopFavouriteRemoved(activity, selectedStop);
                LegacyAnalyticsEvents.trackStopRemovedFromFavourites(info.getName(), info.getStopId(),
                        "ExploreActivity", activity);
            } else {
                favourites.addFavouriteHref(info.getStopId(), Stop.class);

                listener.showMessage(true, activity.getString(R.string.stop_added_to_favorites));

                favouriteIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_favourite_on));
                favouriteIcon.setContentDescription(
                        activity.getString(R.string.content_description_remove_favourite_stop));

                AnalyticsEvents.logStopFavourited(activity, selectedStop);
                LegacyAnalyticsEvents.trackStopAddedToFavourites(info.getName(), info.getStopId(),
                        "ExploreActivity", activity);
                WidgetHelper.pinFavouriteStopWidget(activity, "ExploreActivity", info.getStopId(),
                        info.getName(), info.getStopCode());
            }

            // The listener recomputes the selected marker's icon after the favourite change.
            selectedMarker.setIcon(listener.getMarkerIcon(info));
        }
    }

    /**
     * Logs analytics, then opens the departure board with the selected stop's id and name.
     */
    private void openDepartures() {
        if (selectedMarker == null) {
            return;
        }

        StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);
        if (info != null) {
            AnalyticsEvents.logStopDeparturesPressed(activity, selectedStop);
            LegacyAnalyticsEvents.trackDeparturesSelected(info.getName(), info.getStopId(),
                    "ExploreActivity", activity);

            Intent intent = StopDepartureBoardActivity.newIntent(activity, info.getStopId(), info.getName());
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the journey planner with the selected stop as the destination. PlanUri is built from
     * the network base URL, the origin is labelled with the my-location string, and the
     * destination carries the stop's name and position; no origin position is set.
     */
    private void planJourneyFromStop() {
        if (selectedMarker == null) {
            return;
        }

        StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);
        if (info != null) {
            AnalyticsEvents.logGetMeHerePressed(activity, info.getName());
            LegacyAnalyticsEvents.trackGetMeHereSelected(info.getName(), info.getStopId(), activity);

            com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri planUri =
                    new com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri(
                            NetworkConfig.getInstance().getBaseUrl());

            planUri.setOriginLabel(activity.getString(R.string.my_location));
            planUri.setDestinationLabel(info.getName());
            planUri.setDestination(info.getPosition());

            Intent intent = JourneyPlannerActivity.createIntent(activity, planUri);

            activity.startActivity(intent);
        }
    }

    /**
     * Receives the Stop captured by the destinations click listener; its vehicles link sets the
     * boolean passed to LiveBusesActivity, while the id and name come from the selected marker.
     */
    private void openLiveBuses(Stop stop) {
        if (selectedMarker == null) {
            return;
        }

        StopMarkerInfo info = MarkerTags.getEntry(selectedMarker);
        if (info != null) {
            AnalyticsEvents.logDestinationsPressed(activity, selectedStop);
            LegacyAnalyticsEvents.trackShowDestinationsSelected(info.getName(), info.getStopId(), activity);

            Intent intent = LiveBusesActivity.newIntent(activity, info.getStopId(), info.getName(),
                    stop.getVehiclesHref() != null);

            activity.startActivity(intent);
        }
    }
}
