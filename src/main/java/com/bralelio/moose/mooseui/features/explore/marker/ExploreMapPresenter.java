/*
 * Drives the explore map. After attach registers the presenter as the GoogleMap's camera, click
 * and marker listener, it fetches stops for the visible region and turns them into stop markers.
 * It also keeps one marker for a dropped pin or search result, draws a walking-radius circle
 * around a focus location, and shows a network disruption banner. Stops are split between
 * visibleMarkers, which have markers on the map, and hiddenStops, which are entries with no marker
 * yet. onCameraIdle uses the zoom to decide which of the two a stop belongs in. The injected
 * public fields must be set before attach, and attach must run before any listener fires, because
 * map, activity and callbacks are only assigned there.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert;
import com.bralelio.moose.mooseapi.models.search.SearchResult;
import com.bralelio.moose.mooseapi.models.stops.Bearing;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.models.stops.StopsResponse;
import com.bralelio.moose.mooseapi.models.vehicles.Vehicle;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.disruptions.DisruptionAlertHelper;
import com.bralelio.moose.mooseui.features.disruptions.DisruptionDetailActivity;
import com.bralelio.moose.mooseui.features.disruptions.DisruptionsActivity;
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapController;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.moose.mooseui.utils.MapUtils;
import com.bralelio.moose.mooseui.utils.MarkerIconFactory;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Registered as the map's idle, move, click, long-click and marker-click listener in attach, and
 * as the location callback through locationTracker.start.
 */
public class ExploreMapPresenter implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener, MarkerInfoPanel.MarkerInfoListener, LocationUpdater.LocationCallback {

    private static final String TAG = "a";
    /**
     * The dashed walking circle and its label marker. updateRadiusCircle replaces both each time
     * it finds a matching zoom band.
     */
    private Circle radiusCircle;
    private Marker radiusCenterMarker;
    /**
     * Implemented by the host screen. setRetryAction receives refreshCallback through retryAction,
     * and getTopPadding feeds the map's top padding in updatePadding.
     */
    public interface MapView {
        void setRetryAction(Function0<Unit> action);
        void showError(boolean isError, String message);
        int getTopPadding();
    }

    public ExploreHelpPrompt helpPrompt;

    /**
     * LiveBusesMapController paints realtime buses onto the map.
     */
    public LiveBusesMapController liveBusesLayer;

    /**
     * Its hasSelectedMarker result decides the bottom map padding, whether the help prompt updates
     * and whether stop markers are kept when hiding.
     */
    public MarkerInfoPanel selection;

    /**
     * Started in attach and in showLiveOn; its fixes arrive in onLocationReceived.
     */
    public LocationUpdater locationTracker;

    /**
     * FavouritesManager tells whether a stop is a favourite.
     */
    public FavouritesManager favourites;

    /**
     * StopFetcher allows us to query the API for stops.
     */
    public StopFetcher stopsApi;

    /**
     * DisruptionCache stores network alerts
     */
    public DisruptionCache networkAlerts;

    /**
     * Rather than add those fields as constructor variables.
     * We set them during initialisation.
     */
    private GoogleMap map;
    private Activity activity;
    private MapView callbacks;

    /**
     * Starts true so the first fetch after attach creates markers. Every onCameraIdle then
     * recomputes it from the zoom, and it decides whether newly fetched stops get a marker or are
     * parked in hiddenStops.
     */
    private boolean showMarkers = true;
    private boolean trackingEnabled = true;
    private View networkAlertContainer;

    /**
     * Guards attach against a second initialisation, and guards updateDisruptionBanner against
     * running before networkAlertContainer is looked up.
     */
    private boolean initialized = false;
    private boolean userLocationPending = false;
    /**
     * Set only from the first location fix; later fixes do not overwrite it.
     */
    private LatLng userLocation = null;
    /**
     * Centre of the radius circle. It falls back to userLocation when null, follows long presses
     * and stop taps, and goes back to userLocation on a plain map click.
     */
    private LatLng focusLocation = null;
    /**
     * Camera bearing that stop icons were last drawn against, because getMarkerIcon passes it to
     * the icon factory.
     */
    private float bearing;

