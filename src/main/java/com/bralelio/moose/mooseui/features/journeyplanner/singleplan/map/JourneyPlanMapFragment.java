/*
 * Shows a journey plan on a Google map alongside a swipeable pager of step cards, and keeps the
 * selected step in step between the two. The plan list, a selected step index and a response link
 * arrive as Otto bus events, which are only received between onResume and onPause. Map loading
 * goes through MapController, and its onSetupComplete callback wires the click listeners and the
 * pager. After that, refreshMap redraws every marker and polyline from scratch and animates the
 * camera to the selected step. Marker clicks, walk polyline clicks, pager swipes and bus events
 * all update selectedIndex and then call refreshMap.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.DestinationItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.GetOffItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.OriginItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.TransitItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.WalkItem;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.MarkerIconFactory;
import com.bralelio.moose.mooseui.utils.PlayServicesChecker;
import com.bralelio.moose.mooseui.utils.WrapContentHeightViewPager;
import com.bralelio.ui.PageChangeAdapter;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DrawableUtils;
import com.bralelio.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.callumtaylor.geojson.LngLatAlt;

public class JourneyPlanMapFragment extends Fragment implements MapController.MapReadyListener {

    private static final String TAG = "b";

    /**
     * Child map fragment, looked up by id in onViewCreated. It stays null if the Play Services
     * check fails, and then the map is never loaded.
     */
    private SupportMapFragment mapFragment;

    private WrapContentHeightViewPager pager;
    private CirclePageIndicator indicator;

    private JourneyPlanStepAdapter adapter;

    /**
     * Steps from the latest onPlan event, null until the first one arrives; every drawing method
     * returns early while it is null.
     */
    private List<PlanStep> plans;

    /**
     * Map each drawn marker and each clickable polyline back to its position in plans, so a map
     * click can select that step. Both maps are emptied on every refreshMap, because clearing the
     * map discards the objects used as keys.
     */
    private final Map<Marker, Integer> markerIndices = new HashMap<>();
    private final Map<Polyline, Integer> polylineIndices = new HashMap<>();
    /**
     * Index into plans of the highlighted step, shared by the pager, the marker and polyline
     * styling and the camera. moveCameraToSelected ignores any value at or past the end of plans.
     */
    private int selectedIndex = 0;

    /**
     * Public so that JourneyPlanMapInjector can assign them during the inject call in onAttach.
     */
    public Bus bus;
    public MapController mapManager;

    public static JourneyPlanMapFragment newInstance() {
        return new JourneyPlanMapFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come first because onViewCreated uses mapManager and onResume registers
        // with bus.
        AppComponentHolder.getInstance(getActivity().getApplication()).getComponent().inject(this);
        // Created once per attach, before any view exists; setupPager later attaches it to the
        // pager, and onPlan feeds it steps.
        adapter = new JourneyPlanStepAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_plan_map_earlier, container, false);
        pager = view.findViewById(R.id.pager);
        indicator = view.findViewById(R.id.indicators);
        return view;
    }

    @Override
    public void onViewCreated(View addPadding, Bundle savedInstanceState) {
        super.onViewCreated(addPadding, savedInstanceState);
        // The map fragment's view is passed to the checker only if one is already known from an
        // earlier view creation.
        View mapView = mapFragment != null ? mapFragment.getView() : null;
        // The map is looked up and loaded only when the check passes. This fragment is passed as
        // the MapReadyListener, so setup continues in onSetupComplete.
        if (PlayServicesChecker.checkPlayServices(getActivity(), null, addPadding, mapView)) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            if (mapFragment == null) {
                return;
            }

            mapManager.loadMap(mapFragment, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so bus events only reach this fragment while it
        // is resumed.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // My-location is turned off in onDestroy, not in onPause, so it stays on while the
        // fragment is merely paused.
        mapManager.disableMyLocation();
    }

    /**
     * Does nothing until MapController has a map, because the listeners are set on that map
     * instance.
     */
    private void addMapClickListeners() {
        if (mapManager.getMap() == null) {
            return;
        }

        mapManager.getMap().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers are stored in markerIndices. Returning true consumes the click, so
                // the map's default behaviour of centring the camera and opening an info window is
                // skipped.
                selectedIndex = markerIndices.get(marker);
                pager.setCurrentItem(selectedIndex);
                refreshMap();
                return true;
            }
        });

        mapManager.getMap().setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // Only walk polylines are clickable and indexed, so the lookup is null-checked.
                Integer index = polylineIndices.get(polyline);

                if (index != null) {
                    selectedIndex = index;
                    pager.setCurrentItem(selectedIndex);
                    refreshMap();
                }
            }
        });
    }

    @Override
    public void onSetupComplete() {
        // Stops if the map is not available or the fragment is no longer ready for UI work, so the
        // pager and listeners are never wired against a detached fragment.
        if (mapManager.getMap() == null || !ActivityHelper.isFragmentReady(JourneyPlanMapFragment.this)) {
            return;
        }

        addMapClickListeners();
        setupPager();
        // Restores the previous selection on the freshly adapted pager before the first redraw.
        pager.setCurrentItem(selectedIndex);
        refreshMap();
    }

    private void setupPager() {
        pager.setAdapter(adapter);
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mapManager.getMap() != null) {
                    // Runs on every layout pass. For example, a 300 px pager plus a 24 px
                    // indicator gives 324 px of bottom map padding, so camera moves and map
                    // controls are kept above the overlaid pager.
                    int pagerAndIndicatorHeight = pager.getHeight() + indicator.getHeight();
                    mapManager.getMap().setPadding(0, 0, 0, pagerAndIndicatorHeight);
                }
            }
        });
        // Keeps two pages on each side of the current one alive, rather than re-inflating them as
        // the user swipes.
        pager.setOffscreenPageLimit(2);
        pager.setClipToPadding(false);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.journey_planner_plan_map_pager_adjustment));
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new PageChangeAdapter() {

            @Override
            public void onPageSelected(int position) {
                // The last page is the feedback prompt and has no map step
                if (plans == null || position != plans.size()) {
                    // With five steps, pages 0 to 4 select a step, while page 5 (the feedback
                    // card) leaves the selection and the map unchanged.
                    selectedIndex = position;
                    refreshMap();
                }
            }
        });
    }

    private void refreshMap() {
        if (mapManager.getMap() == null 
                || plans == null) {
            return;
        }

        // Everything is redrawn rather than updated in place, because marker icons and walk
        // colours depend on selectedIndex.
        mapManager.getMap().clear();

        markerIndices.clear();
        polylineIndices.clear();

        // Markers and polylines must be rebuilt before the camera moves; the camera only reads
        // plans and selectedIndex.
        addMarkers();
        addPolylines();
        moveCameraToSelected();
    }

    private void addMarkers() {
        if (mapManager.getMap() == null 
                || this.plans == null) {
            return;
        }

        // Walk steps get no marker. Their selection is shown by the colour of their polyline
        // instead.
        for (PlanStep plan : plans) {
            if (plan.getType() == StepType.Walk) {
                continue;
            }

            Marker marker;
            LatLng position;
            int colour;

            // This is the step's position in plans, which matches both its pager page and the
            // value stored in markerIndices.
            int index = plans.indexOf(plan);
            boolean selected = selectedIndex == index;

            // The default colour is only kept for origin and destination markers. Board and
            // get-off markers use the line's dark accent instead.
            colour = ContextCompat.getColor(getContext(), R.color.passenger_dark_primary_text);
            if (plan.getType() == StepType.StopBoard) {
                TransitItem stopStep = (TransitItem) plan;
                Line line = stopStep.getLine();
                colour = LineColours.getLineDarkAccentColor(getContext(), line);
                position = stopStep.getLatLng();
            } else if (plan.getType() == StepType.StopGetOff) {
                GetOffItem stopStep = (GetOffItem) plan;
                Line line = stopStep.getLine();
                colour = LineColours.getLineDarkAccentColor(getContext(), line);
                position = stopStep.getLocation();
            } else if (plan.getType() == StepType.LeaveAt) {
                OriginItem originStep = (OriginItem) plan;
                position = originStep.getLocation();
            } else {
                DestinationItem destinationStep = (DestinationItem) plan;
                position = destinationStep.getLocation();
            }

            // The 0.5/0.5 anchor centres the circle icon on the stop position. The selected flag
            // is passed to the icon factory so the highlighted step's marker looks different.
            marker = mapManager.getMap().addMarker(new MarkerOptions()
                    .position(position)
                    .icon(MarkerIconFactory.createScaledCircleMarker(getActivity(), selected, colour))
                    .anchor(0.5f, 0.5f));
            markerIndices.put(marker, index);
        }
    }

    /**
     * Draws one polyline per Walk and StopBoard step; origin, destination and get-off steps
     * contribute only markers.
     */
    private void addPolylines() {
        if (mapManager.getMap() == null 
                || this.plans == null) {
            return;
        }

        for (int i = 0; i < plans.size(); ++i) {
            PlanStep plan = plans.get(i);

            if (plan.getType() == StepType.LeaveAt
                    || plan.getType() == StepType.Destination) {
                continue;
            }

            int index = plans.indexOf(plan);
            PolylineOptions options = new PolylineOptions();
            if (plan.getType() == StepType.Walk) {
                options.color(ContextCompat.getColor(getActivity(),
                        R.color.passenger_dark_tertiary_text));

                // A selected walk replaces the grey tertiary colour with the accent colour from
                // the text style.
                if (selectedIndex == index) {
                    options.color(DrawableUtils.getTextStyleColor(getActivity(),
                            R.style.PassengerBaseAccentedTextPrimary, R.color.passenger_accent_primary_text));
                }

                WalkItem walkStep = (WalkItem) plan;
                for (LngLatAlt point : walkStep.getPoints()) {
                    options.add(LatLngKt.toLatLng(point));
                }

                Polyline polyline = mapManager.getMap().addPolyline(options);
                // Walk lines are made clickable and indexed so that tapping one selects its step.
                polyline.setClickable(true);
                polylineIndices.put(polyline, index);
            } else if (plan.getType() == StepType.StopBoard) {
                TransitItem stopStep = (TransitItem) plan;
                Line line = stopStep.getLine();

                options.color(LineColours.getLineDarkAccentColor(getContext(), line));

                for (LngLatAlt point : stopStep.getPoints()) {
                    options.add(LatLngKt.toLatLng(point));
                }

                // Transit polylines are neither clickable nor indexed, so tapping them changes
                // nothing.
                mapManager.getMap().addPolyline(options);
            }
        }
    }

    private void moveCameraToSelected() {
        if (mapManager.getMap() == null 
                || this.plans == null
                || selectedIndex >= plans.size()) {
            return;
        }

        // A walk is framed by fitting all of its points; every other step type is centred on a
        // single point at zoom 16.
        PlanStep plan = plans.get(selectedIndex);
        if (plan.getType() == StepType.Walk) {
            WalkItem walkStep = (WalkItem) plan;
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            for (LngLatAlt point : walkStep.getPoints()) {
                boundsBuilder.include(LatLngKt.toLatLng(point));
            }

            // The 100 px inset is applied inside whatever bottom padding the pager layout listener
            // has already set on the map.
            mapManager.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
        } else {
            LatLng position = null;
            switch (plan.getType()) {
                case LeaveAt:
                    OriginItem originStep = (OriginItem) plan;
                    position = originStep.getLocation();
                    break;

                case Destination:
                    DestinationItem destinationStep = (DestinationItem) plan;
                    position = destinationStep.getLocation();
                    break;

                case StopBoard:
                    TransitItem stopStep = (TransitItem) plan;
                    position = stopStep.getLatLng();
                    break;

                case StopGetOff:
                    GetOffItem getOffStep = (GetOffItem) plan;
                    position = getOffStep.getLocation();
                    break;
                default:
                    break;
            }

            // The default case leaves position null, so the camera stays where it is.
            if (position != null) {
                mapManager.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
            }
        }
    }

    @Subscribe
    public void onPlan(ArrayList<PlanStep> plans) {
        // A new plan replaces the list and the adapter's pages, then triggers a redraw.
        // selectedIndex is not reset, so the same index is highlighted in the new list.
        this.plans = plans;
        adapter.setPlans(plans);
        refreshMap();
    }

    @Subscribe public void onPlanStep(Integer index) {
        // Selects a step requested from elsewhere over the bus, moving the pager and redrawing the
        // map the same way a map click does.
        selectedIndex = index;
        pager.setCurrentItem(selectedIndex);
        refreshMap();
    }

    @Subscribe public void onResponseLink(String responseLink) {
        // The link is only read by the adapter when building the feedback text, so no redraw is
        // needed.
        adapter.setResponseLink(responseLink);
    }
}
