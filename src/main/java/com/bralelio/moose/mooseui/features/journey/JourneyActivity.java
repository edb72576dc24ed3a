/*
 * Shows one transit journey: it reads the journey link, line and starting stop from the launching
 * intent, loads the journey, its route shape, the starting stop and live vehicles, and publishes
 * each result as an event on the Otto bus for other subscribers to draw. Loading is driven by
 * three flags (journeyLoaded, shapeLoaded, stopLoaded), so each loadData call requests only what
 * is still missing, and a saved journey from storage skips the journey request entirely. Vehicles
 * are re-polled every 10 seconds while the activity is resumed, and onPause cancels requests and
 * the pending refresh. The activity also handles toggling an arrival notification for one visit,
 * which saves or removes the journey in local storage.
 */
package com.bralelio.moose.mooseui.features.journey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.bralelio.moose.mooseapi.providers.JourneyUseCase;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseapi.models.journeys.Journey;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.models.vehicles.VehiclesResponse;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.features.journey.events.JourneyGeometry;
import com.bralelio.moose.mooseui.features.journey.events.JourneyRetrieved;
import com.bralelio.moose.mooseui.features.journey.events.RefreshRequested;
import com.bralelio.moose.mooseui.features.journey.events.StopItem;
import com.bralelio.moose.mooseui.features.journey.events.VehiclesUpdated;
import com.bralelio.moose.mooseui.features.journey.events.VisitNotificationToggled;
import com.bralelio.moose.mooseui.features.notifications.GeoFenceHelper;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.utils.PromptPreferences;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;
import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;
import com.bralelio.ui.CancelConfirmDialog;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DrawableUtils;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.callumtaylor.geojson.GeoJsonObject;

public class JourneyActivity extends AppCompatActivity {
    private static final String TAG = "JourneyActivity";

    @Inject public Bus bus;

    @Inject public JourneyUseCase journeyService;

    @Inject public ShapeFetcher shapeService;

    @Inject public PinnedJourneysDatabase journeyStorage;

    @Inject public VehiclesUseCase vehiclesService;

    @Inject public StopFetcher stopService;

    @Inject public PromptPreferences notificationGate;

    // UI
    private View toolbar;

    private ImageView backButton;
    private TextView lineTitle;
    private ImageView sliceImage;
    private View snackbarView;

    // Data that comes in
    private String journeyLink;

    /**
     * Passed both into the stored journey and as the key for the stop request in loadData.
     */
    private String startingStop;
    private Line line;

    /**
     * Non-null once it is read from storage in onCreate or built in onJourneyLoaded; loadVehicles,
     * the shape request and the notification handlers all depend on it.
     */
    private PinnedJourney journeyItem;

    private GeoJsonObject shape;
    private Stop selectedStop;

    // Vehicle Auto Refresh
    private volatile boolean paused = false;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * refreshTask runs there.
     */
    private final Handler handler = new Handler();
    private final Runnable refreshTask =
            new Runnable() {
                @Override
                public void run() {
                    // A refresh that fires after onPause does nothing, and nothing is fetched
                    // until onResume calls loadData again.
                    if (paused) return;
                    loadData();
                }
            };

    // Loading
    private boolean journeyLoaded = false;

    /**
     * Each flag is set only by its success callback, so after a failure the next loadData call,
     * including the periodic vehicle refresh, requests the item again.
     */
    private boolean shapeLoaded = false;
    private boolean stopLoaded = false;

    /**
     * Used as the action of the network-error snackbar; it reruns the whole loadData pass, which
     * skips whatever has already loaded.
     */
    private final Function0<Unit> retryAction =
            new Function0<Unit>() {
                public Unit invoke() {
                    loadData();
                    return null;
                }
            };

    // Callbacks
    private final Function1 onJourneyLoaded =
            new Function1<Journey, Unit>() {

                // Builds the pinned journey from the network response, marks it loaded and then
                // restarts loadData so the dependent requests can run.
                @Override
                public Unit invoke(Journey journey) {
                    journeyLoaded = true;
                    // An absent embedded line gives an empty title and a null line link, and an
                    // absent self link gives a null href, so fromJourney receives those values in
                    // place of nulls from the response.
                    journeyItem =
                            PinnedJourney.fromJourney(
                                    journey,
                                    journeyLink,
                                    journey.getEmbeddedLine() == null
                                            ? ""
                                            : journey.getEmbeddedLine().getLineTitle(),
                                    startingStop,
                                    JourneyActivity.this,
                                    journey.getEmbeddedLine() == null
                                            ? null
                                            : journey.getEmbeddedLine().getPrimaryUrl(),
                                    journey.getLink() == null ? null : journey.getLink().getHref());

                    bus.post(new JourneyRetrieved(journeyItem));
                    // With journeyLoaded now true, this second pass takes the shape branch and,
                    // because journeyItem is set, loadVehicles finally requests vehicles.
                    loadData();
                    return null;
                }
            };

