/*
 * Stores two on/off notification preferences in a private SharedPreferences file; both read false
 * until they are set.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationSettings {

    private final SharedPreferences prefs;

    public NotificationSettings(Context context) {
        prefs = context.getSharedPreferences("com.bralelio.puffin.mobileticketingui.notification_settings", Context.MODE_PRIVATE);
    }

    boolean isTicketExpiryEnabled() {
        return prefs.getBoolean("TICKET_EXPIRY_NOTIFICATIONS", false);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a read straight after
     * this call already sees the new value.
     */
    void setTicketExpiryEnabled(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TICKET_EXPIRY_NOTIFICATIONS", b);
        editor.apply();
    }

    boolean isHeartbeatEnabled() {
        return prefs.getBoolean("HEARTBEAT_NOTIFICATIONS", false);
    }

    void setHeartbeatEnabled(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HEARTBEAT_NOTIFICATIONS", b);
        editor.apply();
    }
}
