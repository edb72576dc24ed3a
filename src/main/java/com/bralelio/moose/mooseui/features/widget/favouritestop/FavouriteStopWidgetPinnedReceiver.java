/*
 * Reads the widget id and the stop's details from the broadcast extras and writes them to
 * FavouriteStopWidgetStore. It then redraws all favourite-stop widgets and logs the event; the
 * write comes first so the redraw can find the stop.
 */
package com.bralelio.moose.mooseui.features.widget.favouritestop;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bralelio.moose.mooseui.features.widget.WidgetHelper;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

/**
 * Handles the callback after a favourite-stop widget has been pinned: stores the stop passed in
 * the intent and redraws the widgets.
 */
public class FavouriteStopWidgetPinnedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Here -1 marks a missing id. The callback is dropped unless both the id and STOP_HREF are
        // present.
        int appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String href = bundle.getString("STOP_HREF");
        if (appWidgetId == -1 || href == null) {
            return;
        }
        // A missing STOP_NAME or STOP_TYPE becomes "". STOP_TYPE is stored as the indicator, and
        // the widget hides the indicator when it is empty.
        new FavouriteStopWidgetStore(context).saveStop(appWidgetId, href, bundle.getString("STOP_NAME", ""), bundle.getString("STOP_TYPE", ""));
        WidgetHelper.updateFavouriteStopWidgets(context);
        LegacyAnalyticsEvents.trackFavouriteStopWidgetAdded(bundle.getString("STOP_NAME", ""), href, bundle.getString("CURRENT_PAGE", ""), context);
    }
}
