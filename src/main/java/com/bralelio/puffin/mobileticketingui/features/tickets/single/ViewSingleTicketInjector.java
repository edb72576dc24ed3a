/*
 * Static setters that place the single-ticket activity's dependencies directly into its fields:
 * ticket and permits stores, ticketing repository, heartbeat preferences and photo presenter. Each
 * setter only assigns, so it must run before the activity first reads that field. Nothing here
 * checks for null, and a repeated call simply replaces the earlier value.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.single;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter;

public final class ViewSingleTicketInjector {


    public static void injectTicketStore(ViewSingleTicketActivity activity, TicketDatabase ticketStore) {
        activity.ticketStore = ticketStore;
    }


    public static void injectPermitsStore(ViewSingleTicketActivity activity, PermitsDatabase permitsStore) {
        activity.permitsStore = permitsStore;
    }

    public static void injectTicketApi(ViewSingleTicketActivity activity, TicketingRepository ticketApi) {
        activity.ticketApi = ticketApi;
    }

    public static void injectHeartbeatPreferences(ViewSingleTicketActivity activity, HeartbeatPreferences heartbeatPreferences) {
        activity.heartbeatPreferences = heartbeatPreferences;
    }


    public static void injectPhotoPresenter(ViewSingleTicketActivity activity, PhotoPresenter photoPresenter) {
        activity.photoPresenter = photoPresenter;
    }



}
