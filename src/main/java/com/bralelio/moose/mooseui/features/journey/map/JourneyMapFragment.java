/*
 * Shows one journey on a Google map: its stops as markers, its route as polylines and its live
 * vehicles as markers. Data arrives through Otto bus events received while the fragment is
 * resumed. The handlers store the journey, visits, shape, vehicles and stop details in nullable
 * fields, then redraw through refreshMap or a narrower draw method. Each drawing step returns
 * early until the map and the data it needs are present. Marker tags carry the PinnedVisit or
 * Vehicle a marker shows. The selection fields are restored whenever markers are rebuilt, and the
 * last camera bearing decides when icons are redrawn for map rotation.
 */
package com.bralelio.moose.mooseui.features.journey.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.models.vehicles.Vehicle;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.features.journey.events.JourneyGeometry;
import com.bralelio.moose.mooseui.features.journey.events.JourneyRetrieved;
import com.bralelio.moose.mooseui.features.journey.events.StopItem;
import com.bralelio.moose.mooseui.features.journey.events.StopVisitSelectionRemoved;
import com.bralelio.moose.mooseui.features.journey.events.VehiclesUpdated;
import com.bralelio.moose.mooseui.features.journey.events.VisitClicked;
import com.bralelio.moose.mooseui.features.journey.events.VisitSelected;
import com.bralelio.moose.mooseui.utils.GeoJsonPolylines;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.MarkerIconFactory;
import com.bralelio.moose.mooseui.utils.PlayServicesChecker;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;
import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;
import com.bralelio.util.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import net.callumtaylor.geojson.GeoJsonObject;

/**
 * The fragment is its own info-window adapter and its own camera, map-click and marker-click
 * listener; these are attached to the map only after MapController reports setup complete.
 */
