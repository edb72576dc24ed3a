/*
 * Configuration screen for a new favourite-stop widget. onCreate marks the result as cancelled,
 * reads the widget id, wires a spinner and a confirm button, then fetches each saved favourite
 * stop asynchronously. Each fetched stop is added to stops, and its label to names, in the same
 * callback. Confirming passes the selected stop to saveStop, which stores it, asks the provider to
 * redraw, and returns the id as the result.
 */
package com.bralelio.moose.mooseui.features.widget.favouritestop;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.bralelio.android.baseapi.models.Link;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.explore.ExploreActivity;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Chooses which favourite stop a new favourite-stop widget shows. With no favourite stops it
 * offers to open the app.
 */
public class FavouriteStopWidgetConfigurationActivity extends AppCompatActivity {
    public FavouritesManager favourites;
    public FavouriteStopWidgetStore widgetStore;
    public StopFetcher stopFetcher;

    /**
     * Kept parallel to names: both grow in the same callback, so spinner position i is the stop at
     * index i here.
     */
    private final List<Stop> stops = new ArrayList<>();
    private ArrayAdapter<String> names;
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_widget_favourite_stop_configuration_earlier);
        // Set first, so leaving by back, or any finish before saveStop, reports a cancelled
        // configuration, and the widget host does not add the widget.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Without a valid id there is no widget to configure, so the screen closes with the
        // cancelled result.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        Spinner spinner = findViewById(R.id.spinner);
        Button configure = findViewById(R.id.configure);
        names = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>());
        spinner.setAdapter(names);
        // Stays disabled until the spinner reports a selection, which needs at least one fetched
        // stop.
        configure.setEnabled(false);
        configure.setOnClickListener(v -> saveStop(stops.get(spinner.getSelectedItemPosition())));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                configure.setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                configure.setEnabled(false);
            }
        });
        findViewById(R.id.launch_app).setOnClickListener(v -> {
            LegacyAnalyticsEvents.trackAppLaunchedFromWidgetSettings("FavouriteStopWidgetConfigurationActivity", this);
            startActivity(new Intent(this, ExploreActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });

        // Visibility follows the saved links, not the fetched stops. If links exist but every
        // fetch fails, the spinner shows empty and the button stays disabled.
        List<Link> links = favourites.loadFavourites().getStops();
        findViewById(R.id.empty_layout).setVisibility(links.isEmpty() ? View.VISIBLE : View.GONE);
        spinner.setVisibility(links.isEmpty() ? View.GONE : View.VISIBLE);
        configure.setVisibility(links.isEmpty() ? View.GONE : View.VISIBLE);
        for (Link link : links) {
            // One fetch runs per link. The error and no-argument callbacks do nothing, so a
            // failing stop is simply left out, and stops are listed in the order their callbacks
            // arrive.
            stopFetcher.fetchStop(link.getHref(), stop -> {
                stops.add(stop);
                // A stop named "High Street" with indicator "B" is listed as "High Street (B)";
                // with a null indicator only the name is shown.
                names.add(stop.getIndicator() == null ? stop.getCommonName() : stop.getCommonName() + " (" + stop.getIndicator() + ")");
                return Unit.INSTANCE;
            }, (message, code) -> Unit.INSTANCE, () -> Unit.INSTANCE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.trackActivity(this);
    }

    private void saveStop(Stop stop) {
        widgetStore.saveStop(appWidgetId, stop.getUrl(), stop.getCommonName(), stop.getIndicator());
        AnalyticsEvents.logStopWidgetAdded(this, stop);
        LegacyAnalyticsEvents.trackFavouriteStopWidgetAdded(stop.getCommonName(), stop.getUrl(), "FavouriteStopWidget", this);

        // This explicit update broadcast makes FavouriteStopWidgetProvider.onUpdate draw the new
        // widget from the store at once, which is why the stop is saved before it.
        Intent update = new Intent(this, FavouriteStopWidgetProvider.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        sendBroadcast(update);

        // RESULT_OK carrying the same widget id confirms the configuration to the host and
        // replaces the cancelled result set in onCreate.
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        finish();
    }
}
