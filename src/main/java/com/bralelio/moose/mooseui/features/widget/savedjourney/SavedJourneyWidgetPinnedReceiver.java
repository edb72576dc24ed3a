/*
 * Handles a broadcast about a pinned saved-journey widget. It reads the widget ID and a serialized
 * journey from the intent and rebuilds a PlanUri with PlanUri.CREATOR. It then stores that journey
 * for the ID and refreshes the saved-journey widgets.
 */
package com.bralelio.moose.mooseui.features.widget.savedjourney;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.features.widget.WidgetHelper;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

public class SavedJourneyWidgetPinnedReceiver extends BroadcastReceiver {

    private static final String TAG = SavedJourneyWidgetPinnedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        // -1 serves as the missing marker. A bundle without an ID, or an intent without the
        // SAVED_JOURNEY bytes below, makes the receiver return without storing or updating
        // anything.
        int appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        if (appWidgetId == -1) {
            return;
        }

        byte[] data = intent.getByteArrayExtra("SAVED_JOURNEY");

        if(data == null) {
            return;
        }

        PlanUri journey = (PlanUri) WidgetHelper.fromBytes(data, PlanUri.CREATOR);

        SavedJourneyWidgetStore widgetStore = new SavedJourneyWidgetStore(context);
        widgetStore.savePlan(appWidgetId, journey);

        WidgetHelper.updateSavedJourneyWidgets(context);

        LegacyAnalyticsEvents.trackSavedJourneyWidgetAdded(journey.getOriginLabel(), journey.getDestinationLabel(), "JourneyPlannerPlansActivity", context);

    }
}