    /**
     * A stop entry is meant to live in only one of these lists at a time. showVisibleStops moves
     * entries from hiddenStops to visibleMarkers, and hideOffscreenStops moves them back.
     */
    private final List<Marker> visibleMarkers = new ArrayList<>();
    private final List<StopMarkerInfo> hiddenStops = new ArrayList<>();

    /**
     * Marker created by selectEntry for dropped pins and search results. selectEntry does not add
     * it to visibleMarkers, so the lookups and icon refreshes check it separately.
     */
    private Marker selectedMarker;

    /**
     * Handles each fetched stop in one of three ways. An unknown stop becomes a new entry, either
     * as a marker or in hiddenStops depending on showMarkers. A known stop that is the selected
     * marker gets a fresh entry as its tag. Any other known stop only has a missing bearing filled
     * in.
     */
    private final Function1<StopsResponse, Unit> stopsCallback = new Function1<StopsResponse, Unit>() {
        @Override
        public Unit invoke(StopsResponse stopsResponse) {
            for (Stop stop : stopsResponse.getEmbeds().getStops()) {
                StopMarkerInfo entry = findStopById(stop.getUrl());
                if (entry == null) {
                    // Fetched stops are created with the flag set to true, while dropped pins from
                    // onMapLongClick pass false.
                    entry = new StopMarkerInfo(stop.getCommonName(), stop.getUrl(), LatLngKt.toLatLng(stop.getLocation()), true, stop.getStopType(), stop.getBearing());
                    if (showMarkers) {
                        Marker stopMarker = createMarker(entry);
                        visibleMarkers.add(stopMarker);
                    } else {
                        hiddenStops.add(entry);
                    }
                } else {
                    if (selectedMarker != null) {
                        StopMarkerInfo currentStop = MarkerTags.getEntry(selectedMarker);
                        if (currentStop != null) {
                            if (currentStop.getStopId().equals(stop.getUrl())) {
                                // this is the selection, so update the stop details
                                entry = new StopMarkerInfo(stop.getCommonName(), stop.getUrl(), LatLngKt.toLatLng(stop.getLocation()), true, stop.getStopType(), stop.getBearing());
                                // Replacing the tag rather than mutating the old entry means
                                // MarkerTags.getEntry returns the new details from now on. The
                                // continue skips the bearing update below, since the icon has just
                                // been rebuilt.
                                selectedMarker.setTag(entry);
                                selectedMarker.setIcon(getMarkerIcon(entry));
                                continue;
                            }
                        }
                    }
                    // this stop is known and is not selected, so fill in its bearing if it was missing
                    if (showMarkers && stop.getBearing() != Bearing.NotSet) {
                        if (entry.getBearing() == Bearing.NotSet) {
                            entry.setBearing(stop.getBearing());
                            Marker visibleStop = findMarkerById(stop.getUrl());
                            if (visibleStop != null) {
                                visibleStop.setIcon(getMarkerIcon(entry));
                            }
                        }
                    }
                }
            }
            return null;
        }
    };
    /**
     * A null message is replaced with the generic unknown-error string. The integer argument is
     * ignored, and showError always receives false as its first argument.
     */
    private final Function2<String, Integer, Unit> errorCallback = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String s, Integer i) {
            String message = (s == null) ? activity.getString(R.string.generic_unknown_error) : s;
            callbacks.showError(false, message);
            return null;
        }
    };
    private final Function0<Unit> refreshCallback = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            fetchStops();
            return null;
        }
    };
    /**
     * Passed to every fetchStops call. When the stop fetcher invokes it, the host gets
     * refreshCallback as its retry action, so a retry refetches whatever region is visible at that
     * moment.
     */
    public final Function0<Unit> retryAction = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            callbacks.setRetryAction(refreshCallback);
            return null;
        }
    };

    public void attach(Activity activity, final GoogleMap map, final MapView callbacks) {
        // On a repeat attach the new arguments are ignored and the fields from the first call stay
        // in use; only the padding is recalculated.
        if (initialized) {
            updatePadding();
            return;
        }

        this.initialized = true;
        this.map = map;
        this.activity = activity;
        this.callbacks = callbacks;
        // Seeds the stored bearing from the current camera so the first icons match the map
        // rotation.
        this.bearing = this.map.getCameraPosition().bearing;

        selection.bindViews(activity, this);
        helpPrompt.bind(activity, showMarkers, trackingEnabled);

        liveBusesLayer.attachToMap(activity, map);
        networkAlertContainer = activity.findViewById(R.id.network_alert_container);

        // Listeners are registered only after map, activity and callbacks are assigned, because
        // every callback dereferences them.
        this.map.setOnCameraIdleListener(this);
        this.map.setOnCameraMoveListener(this);
        this.map.setOnMapLongClickListener(this);
        this.map.setOnMapClickListener(this);
        this.map.setOnMarkerClickListener(this);

        updatePadding();
        // Loads stops immediately instead of waiting for the first camera-idle event.
        fetchStops();

        if (!selection.hasSelectedMarker() && trackingEnabled) {
            helpPrompt.updatePrompt();
        }

        // start getting location updates
        locationTracker.start(this, activity);
        // Called after initialized is set to true; otherwise the guard inside
        // updateDisruptionBanner would make it return without doing anything.
        updateDisruptionBanner();
    }

    /**
     * Runs on each camera idle. When shown, hidden stops inside the view get markers first, and
     * then a fetch brings in any new stops; when not shown, markers are stripped back.
     */
    private void updateMarkers() {
        if (!selection.hasSelectedMarker()) {
            helpPrompt.updatePrompt();
        }
        updatePadding();
        if (showMarkers) {
            showVisibleStops();
            fetchStops();
        } else {
            hideOffscreenStops();
        }
    }

    /**
     * make all the markers within the visible region visible
     * by adding the markers to the map
     * and removing them from the list
     * this is so we can delay creating markers
     * until they're about to be seen.
     */
    private void showVisibleStops() {
        // latLngBounds is the bounding box of the visible region.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

        // Moved entries are collected and removed after the loop, because removing from
        // hiddenStops while iterating over it would throw a ConcurrentModificationException.
        List<StopMarkerInfo> added = new ArrayList<>();
        for (StopMarkerInfo entry : hiddenStops) {
            if (bounds.contains(entry.getPosition())) {
                Marker stopMarker = createMarker(entry);
                visibleMarkers.add(stopMarker);
                added.add(entry);
            }
        }
        hiddenStops.removeAll(added);

        // The bearing is refreshed before the existing on-screen markers are redrawn, so their
        // icons match the current rotation.
        bearing = map.getCameraPosition().bearing;

        for (Marker marker : visibleMarkers) {
            if (!bounds.contains(marker.getPosition())) continue;
            StopMarkerInfo entry = MarkerTags.getEntry(marker);
            // Markers just created by the loop above are skipped, and only markers inside the
            // bounds are redrawn, which keeps the number of icon rebuilds small.
            if (!added.contains(entry) && !hiddenStops.contains(entry) && entry != null) {
                marker.setIcon(getMarkerIcon(entry));
            }
        }
    }

    /**
     * Removes every tagged stop marker whose stop is neither selected nor a favourite, wherever it
     * is on the map, and parks its entry in hiddenStops. Untagged markers are kept.
     */
    private void hideOffscreenStops() {
        List<Marker> kept = new ArrayList<>();
        for (Marker marker : visibleMarkers) {
            StopMarkerInfo entry = MarkerTags.getEntry(marker);
            if (entry != null && !selection.isSelectedStop(entry.getStopId()) && !favourites.isFavouriteHref(entry.getStopId())) {
                marker.remove();
                hiddenStops.add(entry);
            } else {
                kept.add(marker);
            }
        }
        // Markers that stay on the map stay in visibleMarkers, so later fetches still find them.
        visibleMarkers.clear();
        visibleMarkers.addAll(kept);

        // The panel's selected marker is appended if it was not already tracked, so later lookups
        // and icon refreshes reach it.
        if (selection.hasSelectedMarker() && !visibleMarkers.contains(selection.getSelectedMarker())) {
            visibleMarkers.add(selection.getSelectedMarker());
        }
    }

    /**
     * Uses all four corners because a tilted or rotated camera shows a quadrilateral rather than a
     * rectangle. The query strings pair the north latitude with the west longitude, and the south
     * latitude with the east longitude. For example, SW (51.50,-0.13) and NE (51.52,-0.10) give
     * "51.52,-0.13" and "51.5,-0.1".
     */
    private void fetchStops() {
        ArrayList<LatLng> targets = new ArrayList<>();
        targets.add(map.getProjection().getVisibleRegion().farLeft);
        targets.add(map.getProjection().getVisibleRegion().farRight);
        targets.add(map.getProjection().getVisibleRegion().nearLeft);
        targets.add(map.getProjection().getVisibleRegion().nearRight);

        LatLngBounds bounds = MapUtils.boundsOf(targets);
        String topLeft = bounds.northeast.latitude + "," + bounds.southwest.longitude;
        String bottomRight = bounds.southwest.latitude + "," + bounds.northeast.longitude;

        stopsApi.fetchStops(topLeft, bottomRight, stopsCallback, errorCallback, retryAction);
    }

    /**
     * Posted 25 ms later so the views have been laid out and report real heights. The bottom
     * padding is the info panel's height while a marker is selected and the bottom container's
     * height otherwise. new Handler() binds to the calling thread's Looper, so this must be called
     * from a Looper thread such as the main thread.
     */
    private void updatePadding() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int top = callbacks.getTopPadding();
                int defaultBottom = activity.findViewById(R.id.bottom_container).getHeight();
                int selectedBottom = selection.hasSelectedMarker() ? selection.getInfoHeight() : defaultBottom;
                map.setPadding(0, top, 0, selectedBottom);
            }
        }, 25);
    }

    private void animateTo(final LatLng LatLng, final float zoom) {
        moveCamera(LatLng, zoom, true);
    }

    /**
     * Posted 30 ms later, which is after a padding update posted in the same call at 25 ms, so the
     * move uses the new padding. The stored bearing is reused so that moving the camera keeps the
     * current map rotation.
     */
    private void moveCamera(final LatLng target, final float zoom, final boolean animate) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraPosition position = new CameraPosition.Builder().target(target).zoom(zoom).bearing(bearing).build();
                if (animate) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                } else {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                }
            }
        }, 30);
    }

    /**
     * Returns true only when a selection existed and was cleared, and in that case also restores
     * the live-bus filter, the banner and the padding.
     */
    public boolean clearSelection() {
        if (selection.hasSelectedMarker()) {
            selection.selectMarker((Marker) null);
            liveBusesLayer.updateFilterVisibility(true);
            updateDisruptionBanner();
            updatePadding();
            return true;
        }
        return false;
    }

    public void pause() {
        selection.cancelDepartures();
        liveBusesLayer.pause();
    }

    public void stopLocationUpdates() {
        locationTracker.stop();
    }

    public void cancelStopsFetch() {
        stopsApi.cancelRequests();
    }

    /**
     * Resumes the live layer and rebuilds every tracked stop icon, so favourite or selection
     * changes show up. The separate selectedMarker is redrawn only when its entry is a bus stop.
     */
    public void refreshIcons() {
        liveBusesLayer.resume();

        for (Marker m : visibleMarkers) {
            StopMarkerInfo entry = MarkerTags.getEntry(m);
            if (entry != null) m.setIcon(getMarkerIcon(entry));
        }
        if (selectedMarker != null) {
            StopMarkerInfo entry = MarkerTags.getEntry(selectedMarker);
            if (entry != null && entry.isBusStop())
                selectedMarker.setIcon(getMarkerIcon(entry));

        }
        selection.refreshFavouriteIcon();
    }

    /**
     * Clears the panel only if it is showing this marker's stop. The marker itself is taken off
     * the map only for non-stop entries such as dropped pins; the field is always reset to null.
     */
    public void clearSelectedMarker() {
        if (selectedMarker == null) return;
        StopMarkerInfo entry = MarkerTags.getEntry(selectedMarker);
        if (entry == null) return;

        if (selection.isSelectedStop(entry.getStopId())) {
            selection.selectMarker((Marker) null);
            updatePadding();
            helpPrompt.updatePrompt();
        }

        if (!entry.isBusStop()) selectedMarker.remove();

        selectedMarker = null;
    }

    @Override
    public void onMarkersChanged() {
        // The panel's contents changed, so its height, and therefore the bottom padding, may have
        // changed too.
        updatePadding();
    }

    public void updateDisruptionBanner() {
        if (!initialized) return;

        // Hidden first so that an empty alert list leaves the banner hidden.
        networkAlertContainer.setVisibility(View.GONE);
        final ArrayList<DisruptionAlert> alerts = DisruptionAlertHelper.getAlerts(networkAlerts);

        if (alerts.size() > 0) {
            networkAlertContainer.setVisibility(View.VISIBLE);
            TextView alertText = networkAlertContainer.findViewById(R.id.alert_details_text);
            // With one alert the banner shows that alert's header and a tap opens its detail
            // screen; with several it shows a generic text and a tap opens the list.
            alertText.setText(alerts.size() == 1 ? alerts.get(0).getHeader() : activity.getString(R.string.disruption_multiple_network));
            networkAlertContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent networkAlertIntent = new Intent(view.getContext(), DisruptionsActivity.class);
                    if (alerts.size() == 1) {//open details
                        networkAlertIntent = new Intent(view.getContext(), DisruptionDetailActivity.class);
                        networkAlertIntent.putExtra("extra_disruption", (Parcelable) alerts.get(0));
                    } else {//open list
                        networkAlertIntent.putExtra("disruptions", alerts);
                    }
                    view.getContext().startActivity(networkAlertIntent);
                    AnalyticsEvents.logDisruptionAlertPressed(activity, alerts);
                    LegacyAnalyticsEvents.trackServiceAlertTapped("ExploreActivity","network",view.getContext());
                }
            });
        }
    }

    // Maps the range of zoom values to circle Radius
    private void updateRadiusCircle() {
        float currentZoomLevel = map.getCameraPosition().zoom;
        
        // Update the center of the radius circle
        if (focusLocation == null) {
            // The user's first fix becomes the focus if nothing else has set it.
            focusLocation = userLocation;
        }
        if (map == null || focusLocation == null) {
            return;
        }
        // Uses the rounded-up zoom, so 11.0 clears the circle but 11.4 (ceil 12) does not; no band
        // below 12 matches anyway, so no new circle is drawn there.
        if (Math.ceil(currentZoomLevel) <= 11) {
            if(radiusCircle != null) {
                radiusCircle.remove();
            }
            if(radiusCenterMarker != null) {
                radiusCenterMarker.remove();
            }
        }
        double earthRadiusKm = 6378.137f;
        // degrees of latitude per metre
        double degreesPerMeter = 1.0 / (earthRadiusKm * (Math.PI / 180)) / 1000;

        // Index i matches a zoom between zoomLevels[i] and zoomMaxLevels[i], inclusive. Bands are
        // checked in order, so shared edges go to the earlier band. For example, zoom 15 gives
        // index 0 (350 m), zoom 14.5 gives index 1 (700 m) and zoom 12.5 gives index 4 (1750 m).
        // Zooms below 12 or above 20 match nothing.
        float zoomLevels[] = {15f, 14f, 13.7f, 13.3f, 12f};
        float zoomMaxLevels[] = {20f, 15f, 14f, 13.7f, 13.3f};
        int iconResourceIds[] = {
                R.drawable.marker_walk_5,
                R.drawable.marker_walk_10,
                R.drawable.marker_walk_15,
                R.drawable.marker_walk_20,
                R.drawable.marker_walk_30
        };
        // Circle radii in metres, one per band, each 350 m larger than the last.
        int iconRadii[] = {350, 700, 1050, 1400, 1750};

        int i = 0;
        int match = -1;
        for (; i < zoomLevels.length; i++) {
            if(currentZoomLevel >= zoomLevels[i] && currentZoomLevel <= zoomMaxLevels[i]) {
                match = i;
                break;
            }
        }
        // With no matching band the previous circle and label stay as they were.
        if(match == -1) {
            return;
        }
        List<PatternItem> pattern = new ArrayList<PatternItem>();
        pattern.add(new Dash(24));
        pattern.add(new Gap(48));

        if(radiusCircle != null) {
            radiusCircle.remove();
        }
        // Redrawn centred on focusLocation as a translucent black line of 24 px dashes separated
        // by 48 px gaps.
        radiusCircle = map.addCircle(new CircleOptions()
                .center(focusLocation)
                .radius(iconRadii[match])
                .strokePattern(pattern)
                .strokeWidth(6)
                .strokeColor(0x4c000000));

        if(radiusCenterMarker != null) {
            radiusCenterMarker.remove();
        }
        // The label sits on the circle's southern edge. For example, a 350 m radius moves it about
        // 0.00314 degrees south. The anchor point is near the top of the icon, so the icon hangs
        // below the edge.
        radiusCenterMarker = map.addMarker(new MarkerOptions()
                .icon(MarkerIconFactory.createDrawableMarker(activity, iconResourceIds[match]))
                .anchor(0.5f, 0.2f)
                .position(new LatLng(focusLocation.latitude - iconRadii[match] * degreesPerMeter, focusLocation.longitude))
        );
    }

    //<editor-fold desc="LocationCallback">
    @Override
    public void onLocationReceived(LatLng latLng) {
        if (userLocation == null) {
            userLocation = latLng;
            if (focusLocation == null) {
                focusLocation = userLocation;
            }
            userLocationPending = true;
            animateTo(latLng, 17f);
        }
        updateRadiusCircle();
    }

    @Override
    public void showMessage(boolean isError, String message) {
        callbacks.showError(isError, message);
    }

    @Override
    public BitmapDescriptor getMarkerIcon(StopMarkerInfo entry) {
        return MarkerIconFactory.createStopMarker(activity, entry.isBusStop(), selection.isSelectedStop(entry.getStopId()), favourites.isFavouriteHref(entry.getStopId()), entry.getStopCode(), entry.getBearing(), bearing);
    }
    //</editor-fold>

    //<editor-fold desc="OnCameraIdleListener">
    @Override
    public void onCameraIdle() {
        // Zoom 15 is the threshold for showing stop markers, and showMarkers must be updated
        // before updateMarkers reads it.
        showMarkers = map.getCameraPosition().zoom >= 15;
        helpPrompt.setZoomedIn(showMarkers);
        updateMarkers();
        updateRadiusCircle();
        userLocationPending = false;
        liveBusesLayer.onCameraIdle();
    }
    //</editor-fold>

    //<editor-fold desc="OnCameraMoveListener">
    @Override
    public void onCameraMove() {
        float deltaBearing = map.getCameraPosition().bearing;
        // The early return happens whenever the camera bearing is within 10 degrees of the stored
        // one. For example, with 0 stored, a bearing of 7 leaves icons alone, while 12 redraws
        // them and stores 12.
        boolean isBearingChanged = (Math.abs(bearing - deltaBearing) < 10);

        if (isBearingChanged) {
            return;
        }

        bearing = map.getCameraPosition().bearing;

        final ArrayList<LatLng> targets = new ArrayList<>();
        targets.add(map.getProjection().getVisibleRegion().farLeft);
        targets.add(map.getProjection().getVisibleRegion().farRight);
        targets.add(map.getProjection().getVisibleRegion().nearLeft);
        targets.add(map.getProjection().getVisibleRegion().nearRight);

        final LatLngBounds bounds = MapUtils.boundsOf(targets);

        for (Marker marker : visibleMarkers) {
            if (!bounds.contains(marker.getPosition())) continue;
            StopMarkerInfo entry = MarkerTags.getEntry(marker);
            if (entry != null && !hiddenStops.contains(entry)) {
                marker.setIcon(getMarkerIcon(entry));
            }
        }
        // selectedMarker is redrawn separately because it may not be in visibleMarkers.
        if (selectedMarker != null && !visibleMarkers.contains(selectedMarker)) {
            if (bounds.contains(selectedMarker.getPosition())) {
                StopMarkerInfo entry = MarkerTags.getEntry(selectedMarker);
                if (entry != null && !hiddenStops.contains(entry)) {
                    selectedMarker.setIcon(getMarkerIcon(entry));
                }
            }
        }
        liveBusesLayer.onCameraMove();

    }
    //</editor-fold>

    //<editor-fold desc="OnMapLongClickListener">
    @Override
    public void onMapLongClick(LatLng latLng) {
        // Move the radius circle to the pressed location
        focusLocation = latLng;
        updateRadiusCircle();

        userLocationPending = false;
        helpPrompt.hidePrompt();
        networkAlertContainer.setVisibility(View.GONE);
        liveBusesLayer.updateFilterVisibility(false);
        String street = MapUtils.getStreetName(activity, latLng);
        // The id is the latitude and longitude joined with no separator, for example 51.5 and
        // -0.12 give "51.5-0.12". The flag is false and the stop type is empty.
        StopMarkerInfo entry = new StopMarkerInfo(street, latLng.latitude + "" + latLng.longitude, latLng, false, "", Bearing.NotSet);
        selectEntry(entry);
        AnalyticsEvents.logDroppedPinSelected(activity, street);
        LegacyAnalyticsEvents.trackMapPinDropped(street,"ExploreActivity",activity);
    }
    //</editor-fold>

    //<editor-fold desc="OnMapClickListener">
    @Override
    public void onMapClick(LatLng point) {
        // A plain tap moves the circle back to the user's location, clears the panel and brings
        // back the prompt, banner and live filter.
        focusLocation = userLocation;
        updateRadiusCircle();

        userLocationPending = false;
        selection.selectMarker((Marker) null);
        updatePadding();
        helpPrompt.updatePrompt();
        updateDisruptionBanner();
        liveBusesLayer.updateFilterVisibility(true);
    }
    //</editor-fold>

    //<editor-fold desc="OnMarkerClickListener">
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Vehicles are handled by the live buses layer
        if (marker.getTag() instanceof Vehicle) {
            helpPrompt.zoomOutMap();
            helpPrompt.hidePrompt();
            selection.selectMarker((Marker) null);
            updateDisruptionBanner();
            liveBusesLayer.updateFilterVisibility(true);
            // The live layer's return value goes straight back to GoogleMap, where true suppresses
            // the default camera move and info window.
            return liveBusesLayer.onMarkerClick(marker);
        } else if (marker.getTag() instanceof StopMarkerInfo) {
            focusLocation = marker.getPosition();
            updateRadiusCircle();
            userLocationPending = false;
            selection.selectMarker(marker);
            helpPrompt.zoomOutMap();
            helpPrompt.hidePrompt();
            updatePadding();
            animateTo(marker.getPosition(), map.getCameraPosition().zoom);
            networkAlertContainer.setVisibility(View.GONE);
            liveBusesLayer.updateFilterVisibility(false);
            // Returning true stops GoogleMap from also centring on the marker and opening its info
            // window; animateTo has already centred it.
            return true;
        }
        // Markers with no tag or an unknown tag get the map's default click behaviour.
        return false;
    }
    //</editor-fold>

    private StopMarkerInfo findStopById(String stopId) {
        if (selectedMarker != null) {
            StopMarkerInfo entry = MarkerTags.getEntry(selectedMarker);
            if (entry == null || !entry.isBusStop() || !entry.getStopId().equals(stopId)) {
                entry = null;
            }
            if (entry != null) return entry;
        }
        for (Marker stopMarker : visibleMarkers) {
            StopMarkerInfo entry = MarkerTags.getEntry(stopMarker);
            if (entry != null && entry.getStopId().equals(stopId)) {
                return entry;
            }
        }
        for (StopMarkerInfo entry : hiddenStops) {
            if (entry.getStopId().equals(stopId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Same search order as findStopById but without hiddenStops, since those entries have no
     * marker.
     */
    private Marker findMarkerById(String stopId) {
        if (selectedMarker != null) {
            StopMarkerInfo entry = MarkerTags.getEntry(selectedMarker);
            if (entry == null || !entry.isBusStop() || !entry.getStopId().equals(stopId)) {
                entry = null;
            }
            if (entry != null) return selectedMarker;
        }
        for (Marker stopMarker : visibleMarkers) {
            StopMarkerInfo entry = MarkerTags.getEntry(stopMarker);
            if (entry != null && entry.getStopId().equals(stopId)) {
                return stopMarker;
            }
        }
        return null;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
        // Before attach, the value is only stored and is later used by helpPrompt.bind in attach.
        if (initialized) helpPrompt.setMarkerSelected(this.trackingEnabled);
    }

    public void showLiveOn() {
        // Restarts location updates only after attach and only while nothing is selected.
        if (initialized && !selection.hasSelectedMarker()) locationTracker.start(this, activity);
    }

    public void selectSearchResult(SearchResult resultStop) {
        StopMarkerInfo entry;
        // A result with a stop uses the stop URL, so it matches ids that come from fetched stops.
        // Other results fall back to their id.
        String stopRef = (resultStop.getStop() != null) ? resultStop.getStop().getUrl() : resultStop.getId();
        // If a tracked marker already shows this stop, that marker is selected rather than
        // creating a duplicate.
        for (Marker stopMarker : visibleMarkers) {
            entry = MarkerTags.getEntry(stopMarker);
            if (entry != null && entry.getStopId().equals(stopRef)) {
                selection.selectMarker(stopMarker);
                helpPrompt.hidePrompt();
                networkAlertContainer.setVisibility(View.GONE);
                liveBusesLayer.updateFilterVisibility(false);

                updatePadding();
                animateTo(stopMarker.getPosition(), 17);
                return;
            }
        }
        // Otherwise a new entry is created; it counts as a stop, and carries the stop's type, only
        // when the result has a stop.
        entry = new StopMarkerInfo(resultStop.getCommonName(), stopRef, LatLngKt.toLatLng(resultStop.getLocation()), (resultStop.getStop() != null), (resultStop.getStop() != null ? resultStop.getStop().getStopType() : ""), Bearing.NotSet);
        selectEntry(entry);
    }

    /**
     * Clears the panel first and removes any previous selectedMarker, so at most one pin or search
     * marker exists at a time.
     */
    private void selectEntry(StopMarkerInfo entry) {
        selection.selectMarker((Marker) null);
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
        selectedMarker = createMarker(entry);

        selection.selectMarker(selectedMarker);
        helpPrompt.hidePrompt();
        networkAlertContainer.setVisibility(View.GONE);
        liveBusesLayer.updateFilterVisibility(false);

        updatePadding();
        animateTo(entry.getPosition(), 17f);
    }

    /**
     * The tag is what lets MarkerTags.getEntry and onMarkerClick recognise this as a stop marker.
     * The marker is anchored on its bottom edge, 30% in from the left. map must already be set, so
     * this only works after attach.
     */
    private Marker createMarker(StopMarkerInfo entry) {
        MarkerOptions options = new MarkerOptions().title(entry.getName()).position(entry.getPosition()).anchor(0.3f, 1.0f).icon(getMarkerIcon(entry));
        Marker stopMarker = map.addMarker(options);
        stopMarker.setTag(entry);
        return stopMarker;
    }
}
