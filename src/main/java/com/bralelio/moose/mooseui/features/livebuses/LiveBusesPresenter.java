/*
 * Loads one stop and keeps its map data current: the stop itself, one route line per line with an
 * upcoming visit, and the live vehicles, passing each result to a LiveBusesView. attach starts a
 * cycle; the first cycle fetches the stop, later ones reuse it and fetch only stop visits and
 * vehicles. Journeys are fetched one at a time from pendingVisitIds, each callback starting the
 * next, and each line's route comes from its GeoJSON shape or, failing that, from its stops'
 * coordinates, with journeyDrawn tracking which lines are already drawn. The vehicle, error and
 * retry paths schedule the next cycle 10 seconds later through a Handler until detach sets stopped
 * and removes the pending task.
 */
package com.bralelio.moose.mooseui.features.livebuses;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.maps.model.PolylineOptions;
import com.bralelio.moose.mooseapi.StopVisitFilter;
import com.bralelio.moose.mooseapi.models.journeys.Journey;
import com.bralelio.moose.mooseapi.models.journeys.Visit;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit;
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisitsResponse;
import com.bralelio.moose.mooseapi.models.vehicles.Vehicle;
import com.bralelio.moose.mooseapi.models.vehicles.VehiclesResponse;
import com.bralelio.moose.mooseapi.providers.JourneyUseCase;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseui.utils.GeoJsonPolylines;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.moose.mooseui.utils.LineColours;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.callumtaylor.geojson.GeoJsonObject;

public class LiveBusesPresenter {

    private static final int AUTO_REFRESH_TIMEOUT = 10 * 1000; // 10 seconds

    @Inject
    public Context context;

    @Inject
    public StopFetcher stopRepository;

    @Inject
    public ShapeFetcher geoJsonRepository;

    @Inject
    public JourneyUseCase journeyRepository;

    @Inject
    public VehiclesUseCase vehicleRepository;

    private LiveBusesView view;
    private String stopHref;
    /**
     * Set by detach; refreshTask and scheduleRefresh check it, so callbacks that land after detach
     * do not start a new cycle.
     */
    private volatile boolean stopped = false;
    /**
     * A Handler made without a looper uses the creating thread's looper, so refreshTask runs on
     * that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (stopped)
                return;
            refresh();
        }
    };

    private Stop stop;
    /**
     * Journey hrefs still to fetch in this cycle, taken from the front by loadNextJourney.
     */
    private List<String> pendingVisitIds = new ArrayList<>();

    /**
     * The stop's vehicles href, or empty when it has none; empty skips vehicle fetching and the
     * live prompt.
     */
    private String stopCode = "";

    /**
     * Both maps are keyed by line id; journeyDrawn holds true once a polyline for that line has
     * been added and false while the line is known but not yet drawn.
     */
    private Map<String, String> geoJsonUrls = new HashMap<>();
    private Map<String, Boolean> journeyDrawn = new HashMap<>();

    private List<Vehicle> vehicles = new ArrayList<>();
    /**
     * Unlike vehicles, this list is never reset, so lines drawn in earlier cycles stay in what the
     * view receives.
     */
    private List<PolylineOptions> polylines = new ArrayList<>();

    /**
     * Clears stopped before refreshing so that a presenter reused after detach can schedule
     * refreshes again.
     */
    void attach(String stopHref, LiveBusesView view) {
        this.view = view;
        this.stopHref = stopHref;
        stopped = false;
        refresh();
    }

    private void refresh() {
        pendingVisitIds = new ArrayList<>();
        vehicles = new ArrayList<>();
        // The stop is cached after the first load, so only the first cycle fetches it;
        // onStopLoaded then starts the same two loads as the other branch.
        if (stop == null) {
            stopRepository.fetchStop(stopHref, onStopLoaded, onStopError, onRetry);
        } else {
            loadVehicles();
            stopRepository.fetchStopVisits(stop.getVisitsHref(), onStopVisits, onStopVisitsError, onRetry);
        }
    }

    /**
     * Cancels requests in flight and the pending refresh; stop, polylines and journeyDrawn are
     * kept, so the next attach reuses them instead of fetching the stop again.
     */
    void detach() {
        stopRepository.cancelRequests();
        journeyRepository.clear();
        vehicleRepository.clear();
        stopped = true;
        handler.removeCallbacks(refreshTask);
    }

    private final Function1<Stop, Unit> onStopLoaded = new Function1<Stop, Unit>() {
        @Override
        public Unit invoke(Stop stop) {
            LiveBusesPresenter.this.stop = stop;
            // A missing vehicles href becomes an empty string, so later isEmpty checks need no
            // null test.
            stopCode = LiveBusesPresenter.this.stop.getVehiclesHref() == null
                    ? "" : LiveBusesPresenter.this.stop.getVehiclesHref();
            view.showStop(LiveBusesPresenter.this.stop);
            stopRepository.fetchStopVisits(LiveBusesPresenter.this.stop.getVisitsHref(), onStopVisits, onStopVisitsError, onRetry);
            loadVehicles();
            return null;
        }
    };

