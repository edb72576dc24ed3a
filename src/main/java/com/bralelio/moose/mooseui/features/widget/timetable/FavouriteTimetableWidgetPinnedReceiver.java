/*
 * Handles a broadcast carrying a new widget id together with LINE_TITLE and LINE_HREF extras. It
 * stores that line for the id in WidgetPreferences, asks WidgetHelper to refresh the favourite
 * timetable widgets, and records an analytics event tagged LineActivity.
 */
package com.bralelio.moose.mooseui.features.widget.timetable;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bralelio.moose.mooseui.features.widget.WidgetHelper;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

public class FavouriteTimetableWidgetPinnedReceiver extends BroadcastReceiver {

	private static final String TAG = "FavouriteTimetableWidgetPinnedReceiver";

	public FavouriteTimetableWidgetPinnedReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read the appWidgetId from the Intent
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		// -1 marks a missing id, so broadcasts without extras or without the id change nothing.
		int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		if (appWidgetId == -1) {
			return;
		}

        String lineTitle = intent.getStringExtra("LINE_TITLE");
        String lineHref = intent.getStringExtra("LINE_HREF");

		// Save the line for this widget
		new WidgetPreferences(context).saveLine(appWidgetId, lineTitle, lineHref, true);

		// Update widget
		WidgetHelper.updateFavouriteTimetableWidgets(context);

		LegacyAnalyticsEvents.trackFavouriteTimetableWidgetAdded(lineTitle, "LineActivity", context);
	}
}
