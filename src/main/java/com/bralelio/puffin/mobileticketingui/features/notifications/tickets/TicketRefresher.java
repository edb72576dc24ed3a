/*
 * Fetches the user's tickets from the server and keeps the local store and the notification jobs
 * in line with the result. refresh starts the request only when the user is logged in and tickets
 * are already stored. On success the callbacks save the tickets, schedule or cancel the next
 * heartbeat and reschedule both notification jobs. On failure they retry in the next heartbeat
 * window, or on a 401 update the widget and stop each module in AppConfig's release items.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.app.Application;
import android.content.Context;

import com.bralelio.injection.AppConfig;
import com.bralelio.ui.Module;
import com.bralelio.puffin.mobileticketingapi.TicketFilters;
import com.bralelio.puffin.mobileticketingapi.facade.TicketsRequest;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitMigrator;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils;
import com.bralelio.userui.menu.CacheClearingTask;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

public final class TicketRefresher {

    private static final String TAG = "a";

    @Inject
    public TicketsRequest api;

    @Inject
    public TicketDatabase ticketStore;

    @Inject
    public PermitsDatabase permitsRepository;

    @Inject
    public HeartbeatPreferences heartbeatPrefs;

    @Inject
    public Context context;

    private final Function1<UserTicketsResponse, Unit> onSuccess = new Function1<UserTicketsResponse, Unit>() {
        @Override
        public Unit invoke(UserTicketsResponse response) {
            ArrayList<UserTicket> trips = TicketFilters.filterTickets(response.getTickets());

            // The refresh time is stored before the notification jobs are rescheduled below, since
            // findHeartbeatTime computes the heartbeat time from the last refresh date.
            heartbeatPrefs.setLastRefreshDate(new DateTime());
            heartbeatPrefs.setDatabaseCleared(false);
            PermitMigrator.migrate(permitsRepository, ticketStore);
            ticketStore.saveTickets(trips);
            permitsRepository.getPermits();

            // An empty list cancels the heartbeat, so background refreshing resumes only after
            // something else schedules it again.
            if (!trips.isEmpty()) {
                HeartbeatJobService.scheduleWakeUpAndRefresh(context);
            } else {
                HeartbeatJobService.cancel(context);
            }
            HeartbeatNotificationJobService.schedule(context);
            ExpiredTicketNotificationJobService.schedule(context);
            return null;
        }
    };

    private final Function2<String, Integer, Unit> onError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer code) {
            // code is unboxed for this comparison, so it must not be null. A 401 schedules no
            // further heartbeat, while any other error retries in 12 to 14 hours.
            if (code == 401) {
                onUnauthorized();
            } else {
                HeartbeatJobService.scheduleWakeUpAndRefresh(context);
            }
            return null;
        }
    };

    private final Function0<Unit> onRetry = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // A retry is pushed to the next heartbeat window rather than run at once.
            HeartbeatJobService.scheduleWakeUpAndRefresh(context);
            return null;
        }
    };

    /**
     * Fills the injected fields; they are null until this returns, and the callbacks read them
     * when invoked.
     */
    public TicketRefresher(Application app) {
        AppGraph.getInstance(app).getComponent().inject(this);
    }

    public void refresh() {
        // Without a login or stored tickets there is nothing to refresh, so the heartbeat job is
        // cancelled.
        if (CacheClearingTask.isLoggedIn(context) && ticketStore.hasTickets()) {
            api.retrieveTickets(onSuccess, onError, onRetry);
        } else {
            HeartbeatJobService.cancel(context);
        }
    }

    private void onUnauthorized() {
        TicketWidgetUtils.requestUpdate(context);
        for (Module module : AppConfig.getInstance().getReleaseItems()) {
            module.stop();
        }
    }
}