    private final Function2 onJourneyFailed =
            new Function2<String, Integer, Unit>() {
                @Override
                public Unit invoke(String message, Integer code) {
                    // The error code is not used; only the message is shown, with a generic text
                    // when none is given.
                    if (message == null) {
                        message = getString(R.string.generic_unknown_error);
                    }

                    SnackbarHelper.createLongErrorSnackbar(
                                    JourneyActivity.this, snackbarView, message)
                            .show();

                    return null;
                }
            };

    /**
     * Passed as the journey request's third callback; it shows a network-error snackbar whose
     * retry reruns loadData through retryAction.
     */
    public final Function0<Unit> onRetry = new Function0<Unit>() {
        public Unit invoke() {
            SnackbarHelper.createNetworkErrorSnackbar(JourneyActivity.this, snackbarView, retryAction).show();
            return Unit.INSTANCE;
        }
    };

    /**
     * Each successful vehicle response is published and then schedules the next poll ten seconds
     * later.
     */
    private final Function1 onVehiclesLoaded =
            new Function1<VehiclesResponse, Unit>() {
                public Unit invoke(VehiclesResponse vehicles) {
                    bus.post(new VehiclesUpdated(vehicles.getVehicles()));
                    scheduleRefresh();
                    return null;
                }
            };

    private final Function2 onVehiclesFailed =
            new Function2<String, Integer, Unit>() {
                @Override
                public Unit invoke(String message, Integer code) {
                    // Rescheduling on failure too keeps polling going after a failed request.
                    scheduleRefresh();
                    return null;
                }
            };