public class JourneyMapFragment extends Fragment implements
        GoogleMap.InfoWindowAdapter, GoogleMap.OnCameraMoveListener, MapController.MapReadyListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    private static final String TAG = "JourneyMapFragment";

    /**
     * Assigned through JourneyMapFragmentBinder; public so that helper in the same package can set
     * it.
     */
    public MapController mapController;
    public Bus eventBus;
    public FavouritesManager favouritesStore;

    /**
     * Stop markers currently on the map, each tagged with its PinnedVisit; membership here tells
     * onMarkerClick and getInfoContents which kind of marker was touched.
     */
    private final List<Marker> stopMarkers = new ArrayList<>();
    /**
     * Vehicle markers, each tagged with its Vehicle; drawn at z-index 1 so they sit above stop
     * markers added at the default z-index.
     */
    private final List<Marker> vehicleMarkers = new ArrayList<>();
    /**
     * Route lines currently drawn; clearPolylines empties this before each redraw so old lines are
     * removed from the map rather than piling up.
     */
    private final List<Polyline> polylines = new ArrayList<>();

    private SupportMapFragment mapFragment;
    @Nullable
    private TextView liveBusesPrompt;

    @Nullable
    private PinnedJourney journey;
    @Nullable
    private List<PinnedVisit> stops;
    @Nullable
    private List<Vehicle> vehicles;
    @Nullable
    private GeoJsonObject shape;
    @Nullable
    private PinnedVisit selectedStop;
    @Nullable
    private Vehicle selectedVehicle;
    /**
     * Marker for whichever stop or vehicle is selected; clearSelection does nothing while this is
     * null.
     */
    @Nullable
    private Marker selectedMarker;
    /**
     * Stop details from a StopItem event; when present, the journey's original stop gets the
     * detailed stop marker built from this stop's type and bearing.
     */
    @Nullable
    private Stop stop;

    /**
     * Camera bearing that icons were last drawn for; onCameraMove compares the live bearing
     * against it.
     */
    private float bearing;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs here so the injected fields are set before onViewCreated and onResume use
        // them.
        AppComponentHolder.getInstance(getActivity().getApplication()).getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_journey_map_earlier, container, false);

        liveBusesPrompt = v.findViewById(R.id.live_buses_prompt);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View root = view;
        View container = mapFragment != null ? mapFragment.getView() : null;
        // Without Play Services the map is never loaded, so onSetupComplete never runs and no map
        // listeners are attached.
        if (!PlayServicesChecker.checkPlayServices(getActivity(), null, root, container)) {
            return;
        }

        // The map is a child fragment declared in the inflated layout under R.id.map.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            return;
        }

        // Loading is asynchronous; onSetupComplete is called back once the map is ready.
        mapController.loadMap(mapFragment, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus events reach this fragment only between onResume and onPause.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapController.disableMyLocation();
    }

    @Override
    public void onSetupComplete() {
        if (mapController.getMap() == null) return;
        // Seeds the bearing from the initial camera so the first camera move redraws icons only
        // after a real rotation.
        bearing = mapController.getMap().getCameraPosition().bearing;

        updateMapListeners();
        updatePadding();
        // Draws any journey, shape or vehicle data that arrived before the map was ready.
        refreshMap();
    }

    private void updateMapListeners() {
        if (mapController.getMap() == null) return;

        mapController.getMap().setOnCameraMoveListener(this);
        mapController.getMap().setOnMarkerClickListener(this);
        mapController.getMap().setInfoWindowAdapter(this);
        mapController.getMap().setOnMapClickListener(this);
    }

    private void updatePadding() {
        if (mapController.getMap() == null) return;

        // The prompt's height is passed as the top padding: a prompt 48 px tall gives
        // setPadding(0, 48, 0, 0), shifting the map's controls and camera centre below it.
        int bottomPadding = liveBusesPrompt.getHeight();
        //noinspection ResourceType
        mapController.getMap().setPadding(0, bottomPadding, 0, 0);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map drops the selection and posts StopVisitSelectionRemoved.
        clearSelection(true);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The old selection is cleared first, so tapping another marker replaces it; tapping the
        // selected stop clears it and then selects it again.
        clearSelection(true);

        if (stopMarkers.contains(marker)) {
            selectStopMarker(marker);

            PinnedVisit stop = (PinnedVisit) marker.getTag();
            if (stop == null) throw new IllegalStateException("Stop marker without tag");

            // Tells other subscribers which visit was chosen on the map.
            eventBus.post(new VisitSelected(stop));

            // Returning true consumes the click; the select methods show the info window and move
            // the camera themselves.
            return true;
        }

        if (vehicleMarkers.contains(marker)) {
            Vehicle vehicle = (Vehicle) marker.getTag();
            if (vehicle == null) throw new IllegalStateException("Bus marker without tag");

            selectVehicleMarker(marker);

            return true;
        }

        // Markers outside both lists get the map's default click handling.
        return false;
    }

    private void clearSelection(boolean sendEvent) {
        if (selectedMarker == null) return;

        if (selectedStop != null) {
            // selectedStop must be nulled before stopIcon is called, because stopIcon reads it to
            // pick the selected style; this order redraws the old marker as unselected.
            PinnedVisit previouslySelectedStop = selectedStop;
            selectedStop = null;
            selectedMarker.setIcon(stopIcon(previouslySelectedStop));
            // Passed as false when the selection change starts from a VisitClicked event, so no
            // removal event is posted back.
            if (sendEvent) {
                eventBus.post(new StopVisitSelectionRemoved());
            }
        }
        if (selectedVehicle != null) {
            selectedVehicle = null;
        }
        selectedMarker = null;
    }

    private void selectStopMarker(Marker marker) {
        // No stop can be selected until visits have arrived.
        if (stops == null) return;

        PinnedVisit stop = (PinnedVisit) marker.getTag();
        if (stop == null) throw new IllegalStateException("Stop marker without tag");

        selectedStop = stop;
        selectedMarker = marker;
        // The icon is redrawn in the selected style because selectedStop now equals this stop.
        selectedMarker.setIcon(stopIcon(stop));

        selectedMarker.showInfoWindow();

        moveCameraToSelection();
    }

    private void selectVehicleMarker(Marker marker) {
        if (vehicles == null) return;

        Vehicle vehicle = (Vehicle) marker.getTag();
        if (vehicle == null) throw new IllegalStateException("Bus marker without tag");
        selectedVehicle = vehicle;
        selectedMarker = marker;

        selectedMarker.showInfoWindow();

        moveCameraToSelection();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes the map ask
        // getInfoContents for the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (stopMarkers.contains(marker)) {
            View infoView = View.inflate(getActivity(), R.layout.journey_marker_info_stop, null);

            TextView stopName = infoView.findViewById(R.id.stop_name);

            PinnedVisit stop = (PinnedVisit) marker.getTag();
            if (stop == null) throw new IllegalStateException("Stop marker without tag");
            stopName.setText(stop.getStopName());

            return infoView;
        }

        if (vehicleMarkers.contains(marker)) {
            View infoView = View.inflate(getActivity(), R.layout.journey_marker_info_vehicle, null);

            TextView lineName = infoView.findViewById(R.id.line_name);
            TextView vehicleId = infoView.findViewById(R.id.vehicle_id);

            Vehicle vehicle = (Vehicle) marker.getTag();
            if (vehicle == null) throw new IllegalStateException("Bus marker without tag");
            lineName.setText(vehicle.getLine().getLineName());
            // The vehicle_number string resource is formatted with the vehicle identifier.
            vehicleId.setText(getString(R.string.vehicle_number, vehicle.getProperties().getVehicle()));

            return infoView;
        }

        // Returning null for other markers leaves the map's default contents.
        return null;
    }

    @Override
    public void onCameraMove() {
        if (mapController.getMap() == null) return;
        // Redraw the markers if the map rotation has changed so that they stay flat against the map
        float currentBearing = mapController.getMap().getCameraPosition().bearing;
        // Changes under 5 degrees are ignored. Example: a bearing of 10 moving to 13 is skipped;
        // moving to 16 redraws the icons and stores 16.
        if (Math.abs(bearing - currentBearing) < 5) {
            return;
        }
        bearing = currentBearing;

        refreshStopIcons();
        refreshVehicleIcons();
    }

    private void refreshMap() {
        // Stop markers are drawn first so the selected marker can be restored, old lines are
        // removed before new ones are added, vehicles come next, and the camera move runs last so
        // it sees the restored selection.
        drawStopMarkers();
        clearPolylines();
        drawJourneyPolylines();
        drawVehicleMarkers();
        moveCameraToSelection();
    }

    private void clearPolylines() {
        for (Polyline pl : polylines) {
            pl.remove();
        }
        polylines.clear();
    }

    private void moveCameraToSelection() {
        if (mapController.getMap() == null) return;

        if (selectedStop != null) {
            // Both kinds of selection zoom to level 14, centred on the item.
            mapController.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(selectedStop.getLocation(), 14));
        } else if (selectedVehicle != null) {
            mapController.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(LatLngKt.toLatLng(selectedVehicle.getLocation()), 14));
        }
    }

    private void drawStopMarkers() {
        // An activity is needed because stopIcon builds its bitmaps from it.
        if (mapController.getMap() == null || journey == null || stops == null || getActivity() == null) return;

        for (Marker m : stopMarkers) {
            m.remove();
        }
        stopMarkers.clear();

        for (PinnedVisit stop : stops) {
            // Selection is matched by reference to the PinnedVisit held in selectedStop.
            boolean selected = selectedStop == stop;
            boolean isOriginal = stop.equals(journey.getOriginalStop());
            Marker marker = mapController.getMap().addMarker(new MarkerOptions()
                    .position(stop.getLocation())
                    .icon(stopIcon(stop))
                    .anchor(isOriginal ? .3f : .5f, isOriginal ? .9f : .5f)
                    .infoWindowAnchor(isOriginal ? .3f : .5f, 0));
            marker.setTag(stop);
            stopMarkers.add(marker);

            // If we had a stop selected but we've re-made the stop markers then select the matching stop
            if (selected) {
                marker.showInfoWindow();
                selectedMarker = marker;
                selectedStop = stop;
            }
        }
    }

    private void refreshStopIcons() {
        if (mapController.getMap() == null || journey == null || stops == null) return;

        for (Marker m: stopMarkers) {
            PinnedVisit stop = (PinnedVisit) m.getTag();
            if (stop == null) throw new IllegalStateException("Stop marker without tag");
            m.setIcon(stopIcon(stop));
        }
    }

    private void drawVehicleMarkers() {
        if (mapController.getMap() == null || vehicles == null) return;
        if (!ActivityHelper.isAlive(JourneyMapFragment.this)) {
            return;
        }

        for (Marker m : vehicleMarkers) {
            m.remove();
        }
        vehicleMarkers.clear();

        for (Vehicle vehicle : vehicles) {
            // Vehicles are matched by their vehicle identifier rather than by reference, because
            // each VehiclesUpdated event replaces the whole list.
            boolean selected = selectedVehicle != null && selectedVehicle.getProperties().getVehicle().equals(vehicle.getProperties().getVehicle());
            Marker marker = mapController.getMap().addMarker(new MarkerOptions()
                    .position(LatLngKt.toLatLng(vehicle.getLocation()))
                    .icon(vehicleIcon(vehicle))
                    .anchor(.5f, .5f)
                    .zIndex(1));
            marker.setTag(vehicle);
            vehicleMarkers.add(marker);

            if (selected) {
                marker.showInfoWindow();
                selectedMarker = marker;
                // The new Vehicle object replaces the old one, so moveCameraToSelection uses the
                // latest position.
                selectedVehicle = vehicle;
            }
        }
    }

    private void refreshVehicleIcons() {
        if (mapController.getMap() == null || vehicles == null) return;
        if (!ActivityHelper.isAlive(JourneyMapFragment.this)) {
            return;
        }

        for (Marker m : vehicleMarkers) {
            Vehicle vehicle = (Vehicle) m.getTag();
            if (vehicle == null) throw new IllegalStateException("Bus marker without tag");
            m.setIcon(vehicleIcon(vehicle));
        }
    }

    private void drawJourneyPolylines() {
        if (mapController.getMap() == null || journey == null || stops == null) return;
        if (!ActivityHelper.isAlive(JourneyMapFragment.this)) {
            return;
        }

        // Straight lines between stops are used when there is no shape or no shapes link.
        if (shape == null || journey.getShapesLink() == null) {
            drawStraightPolylines();
        } else {
            ArrayList<PolylineOptions> polylineOptions = GeoJsonPolylines.toPolylines(shape);
            // A shape that yields no polylines also falls back to straight lines.
            if (polylineOptions.isEmpty()) {
                drawStraightPolylines();
            } else {
                for (PolylineOptions plo : polylineOptions) {
                    // Blending toward 0 (transparent black) by 0.2 keeps 80% of every channel; an
                    // opaque colour's alpha of 255 becomes 204, giving a slightly darker,
                    // translucent line.
                    int alphaColour = ColorUtils.blendARGB(journey.getLineBackground(), 0, 0.2f);
                    plo.color(alphaColour);
                    plo.width(5);
                    polylines.add(mapController.getMap().addPolyline(plo));
                }
            }
        }
    }

    private void drawStraightPolylines() {
        if (mapController.getMap() == null || journey == null || stops == null) return;
        if (!ActivityHelper.isAlive(JourneyMapFragment.this)) {
            return;
        }

        // One segment joins each consecutive pair, so n stops give n−1 segments; zero or one stop
        // draws nothing.
        LatLng lastStopLocation = null;
        for (int i = 0; i < stops.size(); i += 1) {
            PinnedVisit stop = stops.get(i);
            if (lastStopLocation != null) {
                final PolylineOptions plo = new PolylineOptions()
                        .color(journey.getLineBackground());
                plo.add(lastStopLocation);
                plo.add(stop.getLocation());
                polylines.add(mapController.getMap().addPolyline(plo));
            }
            lastStopLocation = stop.getLocation();
        }
    }

    private BitmapDescriptor stopIcon(PinnedVisit stop) {
        // Callers must have received a journey first.
        if (journey == null) {
            throw new IllegalStateException("Drawing journey without actual journey");
        }

        boolean selected = stop == selectedStop;
        int lineColor = ColorUtils.blendARGB(journey.getLineBackground(), 0, 0.2f);

        boolean original = stop == journey.getOriginalStop();

        // The original stop gets the detailed marker only once StopItem has arrived; until then it
        // gets the generic icon with its original flag set.
        if (original && this.stop != null) {
            return MarkerIconFactory.createStopMarker(
                    getActivity(),
                    true,
                    selected,
                    favouritesStore.isFavouriteHref(stop.getStopHref()),
                    this.stop.getStopType(),
                    this.stop.getBearing(),
                    bearing);
        }

        return MarkerIconFactory.createStopIcon(
                getActivity(),
                selected,
                lineColor,
                original,
                stop.getStopType());
    }

    @Nullable
    private BitmapDescriptor vehicleIcon(Vehicle vehicle) {
        // A null descriptor makes the map fall back to its default marker icon.
        if(!ActivityHelper.isAlive(this)){
            return null;
        }

        return MarkerIconFactory.createLiveBusMarker(
                getActivity(),
                vehicle.getLine().getLineName(),
                vehicle.getProperties().getBearing(),
                bearing,
                LineColours.getLineAccentColor(getActivity(), vehicle.getLine()),
                LineColours.getLineTextColor(getActivity(), vehicle.getLine())
        );
    }

    @Subscribe
    public void journeyRetrieved(JourneyRetrieved event) {
        journey = event.getJourney();
        stops = journey.getVisits();
        // The journey's original stop becomes the selection, so refreshMap restores its marker and
        // zooms to it.
        selectedStop = journey.getOriginalStop();

        // Show the live buses prompt only when the journey has a vehicles link
        if (journey.getVehiclesLink() != null) {
            liveBusesPrompt.setVisibility(View.VISIBLE);
            // The padding is recomputed now that the prompt is visible.
            updatePadding();
        }

        refreshMap();
    }

    @Subscribe
    public void shapeRetrieved(JourneyGeometry event) {
        shape = event.getGeoJson();
        // The shape may arrive before or after the journey; refreshMap only uses it once the
        // journey and visits are present.
        refreshMap();
    }

    @Subscribe
    public void stopSelected(VisitClicked event) {
        // The removal event is suppressed because this selection comes from outside the map.
        clearSelection(false);
        selectedStop = event.getVisit();

        for (Marker stopMarker : stopMarkers) {
            PinnedVisit stop = (PinnedVisit) stopMarker.getTag();
            if (stop == null) throw new IllegalStateException("Stop marker without tag");
            // If no marker matches yet, selectedStop stays set, and drawStopMarkers restores it on
            // the next redraw.
            if (stop == selectedStop) {
                selectStopMarker(stopMarker);
                return;
            }
        }
    }

    @Subscribe
    public void vehiclesRetrieved(VehiclesUpdated event) {
        vehicles = event.getVehicles();
        // Only the vehicle markers are rebuilt; the stops and lines are left as they are.
        drawVehicleMarkers();
    }

    @Subscribe
    public void stopRetrieve(StopItem event){
        stop = event.getStop();
        // Stop markers are rebuilt so the original stop can switch to the detailed marker.
        drawStopMarkers();
    }
}
