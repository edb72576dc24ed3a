/*
 * Registers the notification channel that AppUpdateInterceptor posts update notifications to. It
 * does nothing below Android O.
 */
package com.bralelio.appupdate;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bralelio.android.baseapi.R;
import com.bralelio.ui.NotificationHelper;

public final class AppUpdateNotificationChannel {

    public static void createNotificationChannel(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Channels not supported
            return;
        }

        // The id "update_channel" must match the one in
        // AppUpdateInterceptor.showUpdateNotification. Low importance means the notification makes
        // no sound.
        NotificationHelper.createChannel(
                context,
                "update_channel",
                context.getString(R.string.update_notification_channel_name),
                context.getString(R.string.update_notification_channel_description),
                androidx.core.content.ContextCompat.getColor(context, R.color.app_update_notification_lights_colour_default),
                NotificationManager.IMPORTANCE_LOW
        );
    }
}
