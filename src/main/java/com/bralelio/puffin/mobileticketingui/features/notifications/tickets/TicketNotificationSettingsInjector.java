/*
 * Sets the activity's settings field to the given NotificationSettings by direct assignment.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

public final class TicketNotificationSettingsInjector {
    public static void inject(TicketNotificationSettingsActivity activity, NotificationSettings settings) {
        activity.settings = settings;
    }
}