    private final Function2<String, Integer, Unit> onStopError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String s, Integer integer) {
            view.showError(s);
            scheduleRefresh();
            return null;
        }
    };

    private final Function1<StopVisitsResponse, Unit> onStopVisits = new Function1<StopVisitsResponse, Unit>() {
        @Override
        public Unit invoke(StopVisitsResponse stopVisitsResponse) {
            // keep one journey per line
            ArrayList<StopVisit> visits = StopVisitFilter.filter(stopVisitsResponse.getVisits());
            // Only the first visit per line id with a journey href is queued: for visits on lines
            // A, A, B the hrefs of the first A and of B are queued.
            Set<String> addedLines = new HashSet<>();
            pendingVisitIds.clear();
            for (StopVisit visit : visits) {
                if (visit.getJourneyHref() != null && !addedLines.contains(visit.getLine().getLineId())) {
                    pendingVisitIds.add(visit.getJourneyHref());
                    addedLines.add(visit.getLine().getLineId());
                }
            }
            loadNextJourney();
            return null;
        }
    };

    private final Function2<String, Integer, Unit> onStopVisitsError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String s, Integer integer) {
            view.showError(s);
            scheduleRefresh();
            return null;
        }
    };

    private final Function1<Journey, Unit> onJourney = new Function1<Journey, Unit>() {
        @Override
        public Unit invoke(Journey journey) {

            if (journey.getEmbeddedLine() != null) {
                // The first journey seen for a line registers it as not yet drawn.
                if (!journeyDrawn.containsKey(journey.getEmbeddedLine().getLineId())) {
                    journeyDrawn.put(journey.getEmbeddedLine().getLineId(), false);
                }

                if (journey.getLink() != null) {
                    // The link's href is stored as the line's shape URL and its fetch started;
                    // loadGeoJsonRoute returns at once for lines already drawn.
                    geoJsonUrls.put(journey.getEmbeddedLine().getLineId(), journey.getLink().getHref());
                    loadGeoJsonRoute(journey);
                }
            }

            // The stop-to-stop polyline is a fallback used only when no shape URL exists for the
            // line and it is not yet drawn. A journey with no embedded line is skipped here.
            if (journey.getEmbeddedLine() != null
                    && (journey.getLink() == null || !geoJsonUrls.containsKey(journey.getEmbeddedLine().getLineId()))) {
                if (!journeyDrawn.containsKey(journey.getEmbeddedLine().getLineId()) || journeyDrawn.get(journey.getEmbeddedLine().getLineId()) == Boolean.FALSE) {

                    // A journey whose stops have no locations gives null, which leaves the line
                    // undrawn so a later journey can draw it.
                    PolylineOptions polyline = buildPolyline(journey);
                    if (polyline != null) {
                        polylines.add(polyline);
                        journeyDrawn.put(journey.getEmbeddedLine().getLineId(), true);
                        showGeoJson(null);
                    }
                }
            }

            // The next journey is fetched without waiting for the shape request, so shape
            // callbacks can arrive after the chain ends; each one sends the polylines to the view
            // again.
            loadNextJourney();
            return null;
        }
    };

    private final Function2<String, Integer, Unit> onJourneyError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String s, Integer integer) {
            view.showError(s);
            scheduleRefresh();
            return null;
        }
    };

    /**
     * Shows the retry prompt and also schedules the automatic refresh, so loading resumes even if
     * the user never taps it.
     */
    public final Function0<Unit> onRetry = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            view.showRetry();
            scheduleRefresh();
            return Unit.INSTANCE;
        }
    };

    /**
     * With an empty queue, sends the accumulated polylines and shows the live prompt for stops
     * with a vehicles href; otherwise removes one href and fetches it, and onJourney calls back
     * here, so the queue drains one request at a time.
     */
    private void loadNextJourney() {
        if (pendingVisitIds.isEmpty()) {
            view.showPolylines(polylines);
            if (!stopCode.isEmpty()) {
                view.showLivePrompt();
            }
            return;
        }
        String journeyHref = pendingVisitIds.remove(0);
        journeyRepository.fetchJourney(journeyHref, onJourney, onJourneyError, onRetry);
    }

    private final Function1<VehiclesResponse, Unit> onVehicles = new Function1<VehiclesResponse, Unit>() {
        @Override
        public Unit invoke(VehiclesResponse vehiclesResponse) {
            vehicles.addAll(vehiclesResponse.getVehicles());
            // The view gets only this response's vehicles; a successful vehicle load is what
            // schedules the next cycle for stops with a vehicles href.
            view.showVehicles(vehiclesResponse.getVehicles());
            scheduleRefresh();
            return null;
        }
    };

    private final Function2<String, Integer, Unit> onVehiclesError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String s, Integer integer) {
            view.showError(s);
            scheduleRefresh();
            return null;
        }
    };

    /**
     * For stops without a vehicles href the next cycle is scheduled here instead of in onVehicles,
     * and the view gets the list reset in refresh.
     */
    private void loadVehicles() {
        if (stopCode.isEmpty()) {
            scheduleRefresh();
            view.showVehicles(vehicles);
            return;
        }
        vehicleRepository.fetchVehicles(stopCode, onVehicles, onVehiclesError, onRetry);
    }

    /**
     * Joins the journey's stop locations in visit order, skipping stops without one; for visits at
     * A, an unlocated stop and C it gives a two-point line A to C, and with no located stop it
     * returns null.
     */
    private PolylineOptions buildPolyline(Journey journey) {
        if (journey.getEmbeddedLine() == null) {
            return null;
        }
        int color = LineColours.getLineDarkAccentColor(context,
                journey.getEmbeddedLine());
        PolylineOptions polyline = new PolylineOptions().color(color);
        polyline.width(5);
        boolean polylineIsSet = false;
        for (Visit visit : journey.getVisits()) {
            if (visit.getStop().getLocation() == null)
                continue;
            polyline.add(LatLngKt.toLatLng(visit.getStop().getLocation()));
            polylineIsSet = true;
        }
        if (!polylineIsSet) {
            return null;
        }
        return polyline;
    }

    private void loadGeoJsonRoute(final Journey journey) {

        if (journey.getEmbeddedLine() == null) {
            return;
        }

        // Returns without fetching for lines with no shape URL, lines onJourney has not registered
        // and lines already drawn.
        if (!geoJsonUrls.containsKey(journey.getEmbeddedLine().getLineId())
                || !journeyDrawn.containsKey(journey.getEmbeddedLine().getLineId())
                || journeyDrawn.get(journey.getEmbeddedLine().getLineId()) == Boolean.TRUE) {
            return;
        }
        geoJsonRepository.fetchShape(geoJsonUrls.get(journey.getEmbeddedLine().getLineId()), new Function1<GeoJsonObject, Unit>() {
                    @Override
                    public Unit invoke(GeoJsonObject geoJsonObject) {
                        // The line is marked drawn as soon as the shape arrives, before its
                        // polylines are built.
                        journeyDrawn.put(journey.getEmbeddedLine().getLineId(), true);
                        ArrayList<PolylineOptions> polylinesFromGeoJson = GeoJsonPolylines.toPolylines(geoJsonObject);
                        // A shape with no usable lines falls back to the stop-to-stop line.
                        if (polylinesFromGeoJson.isEmpty()) {
                            polylines.add(buildPolyline(journey));
                        } else {
                            for (PolylineOptions polylineOption : polylinesFromGeoJson) {
                                // Each shape part gets the line's dark accent colour and width 5,
                                // the same style as the stop-to-stop line.
                                polylineOption.color(LineColours.getLineDarkAccentColor(context,
                                        journey.getEmbeddedLine()));
                                polylineOption.width(5);
                                polylines.add(polylineOption);
                            }
                        }

                        showGeoJson(geoJsonObject);
                        return null;
                    }
                },
                new Function2<String, Integer, Unit>() {
                    @Override
                    public Unit invoke(String s, Integer integer) {
                        // When the shape fetch fails, the stop-to-stop line is drawn instead, and
                        // showError still schedules the next refresh.
                        PolylineOptions polyline = buildPolyline(journey);
                        if (polyline != null) {
                            polylines.add(polyline);
                            journeyDrawn.put(journey.getEmbeddedLine().getLineId(), true);
                            showGeoJson(null);
                        }
                        showError(s);
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Resetting to false lets the next cycle's journey request this line's
                        // shape again.
                        journeyDrawn.put(journey.getEmbeddedLine().getLineId(), false);
                        showRetry();
                        return null;
                    }
                });
    }

    /**
     * Implemented by the screen; showPolylines always receives the presenter's whole accumulated
     * list, so the view must replace rather than add.
     */
    public interface LiveBusesView {

        void showStop(Stop stop);

        void showPolylines(List<PolylineOptions> polylineOptions);

        void showVehicles(List<Vehicle> vehicles);

        void showError(String error);

        void showRetry();

        void showLivePrompt();
    }

    /**
     * Ignores its argument and sends the full polyline list again.
     */
    public void showGeoJson(GeoJsonObject geoJsonObject) {
        view.showPolylines(polylines);
    }

    public void showError(String error) {
        view.showError(error);
        scheduleRefresh();
    }

    public void showRetry() {
        view.showRetry();
        scheduleRefresh();
    }

    /**
     * Removing the pending task first means several callbacks in one cycle, such as a vehicle
     * result and a shape error, leave one refresh 10 seconds after the last of them.
     */
    private void scheduleRefresh() {
        if (stopped) return;
        handler.removeCallbacks(refreshTask);
        stopped = false;
        handler.postDelayed(refreshTask, AUTO_REFRESH_TIMEOUT);
    }
}
