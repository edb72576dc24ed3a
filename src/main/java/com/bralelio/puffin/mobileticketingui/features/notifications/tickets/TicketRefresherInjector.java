/*
 * Static setters that each assign one of TicketRefresher's five public injected fields directly.
 * refresh and its callbacks read api, ticketStore, permitsRepository, heartbeatPrefs and context,
 * so all five must be set before refresh is called.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.content.Context;

import com.bralelio.puffin.mobileticketingapi.facade.TicketsRequest;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

public final class TicketRefresherInjector {
    public static void setApi(TicketRefresher ticketRefresher, TicketsRequest api) {
        ticketRefresher.api = api;
    }

    public static void setTicketStore(TicketRefresher ticketRefresher, TicketDatabase ticketStore) {
        ticketRefresher.ticketStore = ticketStore;
    }

    public static void setPermitsRepository(TicketRefresher ticketRefresher, PermitsDatabase permitsRepository) {
        ticketRefresher.permitsRepository = permitsRepository;
    }

    public static void setHeartbeatPrefs(TicketRefresher ticketRefresher, HeartbeatPreferences heartbeatPrefs) {
        ticketRefresher.heartbeatPrefs = heartbeatPrefs;
    }

    /**
     * This context is later handed to the job schedulers and to the widget update request.
     */
    public static void setContext(TicketRefresher ticketRefresher, Context context) {
        ticketRefresher.context = context;
    }
}
