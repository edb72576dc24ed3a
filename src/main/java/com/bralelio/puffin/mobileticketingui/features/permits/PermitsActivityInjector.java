/*
 * Static setters that assign the repository and the permits database to a PermitsActivity's public
 * fields, so that code outside the activity can fill them before it uses them.
 */
package com.bralelio.puffin.mobileticketingui.features.permits;

import androidx.annotation.NonNull;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;

/**
 * Sets the injected fields of PermitsActivity.
 */
public final class PermitsActivityInjector {

    public static void setApi(@NonNull final PermitsActivity activity, @NonNull final TicketingRepository api) {
        activity.permitsApi = api;
    }

    public static void setPermitsDatabase(@NonNull final PermitsActivity activity, @NonNull final PermitsDatabase permitsDatabase) {
        activity.permitsDatabase = permitsDatabase;
    }
}
