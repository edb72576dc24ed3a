/*
 * Draws favourite-stop widgets from FavouriteStopWidgetStore. onUpdate reads each id's saved stop
 * and pushes the views made by buildRemoteViews, and onDeleted removes the saved entries.
 * buildRemoteViews is public and static, and its preview flag yields views with no click action.
 */
package com.bralelio.moose.mooseui.features.widget.favouritestop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

/**
 * A home-screen widget for one favourite stop: its name and indicator; a tap opens the stop's
 * departure board.
 */
public class FavouriteStopWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        FavouriteStopWidgetStore widgetStore = new FavouriteStopWidgetStore(context);
        for (int appWidgetId : appWidgetIds) {
            // Runs once per id passed in, before the stored-stop check, so any update dismisses
            // the widget prompt, even for widgets not yet configured.
            new PromptPreferences(context).dismissFavouritesWidgetPrompt();
            // Ids with no saved href are left as they are; saving a stop elsewhere sends a fresh
            // update that draws them.
            if (!widgetStore.hasStop(appWidgetId)) {
                continue;
            }
            RemoteViews views = buildRemoteViews(context, widgetStore.getHref(appWidgetId), widgetStore.getName(appWidgetId),
                    widgetStore.getIndicator(appWidgetId), false, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * A preview (for the pin request) or an id of -1 gets no click action.
     */
    public static RemoteViews buildRemoteViews(Context context, String stopHref, String stopName, String stopIndicator,
                                               boolean preview, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_favourite_stop);
        views.setTextViewText(R.id.stop_name, stopName);
        views.setTextViewText(R.id.stop_indicator, stopIndicator);
        // Hidden for null or "", and "" is also what the store returns when no indicator was
        // saved.
        views.setViewVisibility(R.id.stop_indicator, stopIndicator == null || stopIndicator.isEmpty() ? View.GONE : View.VISIBLE);
        if (!preview && appWidgetId != -1) {
            Intent intent = StopDepartureBoardActivity.newIntent(context, stopHref, stopName);
            // A new action each time makes every intent distinct, and the widget id as request
            // code gives one PendingIntent per widget. FLAG_CANCEL_CURRENT replaces any earlier
            // one for that id.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_background, pendingIntent);
        }
        return views;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        FavouriteStopWidgetStore widgetStore = new FavouriteStopWidgetStore(context);
        for (int appWidgetId : appWidgetIds) {
            // Removing all three keys makes hasStop false for this id again.
            widgetStore.removeStop(appWidgetId);
        }
    }

}
