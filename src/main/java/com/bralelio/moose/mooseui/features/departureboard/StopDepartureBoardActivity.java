/*
 * Runs a fixed chain: newIntent stores the stop URL and name as extras, and onCreate injects the
 * public fields through the app component, builds the toolbar and list, and starts loadStop.
 * loadStop saves the fetched stop, binds the favourite star and alert banner, and only then calls
 * loadVisits, which reads the saved stop's visits link. Every outcome of both requests ends in
 * showState, which sets the progress bar and the message view.
 */
package com.bralelio.moose.mooseui.features.departureboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.state.FeedbackPromptStore;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisitsResponse;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.disruptions.DisruptionAlertHelper;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

import kotlin.Unit;

/**
 * Live departures for one stop: the stop is fetched by its URL, then its visits link, and the
 * visits are listed. The star adds or removes the stop from the favourites.
 */
public class StopDepartureBoardActivity extends AppCompatActivity {
    /**
     * Keys shared by newIntent and the reads in onCreate and loadStop; renaming one side alone
     * makes getStringExtra return null.
     */
    private static final String EXTRA_STOP_URL = "stop_url";
    private static final String EXTRA_STOP_NAME = "stop_name";

    /**
     * Public and never assigned in this class; onCreate relies on the component's inject(this)
     * call to fill them before use.
     */
    public StopFetcher stopRepository;
    public FavouritesManager favouriteStore;
    public FeedbackPromptStore feedbackPromptStore;
    public PromptPreferences promptPreferences;
    public DisruptionCache disruptionCache;

    private StopVisitAdapter adapter;
    /**
     * Null until the stop fetch succeeds; loadVisits and the star's click handler read it, and
     * both are reached only after that success.
     */
    private Stop stop;

    public static Intent newIntent(Context context, String stopUrl, String stopName) {
        Intent intent = new Intent(context, StopDepartureBoardActivity.class);
        intent.putExtra(EXTRA_STOP_URL, stopUrl);
        intent.putExtra(EXTRA_STOP_NAME, stopName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: promptPreferences is read later in this method and
        // stopRepository in loadStop.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_stop_departure_board);

        Toolbar toolbar = findViewById(R.id.default_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra's name is the first title; a successful fetch replaces it with the stop's
        // common name.
        setTitle(getIntent().getStringExtra(EXTRA_STOP_NAME));

        adapter = new StopVisitAdapter(this, this);
        RecyclerView recycler = findViewById(R.id.departures);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        findViewById(R.id.departure_board_info).setOnClickListener(v -> new DepartureBoardInfoDialog(this).show());
        if (promptPreferences.shouldShowDepartureBoardPrompt()) {
            promptPreferences.dismissDepartureBoardPrompt();
            new DepartureBoardInfoDialog(this).show();
        }
        // Runs on every onCreate, including recreation, because nothing is restored from
        // savedInstanceState.
        loadStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadStop() {
        showState(true, null);
        // Three callbacks: success, an error with a message and code, and a failure with no
        // details; each returns Unit.INSTANCE because they implement Kotlin function types from
        // Java.
        stopRepository.fetchStop(getIntent().getStringExtra(EXTRA_STOP_URL), result -> {
            stop = result;
            setTitle(result.getCommonName());
            adapter.setOriginStop(result.getUrl());
            bindFavourite();
            DisruptionAlertHelper.bindAlertBanner(findViewById(R.id.alert_container), disruptionCache, result, null);
            // showState is not called on this path, so the spinner stays up until loadVisits
            // reports.
            loadVisits();
            return Unit.INSTANCE;
        }, (message, code) -> {
            // Only the message is used; the code is ignored and the spinner hidden.
            showState(false, message);
            return Unit.INSTANCE;
        }, () -> {
            showState(false, getString(R.string.generic_network_error));
            return Unit.INSTANCE;
        });
    }

    private void loadVisits() {
        stopRepository.fetchStopVisits(stop.getVisitsHref(), (StopVisitsResponse response) -> {
            adapter.updateVisits(response.getVisits(), false);
            // Zero visits shows the departure_board_empty text; any visits pass null and hide the
            // message, e.g. 3 visits leave only the list.
            showState(false, response.getVisits().isEmpty() ? getString(R.string.departure_board_empty) : null);
            return Unit.INSTANCE;
        }, (message, code) -> {
            showState(false, message);
            return Unit.INSTANCE;
        }, () -> {
            showState(false, getString(R.string.generic_network_error));
            return Unit.INSTANCE;
        });
    }

    private void bindFavourite() {
        ImageView favourite = findViewById(R.id.favourite);
        favourite.setVisibility(View.VISIBLE);
        favourite.setSelected(favouriteStore.isFavouriteHref(stop.getUrl()));
        favourite.setOnClickListener(v -> {
            // Membership is read from the store on each click, not from the star, so the toggle
            // follows the store if it changed elsewhere.
            if (favouriteStore.isFavouriteHref(stop.getUrl())) {
                favouriteStore.removeFavourite(stop);
                AnalyticsEvents.logStopFavouriteRemoved(this, stop);
            } else {
                favouriteStore.addFavourite(stop);
                AnalyticsEvents.logStopFavourited(this, stop);
            }
            favourite.setSelected(favouriteStore.isFavouriteHref(stop.getUrl()));
        });
    }

    /**
     * The two arguments are independent: null hides the message view and any other message shows
     * it, while loading alone controls the spinner.
     */
    private void showState(boolean loading, String message) {
        ProgressBar progress = findViewById(R.id.progress_bar);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        TextView empty = findViewById(R.id.empty_view);
        empty.setText(message);
        empty.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