    private final Function0 onVehiclesComplete =
            new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    scheduleRefresh();
                    return null;
                }
            };

    private final Function1 onShapeLoaded =
            new Function1<GeoJsonObject, Unit>() {
                @Override
                public Unit invoke(GeoJsonObject geoJson) {
                    // Kept so the shapeEvent producer can replay the geometry to subscribers that
                    // register later.
                    shape = geoJson;
                    shapeLoaded = true;
                    bus.post(new JourneyGeometry(geoJson));
                    return null;
                }
            };

    private final Function2 onShapeFailed =
            new Function2<String, Integer, Unit>() {
                @Override
                public Unit invoke(String message, Integer code) {
                    // The flag stays false, so the next loadData pass requests the shape again.
                    return null;
                }
            };

    private final Function1 onStopLoaded =
            new Function1<Stop, Unit>() {
                @Override
                public Unit invoke(Stop stop) {
                    // Stored for stopEvent, which replays it to subscribers that register later.
                    selectedStop = stop;
                    stopLoaded = true;
                    bus.post(new StopItem(selectedStop));
                    return null;
                }
            };

    // region Life-Cycle

    public static Intent newIntentForLine(
            Context context, String journeyLink, Line line, String startingStop) {
        // Adds the Line itself as a parcelable extra, which gives applyTheme its colours;
        // newIntent alone sends only the title.
        Intent intent = newIntent(context, journeyLink, line.getLineTitle(), startingStop);
        intent.putExtra("EXTRA_LINE", line);
        return intent;
    }

    public static Intent newIntent(
            Context context, String journeyLink, String lineTitle, String startingStop) {
        Intent intent = new Intent(context, JourneyActivity.class);
        intent.putExtra("EXTRA_JOURNEY_LINK", journeyLink);
        intent.putExtra("EXTRA_LINE_TITLE", lineTitle);
        intent.putExtra("EXTRA_STARTING_STOP", startingStop);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because the storage and bus fields are used further down in
        // onCreate.
        AppComponentHolder.getInstance(this.getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_journey_earlier);

        // find views
        toolbar = findViewById(R.id.journey_toolbar);
        backButton = findViewById(R.id.journey_toolbar_back);
        lineTitle = findViewById(R.id.journey_line_title);
        sliceImage = findViewById(R.id.journey_slice);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        JourneyActivity.this.finish();
                    }
                });

        snackbarView = findViewById(R.id.snackbar);

        // process intent
        Intent intent = getIntent();
        // The extra keys here must match those written by newIntent and newIntentForLine.
        journeyLink = intent.getStringExtra("EXTRA_JOURNEY_LINK");
        startingStop = intent.getStringExtra("EXTRA_STARTING_STOP");
        line = intent.getParcelableExtra("EXTRA_LINE");
        String title = intent.getStringExtra("EXTRA_LINE_TITLE");

        // Without a journey link there is nothing to load, so the activity closes before any view
        // setup that depends on data.
        if (journeyLink == null) {
            finish();
            return;
        }

        // A journey saved in storage is used directly, which marks it loaded and skips the network
        // fetch in loadData.
        if (journeyStorage.hasJourney(journeyLink)) {
            journeyItem = journeyStorage.getJourney(journeyLink);
            journeyLoaded = journeyItem != null;

            // journeyLoaded stays false if getJourney returned null. In that case loadData
            // fetches the journey from the network instead.
            if (journeyItem != null && !journeyItem.getVisits().isEmpty()) {
                // The stored journey is published only when it has visits; the journeyEvent
                // producer can still replay it on bus registration.
                bus.post(new JourneyRetrieved(journeyItem));
            }
        }

        lineTitle.setText(title);

        // Runs after storage is read so the stored journey's colours can be used when no Line
        // extra was passed.
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering first lets Otto call the @Produce methods, so subscribers get any data
        // already loaded before loadData starts new requests.
        bus.register(this);
        loadData();
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
        // Clearing the services and cancelling stop requests keeps callbacks from running while
        // the bus is unregistered.
        journeyService.clear();
        vehiclesService.clear();
        stopService.cancelRequests();

        // Together these stop the refresh loop; scheduleRefresh clears the flag again when a
        // vehicle callback arrives.
        paused = true;
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Picks toolbar colours from the Line extra first, then from the stored journey, then from the
     * app's default primary style, and tints the title and back arrow with the chosen foreground
     * colour.
     */
    private void applyTheme() {
        int backgroundColour;
        int foregroundColour;

        if (line != null) {
            backgroundColour = LineColours.getLineAccentColor(this, line);
            foregroundColour = LineColours.getLineTextColor(this, line);
        } else if (journeyItem != null) {
            backgroundColour = journeyItem.getLineBackground();
            foregroundColour = journeyItem.getLineForeground();
        } else {
            backgroundColour = ContextCompat.getColor(this, R.color.passenger_primary_normal);
            foregroundColour =
                    DrawableUtils.getTextStyleColor(
                            this,
                            R.style.PassengerPrimaryTextPrimary,
                            R.color.passenger_light_primary_text);
        }

        ActivityHelper.applyToolbarColor(this, toolbar, backgroundColour);

        lineTitle.setTextColor(foregroundColour);

        backButton.setImageDrawable(
                DrawableUtils.getTintedDrawable(
                        this, R.drawable.ic_arrow_back, foregroundColour));

        // The slice needs a line background colour or a journey; for example, a Line without
        // colours but with a journey present takes its slice colour from the journey.
        boolean hasLineColor =
                line != null
                        && line.getLineColours() != null
                        && line.getLineColours().getBackground() != null;

        // The slice is shown only when the app module enables it; otherwise it is hidden
        // regardless of colours.
        if (AppModule.getInstance().isSliceEnabled() && (hasLineColor || journeyItem != null)) {
            int sliceColour;
            if (hasLineColor) {
                sliceColour = LineColours.getLineSecondaryColor(this, line);
            } else {
                sliceColour = journeyItem.getLineSecondaryBackground();
            }

            sliceImage.setImageDrawable(
                    DrawableUtils.getTintedDrawable(this, R.drawable.slice, sliceColour));

            sliceImage.setVisibility(View.VISIBLE);
        } else {
            sliceImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each pass fetches the journey if missing, otherwise the shape if the journey has a shapes
     * link, and always the stop until it loads, then tries vehicles.
     */
    private void loadData() {
        if (!journeyLoaded) {
            journeyService.fetchJourney(journeyLink, onJourneyLoaded, onJourneyFailed, onRetry);
        } else {
            // The shape request waits for the journey, because its link comes from journeyItem; a
            // journey with no shapes link never requests a shape.
            if (!shapeLoaded && journeyItem.getShapesLink() != null) {
                shapeService.fetchShape(
                        journeyItem.getShapesLink(), onShapeLoaded, onShapeFailed, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
            }
        }

        // Stop failures and completion are ignored here, so a stop that fails is retried on every
        // later pass.
        if (!stopLoaded) {
            stopService.fetchStop(
                    startingStop, onStopLoaded, new Function2<String, Integer, Unit>() {
                        @Override
                        public Unit invoke(String message, Integer code) {
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return null;
                        }
                    });
        }

        loadVehicles();
    }

    private void loadVehicles() {
        // Vehicles need the journey's vehicles link, so the first pass before the journey arrives
        // requests none and schedules no refresh.
        if (journeyItem == null || journeyItem.getVehiclesLink() == null) {
            return;
        }

        vehiclesService.fetchVehicles(
                journeyItem.getVehiclesLink(), onVehiclesLoaded, onVehiclesFailed, onVehiclesComplete);
    }

    // endregion

    // region Events

    @Subscribe
    public void notificationSelected(final VisitNotificationToggled event) {
        // Toggles arriving before any journey is loaded are dropped.
        if (journeyItem == null) return;

        // The explanatory dialog appears once: the preference is marked before showing it, so
        // cancelling still counts as shown, and only confirming applies the toggle.
        if (notificationGate.isDestinationAlertShown()) {
            applyNotificationSelection(event);
        } else {
            notificationGate.markDestinationAlertShown();
            new CancelConfirmDialog(
                            this,
                            new CancelConfirmDialog.ConfirmationListener() {
                                @Override
                                public void onConfirm() {
                                    applyNotificationSelection(event);
                                }

                                @Override
                                public void onCancel() {}
                            },
                            getString(R.string.destination_dialog_title),
                            getString(R.string.destination_dialog_description),
                            getString(R.string.destination_dialog_confirm),
                            getString(R.string.generic_cancel))
                    .show();
        }
    }

    private void applyNotificationSelection(VisitNotificationToggled event) {
        // Enabling requires notifications allowed, location permission and GPS on, checked in that
        // order; the first failing check shows its dialog and leaves every visit unchanged.
        if (event.isEnabled()) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                LegacyAnalyticsEvents.trackNotificationsBlocked("JourneyActivity", this);
                new CancelConfirmDialog(
                                this,
                                null,
                                null,
                                getString(R.string.dialog_notification_alert_blocked),
                                getString(R.string.ok),
                                null)
                        .show();
                return;
            }

            if (!GpsUtils.hasLocationPermission(this)) {
                new CancelConfirmDialog(
                                this,
                                null,
                                null,
                                getString(R.string.dialog_notification_alert_permission),
                                getString(R.string.ok),
                                null)
                        .show();
                return;
            }

            if (!GpsUtils.isGpsEnabled(this)) {
                new CancelConfirmDialog(
                                this,
                                null,
                                null,
                                getString(R.string.dialog_notification_alert_gps_off),
                                getString(R.string.ok),
                                null)
                        .show();
                return;
            }
        }

        // The event's visit is matched by reference, and every other visit is cleared, so at most
        // one visit in the journey notifies.
        for (PinnedVisit visit : journeyItem.getVisits()) {
            if (visit == event.getVisit()) {
                visit.setNotify(event.isEnabled());
            } else {
                visit.setNotify(false);
            }
        }

        // The journey is always removed first and saved again only when enabling, so turning a
        // notification off also drops the stored journey.
        journeyStorage.removeJourney(journeyLink);

        if (event.isEnabled()) {
            journeyStorage.saveJourney(journeyItem);
            SnackbarHelper.createSuccessSnackbar(
                            this, snackbarView, getString(R.string.alert_set))
                    .show();
        }

        // Subscribers are asked to redraw after the visit flags change.
        bus.post(new RefreshRequested());

        // Only the constructor call is needed here, since the instance is not kept.
        new GeoFenceHelper(this);
    }

    @Produce
    public JourneyRetrieved journeyEvent() {
        // Returning null makes Otto skip the event, so no journey event is replayed before the
        // journey has loaded; the other two producers follow the same rule.
        if (!journeyLoaded) return null;
        return new JourneyRetrieved(journeyItem);
    }

    @Produce
    public JourneyGeometry shapeEvent() {
        if (!shapeLoaded) return null;
        return new JourneyGeometry(shape);
    }

    @Produce
    public StopItem stopEvent() {
        if (!stopLoaded) return null;
        return new StopItem(selectedStop);
    }

    // endregion

    // region Helpers

    private void scheduleRefresh() {
        // Removing the pending task first keeps at most one refresh queued even when several
        // vehicle callbacks arrive.
        handler.removeCallbacks(refreshTask);

        paused = false;

        // The refresh interval is 10 * 1000 milliseconds, that is ten seconds.
        handler.postDelayed(refreshTask, 10 * 1000);
    }

    // endregion
}
