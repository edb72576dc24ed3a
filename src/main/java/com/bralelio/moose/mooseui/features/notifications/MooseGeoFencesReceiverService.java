/*
 * Handles geofence entry events. It collects the triggered stop hrefs and finds the first pinned
 * journey with a matching visit. It then removes that journey, alerts the watch, posts the
 * destination notification, and rebuilds the remaining fences through a new GeoFenceHelper. On API
 * 26 and above it first goes into the foreground on a minimum-importance channel, since
 * GeoFenceHelper starts it as a foreground service. Most paths end with stopSelf.
 */
package com.bralelio.moose.mooseui.features.notifications;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;
import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;
import com.bralelio.moose.watchapi.transport.WatchNotifier;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MooseGeoFencesReceiverService extends IntentService
{

	public MooseGeoFencesReceiverService()
	{
		super(TAG);
	}

	/**
	 * Filled by the component's inject call in onCreate, before any intent is handled.
	 */
	public PinnedJourneysDatabase journeyStorage;
	private static final String TAG = "MooseGeoFencesReceiverService";

	public void onCreate()
	{
		super.onCreate();
		AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			if(notificationManager == null)
				return;
			String appChannelId = "geofencing";
			// The channel is created only when it does not exist yet; later starts reuse it.
			if(notificationManager.getNotificationChannel(appChannelId) == null)
				notificationManager.createNotificationChannel(new NotificationChannel(appChannelId, "Proximity service", NotificationManager.IMPORTANCE_MIN));
			android.app.Notification notification = (new NotificationCompat.Builder(this, appChannelId)).setContentTitle("Proximity service").setContentText("Checking distance to notified stop").setSmallIcon(R.drawable.ic_notification_bus_stop).build();
			// A service started with getForegroundService has to call startForeground soon after
			// starting, so this runs in onCreate before any intent is processed.
			startForeground(1, notification);
		}
		// With notifications blocked there is nothing to show, so the service stops right away
		// after the foreground call.
		if(!NotificationManagerCompat.from(this).areNotificationsEnabled())
		{
			LegacyAnalyticsEvents.trackNotificationsBlocked("MooseGeoFencesReceiverService", this);
			stopSelf();
		}
	}

	protected void onHandleIntent(Intent intent)
	{
		// A null intent returns without calling stopSelf.
		if(intent == null)
			return;
		if(!NotificationManagerCompat.from(this).areNotificationsEnabled())
		{
			LegacyAnalyticsEvents.trackNotificationsBlocked("MooseGeoFencesReceiverService", this);
			stopSelf();
		} else
		{
			GeofencingEvent event = GeofencingEvent.fromIntent(intent);
			// On error only the code is logged, and no journey is touched.
			if(event.hasError())
			{
				Log.e("MooseGeoFencesReceiverService", (new StringBuilder()).append("").append(event.getErrorCode()).toString());
				stopSelf();
			} else
			{
				int transition = event.getGeofenceTransition();
				// Only transition 1, the type GeoFenceHelper registers, is acted on. Any other
				// value falls through to stopSelf.
				if(transition == 1)
				{
					List<Geofence> triggeredGeofences = event.getTriggeringGeofences();
					// Holds the triggered request ids, which are stop hrefs; a repeated id is kept
					// once.
					Set triggeredStopHrefs = new TreeSet();
					for(Geofence fence : triggeredGeofences)
						triggeredStopHrefs.add(fence.getRequestId());

					List<PinnedJourney> journeys = journeyStorage.getJourneys();
					if(journeys.isEmpty())
					{
						stopSelf();
						return;
					}
					for(PinnedJourney journey : journeys)
					{
						// The starting stop name is filled while scanning visits. It is found only
						// if the original stop comes before the triggered visit; otherwise it
						// stays empty.
						String startingStopName = "";
						for(PinnedVisit visit : journey.getVisits())
						{
							if(visit.getStopHref().equals(journey.getOriginalHref()))
								startingStopName = visit.getStopName();
							if(triggeredStopHrefs.contains(visit.getStopHref()))
							{
								// The journey is removed before the new helper is created, so the
								// rebuilt fences no longer include its stops.
								journeyStorage.removeJourney(journey.getJourneyLink());
								WatchNotifier.sendProximityAlert(getApplicationContext());
								DestinationNotifier.showDestinationNotification(getApplicationContext(), journey.getJourneyLink(), journey.getLineName(), journey.getOriginalHref(), startingStopName, visit.getStopHref(), visit.getStopName());
								new GeoFenceHelper(this);
								stopSelf();
								// Only the first matching visit across all journeys is handled.
								// Another journey with a triggered stop is not handled in this
								// call.
								return;
							}
						}
					}
				}
				// Reached when the transition is not 1 or no visit matches a triggered href.
				stopSelf();
			}
		}
	}

}
