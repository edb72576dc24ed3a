/*
 * Posts the arrival notification for a pinned journey. It logs the event to both analytics
 * trackers, then shows a notification whose tap opens DestinationSuccessActivity with the journey
 * link, line title and both stops.
 */
package com.bralelio.moose.mooseui.features.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.ui.NotificationHelper;

public final class DestinationNotifier
{

	static void showDestinationNotification(Context context, String journeyLink, String lineTitle, String startingStopHref, String startingStopName, String destinationStopHref, String destinationStopName)
	{
		AnalyticsEvents.logDestinationNotificationShown(destinationStopName);
		LegacyAnalyticsEvents.trackDestinationNotificationSent(context);
		Intent destinationIntent = DestinationSuccessActivity.createIntent(context, journeyLink, lineTitle, startingStopHref, startingStopName, destinationStopHref, destinationStopName);
		// Request code 0 with FLAG_UPDATE_CURRENT makes a later call update the extras of a
		// matching existing pending intent instead of creating another one. FLAG_IMMUTABLE keeps
		// those extras from being changed by whoever sends it.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, destinationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The notification id is fixed, so a newer destination alert replaces one that is still
		// showing. Auto-cancel removes the notification once it is tapped.
		com.bralelio.ui.NotificationHelper.showNotification(context, 258789, NotificationHelper.createBuilder(context, "destination_channel").setAutoCancel(true).setSmallIcon(R.drawable.ic_notification_bus_stop).setContentTitle((CharSequence) context.getString(R.string.notification_destination)).setContentIntent(pendingIntent).build());
	}
}
