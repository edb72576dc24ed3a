/*
 * Shows how long ago tickets were last refreshed and whether that age counts as a good or bad
 * connection, and lets the user refresh manually. A tap on the refresh button swaps it for a
 * progress bar and calls fetchUserTickets with a success, a server-error and a network-error
 * callback. The two error paths restore the button, redraw the status and show a snackbar. Success
 * stores the filtered tickets and the refresh time, reschedules the heartbeat and expired-ticket
 * notification jobs, and then chains a permits fetch. updateHeartbeatStatus reads only
 * heartbeatPreferences, so it is called after each outcome and on every resume. Repository work is
 * disposed on pause and both stores are closed on destroy.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bralelio.puffin.mobileticketingapi.TicketFilters;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.ExpiredTicketNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.HeartbeatNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitMigrator;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.RefreshAgeFormatter;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DrawableUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

public class HeartbeatAboutActivity extends AppCompatActivity {
    private static final String TAG = "HeartbeatAboutActivity";

    private View snackbarView;
    private ImageView statusIcon;
    private Button refreshButton;
    private ProgressBar progressBar;

    private TextView heartbeatTitle;

    /**
     * These fields are filled by the inject call in onCreate. They are null before it and must not
     * be touched earlier.
     */
    @Inject public TicketingRepository ticketSyncer;
    @Inject public TicketDatabase ticketStore;
    @Inject public PermitsDatabase permitStore;
    @Inject public HeartbeatPreferences heartbeatPreferences;

    /**
     * Success path. The preferences are updated before updateHeartbeatStatus, so the title shows
     * the new refresh time rather than the old one. PermitMigrator.migrate runs before the fresh
     * tickets are saved.
     */
    private final Function1<UserTicketsResponse, Unit> ticketsCallback = new Function1<UserTicketsResponse, Unit>() {
        @Override
        public Unit invoke(final UserTicketsResponse userTicketsResponse) {
            final ArrayList<UserTicket> tickets = TicketFilters.filterTickets(userTicketsResponse.getTickets());
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            // Records the current moment as the last refresh. The status checks in
            // updateHeartbeatStatus measure their elapsed times from this value.
            heartbeatPreferences.setLastRefreshDate(new DateTime());
            heartbeatPreferences.setDatabaseCleared(false);
            PermitMigrator.migrate(permitStore, ticketStore);
            ticketStore.saveTickets(tickets);
            updateHeartbeatStatus();
            HeartbeatNotificationJobService.schedule(HeartbeatAboutActivity.this);
            ExpiredTicketNotificationJobService.schedule(HeartbeatAboutActivity.this);
            // Permits are requested only after a successful ticket fetch. Their error and empty
            // outcomes go to no-op callbacks, so a permits failure is silent and does not touch
            // the UI.
            ticketSyncer.fetchUserPermits(permitsCallback, permitsErrorCallback, emptyCallback);
            return null;
        }
    };

    /**
     * Server-reported failure. The last refresh date is left untouched, so the status still
     * reflects the previous successful refresh.
     */
    private final Function2<String, Integer, Unit> ticketsErrorCallback = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(final String errorMessage, final Integer errorCode) {
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            updateHeartbeatStatus();
            String message = errorMessage;
            // A null message from the repository falls back to the generic unknown-error text, so
            // the snackbar is never empty.
            if (message == null) {
                message = getString(R.string.generic_unknown_error);
            }
            SnackbarHelper.createLongErrorSnackbar(HeartbeatAboutActivity.this, snackbarView, message).show();
            return null;
        }
    };

    /**
     * Network failure. It restores the same UI as the server-error path but always shows the
     * generic network-error text.
     */
    private final Function0<Unit> networkErrorCallback = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            updateHeartbeatStatus();
            SnackbarHelper.createLongErrorSnackbar(HeartbeatAboutActivity.this, snackbarView, getString(R.string.generic_network_error)).show();
            return null;
        }
    };

    private final Function1<PermitsResponse, Unit> permitsCallback = new Function1<PermitsResponse, Unit>() {
        @Override
        public Unit invoke(final PermitsResponse permitsResponse) {
            // Stores the permits returned by the chained fetch. Nothing on screen depends on them.
            permitStore.savePermits(permitsResponse.getPermits());

            return null;
        }
    };

    /**
     * Permit errors are ignored, because the ticket refresh has already succeeded and been shown.
     */
    private final Function2<String, Integer, Unit> permitsErrorCallback = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(final String errorMessage, final Integer statusCode) {
            return null;
        }
    };

    /**
     * No-op used as the third callback of fetchUserPermits.
     */
    private final Function0<Unit> emptyCallback = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return null;
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGraph.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_heartbeat_about_earlier);
        ActivityHelper.setup(this, true);

        // All views are looked up here, before setupRefreshButton. The click listener and every
        // callback dereference them.
        snackbarView = findViewById(R.id.snackbar);
        statusIcon = findViewById(R.id.heartbeat_status_icon);
        heartbeatTitle = findViewById(R.id.heartbeat_title);
        refreshButton = findViewById(R.id.refresh_heartbeat_button);
        progressBar = findViewById(R.id.heartbeat_progress_bar);

        setupRefreshButton();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The status is recomputed on each resume so that the age text and icon catch up with time
        // spent away from the screen.
        updateHeartbeatStatus();
        EventLogger.logScreenView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disposes repository work on every pause. This pairs with the fetch started from the
        // refresh button.
        ticketSyncer.dispose();
    }

    @Override
    protected void onDestroy() {
        // Both stores are closed before super.onDestroy. Neither may be used after this point.
        ticketStore.close();
        permitStore.close();

        super.onDestroy();
    }

    private void setupRefreshButton() {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                EventLogger.logRefreshConnectionPress((Context) HeartbeatAboutActivity.this);
                TicketAnalytics.trackHeartbeatRefreshTapped("HeartbeatAboutActivity", HeartbeatAboutActivity.this);
                // The button is hidden while a request is in flight, so a second tap cannot start
                // a parallel fetch. Every callback passed here shows it again.
                refreshButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                ticketSyncer.fetchUserTickets(ticketsCallback, ticketsErrorCallback, networkErrorCallback);
            }
        });
        // Starts with the spinner hidden so that only the refresh button is visible until the user
        // taps it.
        progressBar.setVisibility(View.GONE);
    }

    private void updateHeartbeatStatus() {
        final DateTime lastRefresh = heartbeatPreferences.getLastRefreshDate();
        // With no stored refresh date the title is blanked rather than formatted.
        if (lastRefresh != null) {
            heartbeatTitle.setText(RefreshAgeFormatter.formatRefreshAge(this, lastRefresh));
        } else {
            heartbeatTitle.setText("");
        }

        // If any one of the three preference checks is true, the error icon, error-coloured title
        // and "unavailable" content description are used. Only when all three are false is the
        // good state shown.
        if (heartbeatPreferences.isLastRefreshInFuture() || heartbeatPreferences.hasThreeDaysElapsed() || heartbeatPreferences.hasTenMinutesElapsed()) {
            DrawableUtils.setImageResource(statusIcon, R.drawable.ic_connection_bad, getResources().getColor(R.color.passenger_error_normal));
            heartbeatTitle.setTextColor(ContextCompat.getColor(this, R.color.passenger_error_normal));
            statusIcon.setContentDescription(getString(R.string.content_description_heartbeat_connection_unavailable));
        } else {
            DrawableUtils.setImageResource(statusIcon, R.drawable.ic_connection_good, getResources().getColor(R.color.passenger_success_normal));
            heartbeatTitle.setTextColor(ContextCompat.getColor(this, R.color.passenger_dark_primary_text));
            statusIcon.setContentDescription(getString(R.string.content_description_heartbeat_connection_ok));
        }
    }
}
