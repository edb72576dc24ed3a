/*
 * Rebuilds the device's geofences from the pinned journeys each time it is constructed. The
 * constructor connects a Google API client only when notifications are enabled and location
 * permission is held. onConnected then removes the fences registered with the shared pending
 * intent and adds one entry fence per stop marked for notification. Those fences start
 * MooseGeoFencesReceiverService on entry. Results and connection problems are only logged.
 */
package com.bralelio.moose.mooseui.features.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;
import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback
{

	public void onResult(Result result)
	{
		// Called with the outcome of addGeofences; the cast expects that result to be a Status.
		handleStatus((Status) result);
	}

	private static final String TAG;
	private final Context mContext;
	private GoogleApiClient apiClient;
	private PendingIntent pendingIntent;

	public GeoFenceHelper(Context context)
	{
		mContext = context;
		// If either check fails, apiClient stays null, so no connection is made and onConnected
		// does nothing.
		if(!NotificationManagerCompat.from(context).areNotificationsEnabled())
		{
			LegacyAnalyticsEvents.trackNotificationsBlocked("MooseGeoFenceHelper", context);
			return;
		}
		if(!GpsUtils.hasLocationPermission(context))
			return;
		apiClient = (new com.google.android.gms.common.api.GoogleApiClient.Builder(mContext)).addApi(com.google.android.gms.location.LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
		apiClient.connect();
	}

	public void onConnected(Bundle bundle) {
		if(apiClient == null)
			return;
		// Clearing first drops fences for journeys that are no longer pinned, even when the list
		// below turns out to be empty.
		LocationServices.GeofencingApi.removeGeofences(apiClient, getGeoFencePendingIntent());
		ArrayList geoFences = new ArrayList();
		List<PinnedJourney> pinnedJourneys = (new PinnedJourneysDatabase(mContext)).getJourneys();
		if(pinnedJourneys.isEmpty())
			return;
		for(PinnedJourney pinnedJourney : pinnedJourneys)
		{
			// A notify-marked visit with no earlier visit in its journey gets no fence, since
			// there is no previous stop to size it from.
			PinnedVisit previousVisit = null;

			for(PinnedVisit visit : pinnedJourney.getVisits()) {
				if(visit.getNotify() && previousVisit != null) {
					// The fence reaches back to the previous stop, but is never smaller than 250 m.
					float radius = 250F;
					Location previousLocation = new Location("MooseAPI");
					previousLocation.setLatitude(previousVisit.getLocation().latitude);
					previousLocation.setLongitude(previousVisit.getLocation().longitude);
					Location visitLocation = new Location("Android");
					visitLocation.setLatitude(visit.getLocation().latitude);
					visitLocation.setLongitude(visit.getLocation().longitude);
					// For example, stops 180 m apart give a 250 m fence, while stops 600 m apart
					// give a 600 m fence.
					radius = previousLocation.distanceTo(visitLocation);
					if(radius < 250F)
						radius = 250F;
					// The stop href becomes the request id, which the receiver compares against
					// each visit's href. Transition type 1 is the same value the receiver tests
					// for.
					geoFences.add((new com.google.android.gms.location.Geofence.Builder()).setRequestId(visit.getStopHref()).setCircularRegion(visit.getLocation().latitude, visit.getLocation().longitude, radius).setExpirationDuration(-1L).setTransitionTypes(1).setNotificationResponsiveness(0).build());
				}
				previousVisit = visit;
			}
		}
		if(geoFences.isEmpty())
			return;
		com.google.android.gms.location.GeofencingRequest.Builder builder = new com.google.android.gms.location.GeofencingRequest.Builder();
		// INITIAL_TRIGGER_ENTER fires at once for a fence the device is already inside when it is
		// added.
		builder.setInitialTrigger(com.google.android.gms.location.GeofencingRequest.INITIAL_TRIGGER_ENTER);
		builder.addGeofences(geoFences);
		GeofencingRequest geofenceRequest = builder.build();
		try
		{
			// The same cached pending intent is used here and in the earlier remove, so they refer
			// to the same set of fences.
			LocationServices.GeofencingApi.addGeofences(apiClient, geofenceRequest, getGeoFencePendingIntent()).setResultCallback(this);
		}
		catch(SecurityException exception)
		{
			// If location permission is missing by now, the add throws. The exception is dropped
			// and no fences are registered.
			return;
		}
	}

	public void onConnectionSuspended(int i)
	{
		Log.d("a", (new StringBuilder()).append("onConnectionSuspended ").append(i).toString());
	}

	public void onConnectionFailed(ConnectionResult connectionResult)
	{
		Log.d("a", (new StringBuilder()).append("onConnectionFailed ").append(connectionResult.getErrorMessage()).append(" ").append(connectionResult.getErrorCode()).toString());
	}

	private PendingIntent getGeoFencePendingIntent()
	{
		// The pending intent is built once per helper and cached. Request code 0 with
		// FLAG_UPDATE_CURRENT also makes separate helpers resolve to the same system pending
		// intent.
		if(pendingIntent != null)
		{
			return pendingIntent;
		} else
		{
			Intent intent = new Intent(mContext, MooseGeoFencesReceiverService.class);
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			{
				// FLAG_MUTABLE lets Play services add the event's extras. From API 26 the receiver must
				// be started as a foreground service, which is why it calls startForeground.
				pendingIntent = PendingIntent.getForegroundService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			} else
			{
				pendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			}
			return pendingIntent;
		}
	}

	public void handleStatus(Status status)
	{
		// Only logs the outcome; a failed add is not retried.
		Log.d("a", (new StringBuilder()).append("onResult ").append(status.getStatusMessage()).append(" ").append(status.getStatusCode()).toString());
	}

	static
	{
		TAG = "a";
	}
}
