/*
 * Shows one stop on a Google map together with the route lines and live vehicle positions that
 * LiveBusesPresenter pushes in through the LiveBusesView callbacks. onCreate reads the stop extras
 * and starts map loading, onResume attaches the presenter and onPause detaches it, so data only
 * arrives while the screen is in front. Each show* callback stores its data in a field and redraws
 * just that layer, while onSetupComplete redraws every layer once the map exists, so data that
 * arrives before the map is kept and drawn later. Marker selection lives in selectedMarker,
 * selectedVehicle and stopMarkerSelected and is carried across redraws, and marker icons are
 * rebuilt when the camera bearing turns by 5 degrees or more.
 */
package com.bralelio.moose.mooseui.features.livebuses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.models.vehicles.Vehicle;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.utils.LineListHelper;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.MarkerIconFactory;
import com.bralelio.moose.mooseui.utils.PlayServicesChecker;
import com.bralelio.moose.mooseui.view.LineListView;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Acts as its own marker, camera and info window listener; every marker callback tells markers
 * apart by the tag set when the marker was added, a Stop on the stop marker and a Vehicle on each
 * vehicle marker.
 */
public class LiveBusesActivity extends AppCompatActivity implements
        GoogleMap.InfoWindowAdapter,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener,
        LiveBusesPresenter.LiveBusesView,
        MapController.MapReadyListener {

    private static final String TAG = "LiveBusesActivity";
    /**
     * Extra keys written by newIntent and read back in onCreate; the two places must use the same
     * keys.
     */
    private static final String EXTRA_STOP_HREF = "EXTRA_STOP_HREF";
    private static final String EXTRA_STOP_NAME = "EXTRA_STOP_NAME";
    private static final String EXTRA_IS_LIVE = "EXTRA_IS_LIVE";

    @Inject
    public LiveBusesPresenter presenter;

    @Inject
    public MapController mapHelper;

    @Inject
    public FavouritesManager favouritesStore;

    /**
     * Run from the network-error snackbar; attaching again restarts the presenter's load for the
     * stop href read in onCreate.
     */
    private final Function0<kotlin.Unit> retryAction = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            presenter.attach(stopHref, LiveBusesActivity.this);
            return null;
        }
    };

    private String stopHref;
    private String stopName;
    private Vehicle selectedVehicle;

    /**
     * Latest vehicle list from the presenter; it stays null until the first showVehicles, and
     * while it is null the vehicle marker methods do nothing.
     */
    private List<Vehicle> vehicles;

    /**
     * Polylines currently on the map, kept so each redraw can remove them first; polylineOptions
     * holds what the presenter last sent.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    private List<PolylineOptions> polylineOptions = new ArrayList<>();

    private Marker stopMarker;
    private Stop stop;
    private TextView livePromptText;

    private View snackbarView;
    private View stopInformationView;
    private TextView commonNameText;
    private TextView standIndicatorText;
    private TextView linesServedText;
    private View linesServedContainer;
    private ImageView expandCollapseIcon;

    private final List<Marker> vehicleMarkers = new ArrayList<>();
    /**
     * selectedMarker is the marker whose info window is open; stopMarkerSelected tells whether it
     * is the stop marker, which controls the stop icon's selected style.
     */
    private Marker selectedMarker;
    boolean stopMarkerSelected = false;
    /**
     * Camera bearing the icons were last drawn for; icons are built relative to it, so it must
     * track the camera or they point the wrong way.
     */
    private float bearing;
    private SupportMapFragment mapFragment;
    private boolean linesExpanded = true;

    /**
     * Both strings must be non-null, or onCreate closes the screen at once; FLAG_ACTIVITY_NEW_TASK
     * lets a context that is not an activity start it.
     */
    public static Intent newIntent(Context context, String stopHref, String stopName, boolean isLive) {
        Intent intent = new Intent(context, LiveBusesActivity.class);
        intent.putExtra(EXTRA_STOP_HREF, stopHref);
        intent.putExtra(EXTRA_STOP_NAME, stopName);
        intent.putExtra(EXTRA_IS_LIVE, isLive);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything reads presenter, mapHelper or favouritesStore.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_live_buses_earlier);
        ActivityHelper.setupToolbar(this, true);
        snackbarView = findViewById(R.id.snackbar);
        livePromptText = findViewById(R.id.live_buses_prompt);
        stopInformationView = findViewById(R.id.stop_information);
        commonNameText = findViewById(R.id.stop_common_name);
        standIndicatorText = findViewById(R.id.stand_indicator);
        linesServedText = findViewById(R.id.lines_served);
        linesServedContainer = findViewById(R.id.lines_served_container);
        expandCollapseIcon = findViewById(R.id.expand_collapse_lines);

        Intent intent = getIntent();
        stopHref = intent.getStringExtra(EXTRA_STOP_HREF);
        stopName = intent.getStringExtra(EXTRA_STOP_NAME);
        // Without both extras there is no stop to load, so the screen closes instead of going on.
        if (stopHref == null || stopName == null) {
            finish();
            return;
        }
        // The flag only chooses the title; the presenter decides for itself whether live vehicles
        // are shown.
        boolean isLive = intent.getBooleanExtra(EXTRA_IS_LIVE, false);
        if (isLive) {
            setTitle(R.string.activity_live_buses_title);
        } else {
            setTitle(R.string.activity_routes_title);
        }

        // The map is only loaded when Play services are available; mapHelper later reports the
        // ready map through onSetupComplete.
        if (PlayServicesChecker.checkPlayServices(this, this, null, mapFragment != null ? mapFragment.getView() : null)) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment == null) {
                return;
            }
            mapHelper.loadMap(mapFragment, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause restarts loading and the presenter's refresh
        // timer each time the screen comes back to the front.
        presenter.attach(stopHref, this);
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers the map listeners, records the starting bearing and draws every layer from the
     * stored fields, because show* calls made before the map existed returned early without
     * drawing.
     */
    @Override
    public void onSetupComplete() {
        if (mapHelper.getMap() == null) {
            return;
        }
        mapHelper.getMap().setOnCameraMoveListener(this);
        mapHelper.getMap().setOnMarkerClickListener(this);
        mapHelper.getMap().setInfoWindowAdapter(this);
        mapHelper.getMap().setOnMapClickListener(this);
        bearing = mapHelper.getMap().getCameraPosition().bearing;
        updateMapPadding();
        refreshMap();
    }

    /**
     * Pads the top of the map by the height of the stop details and live prompt, so centred
     * markers are not hidden under them; the heights are 0 until those views are laid out, so it
     * is called again after the prompt appears and after the line list is resized.
     */
    private void updateMapPadding() {
        if (mapHelper.getMap() == null) {
            return;
        }
        int topInset = stopInformationView.getHeight() + livePromptText.getHeight();
        mapHelper.getMap().setPadding(0, topInset, 0, 0);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        clearSelection();
    }

    /**
     * Returning true consumes the click so the map's default handling does not also run; false
     * leaves markers this class did not add to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Undoes any previous selection first, which also puts the stop icon back to its normal
        // style.
        clearSelection();
        if (marker.equals(stopMarker)) {
            Stop tag = (Stop) marker.getTag();
            if (tag == null) {
                throw new IllegalStateException("Stop marker without tag");
            }
            stopMarkerSelected = true;
            selectedMarker = marker;
            // The selected icon uses the current camera bearing so it stays lined up with the
            // already rotated map.
            selectedMarker.setIcon(MarkerIconFactory.createStopMarker(this, true, true,
                    false, tag.getStopType(), tag.getBearing(), bearing));
            selectedMarker.showInfoWindow();

            moveCameraToSelection();
            return true;
        } else if (vehicleMarkers.contains(marker)) {
            Vehicle vehicle = (Vehicle) marker.getTag();
            if (vehicle == null) {
                throw new IllegalStateException("Bus marker without tag");
            }
            selectVehicleMarker(marker);
            return true;
        }
        return false;
    }

    /**
     * stopMarkerSelected must be cleared before setIcon, because stopIcon reads it to choose the
     * style; with no selection at all nothing changes.
     */
    private void clearSelection() {
        if (selectedMarker == null) {
            return;
        }
        if (stopMarkerSelected && stop != null) {
            stopMarkerSelected = false;
            selectedMarker.setIcon(stopIcon(stop));
        }
        if (selectedVehicle != null) {
            selectedVehicle = null;
        }
        selectedMarker = null;
    }

    /**
     * Recording the vehicle lets moveCameraToSelection follow it and lets updateVehicleMarkers
     * find the same bus again after markers are rebuilt.
     */
    private void selectVehicleMarker(Marker marker) {
        if (vehicles == null) {
            return;
        }

        Vehicle tag = (Vehicle) marker.getTag();
        if (tag == null) {
            throw new IllegalStateException("Bus marker without tag");
        }
        selectedVehicle = tag;
        selectedMarker = marker;
        stopMarkerSelected = false;

        selectedMarker.showInfoWindow();

        moveCameraToSelection();
    }

    /**
     * Returning null keeps the map's default info window frame, so only getInfoContents supplies
     * the inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Builds the window body from the marker's tag; for any other marker it returns null, which
     * leaves the map's default contents.
     */
    @Override
    public View getInfoContents(Marker marker) {
        if (marker.equals(stopMarker)) {
            View view = View.inflate(this, R.layout.journey_marker_info_stop, null);
            TextView name = view.findViewById(R.id.stop_name);
            Stop stop = (Stop) marker.getTag();
            if (stop == null) {
                throw new IllegalStateException("Stop marker without tag");
            }
            name.setText(stop.getCommonName());
            return view;
        } else if (vehicleMarkers.contains(marker)) {
            View view = View.inflate(this, R.layout.journey_marker_info_vehicle, null);
            TextView lineName = view.findViewById(R.id.line_name);
            TextView vehicleId = view.findViewById(R.id.vehicle_id);
            Vehicle vehicle = (Vehicle) marker.getTag();
            if (vehicle == null) {
                throw new IllegalStateException("Bus marker without tag");
            }
            lineName.setText(vehicle.getLine().getLineName());
            vehicleId.setText(getString(R.string.vehicle_number, vehicle.getProperties().getVehicle()));
            return view;
        }
        return null;
    }

    @Override
    public void onCameraMove() {
        if (mapHelper.getMap() == null) {
            return;
        }
        float newBearing = mapHelper.getMap().getCameraPosition().bearing;
        // Icons are rebuilt only once the bearing differs by 5 degrees or more from the last drawn
        // one: from 10, a move to 13 keeps the icons, and a later move to 16 redraws them, since
        // the stored bearing only changes on a redraw.
        if (Math.abs(bearing - newBearing) < 5) {
            return;
        }
        bearing = newBearing;
        refreshStopIcon();
        refreshVehicleIcons();
    }

    /**
     * Draws the stop first so selectedMarker can point at it, then the vehicles, whose redraw can
     * move the selection onto a bus, and moves the camera last to whichever is selected.
     */
    private void refreshMap() {
        updateStopMarker();
        updatePolylines();
        updateVehicleMarkers();
        moveCameraToSelection();
    }

    /**
     * A selected vehicle is centred at the current zoom; otherwise the stop is centred at zoom 14;
     * with neither, the camera stays where it is.
     */
    private void moveCameraToSelection() {
        if (mapHelper.getMap() == null) {
            return;
        }
        if (selectedVehicle != null) {
            mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(LatLngKt.toLatLng(selectedVehicle.getLocation()),
                    mapHelper.getMap().getCameraPosition().zoom));
        } else if (stopMarker != null) {
            mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(stopMarker.getPosition(), 14));
        }
    }

    public void updatePolylines() {
        if (mapHelper.getMap() == null) {
            return;
        }
        // An empty list leaves the lines already on the map in place.
        if (polylineOptions.isEmpty()) {
            return;
        }
        // The presenter sends its whole list each time, so the old lines are removed before
        // re-adding to avoid drawing each route twice.
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (PolylineOptions polylineOption : polylineOptions) {
            Polyline polyline = mapHelper.getMap().addPolyline(polylineOption);
            polylines.add(polyline);
        }
    }

    public void updateVehicleMarkers() {
        if (mapHelper.getMap() == null || vehicles == null) {
            return;
        }
        for (Marker vehicleMarker : vehicleMarkers) {
            vehicleMarker.remove();
        }
        vehicleMarkers.clear();
        for (Vehicle vehicle : vehicles) {
            // Markers are rebuilt from new Vehicle objects, so the selection is matched by the
            // vehicle id instead of by object.
            boolean wasSelected = selectedVehicle != null && selectedVehicle.getProperties().getVehicle().equals(vehicle.getProperties().getVehicle());
            Marker marker = mapHelper.getMap().addMarker(new MarkerOptions()
                    .position(LatLngKt.toLatLng(vehicle.getLocation()))
                    .icon(vehicleIcon(vehicle))
                    .anchor(0.5f, 0.5f)
                    .zIndex(1));
            marker.setTag(vehicle);
            vehicleMarkers.add(marker);
            // The old selected marker was removed above, so the selection moves to the new marker
            // and its info window opens again.
            if (wasSelected) {
                marker.showInfoWindow();
                selectedMarker = marker;
                selectedVehicle = vehicle;
            }
        }
    }

    /**
     * Only swaps icons on the existing markers, so positions, tags and open info windows stay as
     * they are while the map rotates.
     */
    private void refreshVehicleIcons() {
        if (mapHelper.getMap() == null || vehicles == null) {
            return;
        }
        for (Marker marker : vehicleMarkers) {
            Vehicle vehicle = (Vehicle) marker.getTag();
            if (vehicle == null) {
                throw new IllegalStateException("Bus marker without tag");
            }
            marker.setIcon(vehicleIcon(vehicle));
        }
    }

    /**
     * The icon combines the bus heading with the camera bearing, which is why it is rebuilt
     * whenever bearing changes.
     */
    private BitmapDescriptor vehicleIcon(Vehicle vehicle) {
        return MarkerIconFactory.createLiveBusMarker(this,
                vehicle.getLine().getLineName(),
                vehicle.getProperties().getBearing(),
                bearing,
                LineColours.getLineAccentColor(this, vehicle.getLine()),
                LineColours.getLineTextColor(this, vehicle.getLine()));
    }

    /**
     * Replaces the stop marker with a new one; stopMarkerSelected carries the selection over to
     * the new marker.
     */
    private void updateStopMarker() {
        if (mapHelper.getMap() == null || stop == null) {
            return;
        }
        if (stopMarker != null) {
            stopMarker.remove();
        }
        stopMarker = mapHelper.getMap().addMarker(new MarkerOptions()
                .position(LatLngKt.toLatLng(stop.getLocation().getCoordinates()))
                .icon(stopIcon(stop))
                .anchor(0.3f, 0.9f)
                .infoWindowAnchor(0.3f, 0));
        stopMarker.setTag(stop);
        if (stopMarkerSelected) {
            stopMarker.showInfoWindow();
            selectedMarker = stopMarker;
        }
    }

    private void refreshStopIcon() {
        if (mapHelper.getMap() == null || stop == null || stopMarker == null) {
            return;
        }
        stopMarker.setIcon(stopIcon(stop));
    }

    /**
     * Reads stopMarkerSelected and the favourites store on every call, so a change to either shows
     * only after the icon is built again here.
     */
    private BitmapDescriptor stopIcon(Stop stop) {
        return MarkerIconFactory.createStopMarker(this, true,
                stopMarkerSelected, favouritesStore.isFavouriteHref(stop.getUrl()),
                stop.getStopType(), stop.getBearing(), bearing);
    }

    @Override
    public void showStop(final Stop stop) {
        this.stop = stop;
        // A newly loaded stop starts out selected, so updateStopMarker opens its info window and
        // the camera centres on it.
        stopMarkerSelected = true;
        commonNameText.setText(this.stop.getCommonName());
        stopName = this.stop.getCommonName();
        if (this.stop.getIndicator() != null) {
            standIndicatorText.setText(this.stop.getIndicator());
            standIndicatorText.setVisibility(View.VISIBLE);
        } else {
            standIndicatorText.setVisibility(View.GONE);
        }
        if (!this.stop.getLines().isEmpty()) {
            linesExpanded = true; //default is expanded
            LineListHelper.showExpandableLineList(this, this.stop.getLines(), linesServedContainer, expandCollapseIcon);
            final LineListView lineList = linesServedContainer.findViewById(R.id.lines_container);
            // Posted so getRowCount is read after the line list has gone through layout.
            lineList.post(new Runnable() {
                @Override
                public void run() {
                    // The expand toggle only appears when the lines take more than one row.
                    if (lineList.getRowCount() > 1) {
                        expandCollapseIcon.setVisibility(View.VISIBLE);
                        expandCollapseIcon.setImageDrawable(ActivityCompat.getDrawable(expandCollapseIcon.getContext(), R.drawable.ic_expanded));
                        linesServedContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The icon is chosen from the state before the toggle: one visible
                                // row means the list is about to expand.
                                expandCollapseIcon.setImageDrawable(
                                        ActivityCompat.getDrawable(
                                                v.getContext(),
                                                lineList.getRowsVisible() == 1 ? R.drawable.ic_collapsed : R.drawable.ic_expanded
                                        ));
                                lineList.setRowsVisible(
                                        lineList.getRowsVisible() == 1 ? -1 : 1);
                                // The delay gives the resized list time to lay out before its new
                                // height is used for the map padding.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateMapPadding();
                                    }
                                }, 100);
                            }
                        });
                    }
                }
            });
        } else {
            linesServedContainer.setVisibility(View.GONE);
        }
        // Drawn here as well as in onSetupComplete, because the stop may arrive before or after
        // the map is ready.
        updateStopMarker();
    }

    @Override
    public void showLivePrompt() {
        livePromptText.setVisibility(View.VISIBLE);
        updateMapPadding();
    }

    @Override
    public void showPolylines(List<PolylineOptions> polylineOptions) {
        // Keeps the presenter's list itself; updatePolylines redraws all of it.
        this.polylineOptions = polylineOptions;
        updatePolylines();
    }

    @Override
    public void showVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
        updateVehicleMarkers();
    }

    @Override
    public void showError(String error) {
        // A null message from the presenter falls back to the generic error text.
        if (error == null) {
            error = getString(R.string.generic_unknown_error);
        }
        SnackbarHelper.createLongErrorSnackbar(this, snackbarView, error).show();
    }

    @Override
    public void showRetry() {
        SnackbarHelper.createNetworkErrorSnackbar(this, snackbarView, retryAction).show();
    }
}
