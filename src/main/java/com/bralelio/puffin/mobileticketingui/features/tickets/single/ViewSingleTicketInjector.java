package com.bralelio.puffin.mobileticketingui.features.tickets.single;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter;

/**
 * Hand-written setters that fill the activity's dependency fields; each must run before the
 * activity uses that field.
 */
public final class ViewSingleTicketInjector {


    /**
     * Stored in the activity's ticketStore field despite the method's name.
     */
    public static void injectSettingsStore(ViewSingleTicketActivity activity, TicketDatabase store) {
        activity.ticketStore = store;
    }


    public static void injectPermitHandler(ViewSingleTicketActivity activity, PermitsDatabase handler) {
        activity.permitsStore = handler;
    }

    public static void injectTicketApi(ViewSingleTicketActivity activity, TicketingRepository ticketApi) {
        activity.ticketApi = ticketApi;
    }

    /**
     * A HeartbeatPreferences is stored as the activity's sessionManager.
     */
    public static void injectSessionManager(ViewSingleTicketActivity activity, HeartbeatPreferences sessionManager) {
        activity.sessionManager = sessionManager;
    }


    /**
     * The PhotoPresenter becomes the activity's verificationPresenter.
     */
    public static void injectVerificationHandler(ViewSingleTicketActivity activity, PhotoPresenter handler) {
        activity.verificationPresenter = handler;
    }



}
