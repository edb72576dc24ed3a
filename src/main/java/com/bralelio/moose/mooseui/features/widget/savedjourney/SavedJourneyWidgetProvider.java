/*
 * Draws each saved-journey widget from the per-widget plan in SavedJourneyWidgetStore, and removes
 * that plan when the widget is deleted. onUpdate reads origin and destination names and
 * coordinates for every ID, builds RemoteViews through buildRemoteViews and pushes them to the
 * AppWidgetManager. Tapping a widget opens the journey planner with a PlanUri rebuilt from the
 * stored values.
 */
package com.bralelio.moose.mooseui.features.widget.savedjourney;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

public class SavedJourneyWidgetProvider extends AppWidgetProvider {

    private static final String TAG = SavedJourneyWidgetProvider.class.getSimpleName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        SavedJourneyWidgetStore widgetStore = new SavedJourneyWidgetStore(context);

        for (int appWidgetId : appWidgetIds) {
            Log.d(TAG, "" + appWidgetId);

            // This runs once per widget ID in the batch, including IDs that have no stored plan.
            new PromptPreferences(context).dismissFavouritesWidgetPrompt();

            // IDs with no stored plan, or with one that is not valid JSON, are left as they are
            // rather than drawn with empty names.
            if (!widgetStore.hasPlan(appWidgetId)) {
                Log.d(TAG, "invalid widget id: " + appWidgetId);
                continue;
            }

            RemoteViews views = buildRemoteViews(context, widgetStore.getFromName(appWidgetId), widgetStore.getFromLatLng(appWidgetId),
                    widgetStore.getToName(appWidgetId), widgetStore.getToLatLng(appWidgetId), appWidgetId);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Being static, this needs no provider instance. An appWidgetId of -1 yields views with no
     * click action. fromName and toName must be non-null because their lengths are read for the
     * bold spans.
     */
    public static RemoteViews buildRemoteViews(Context context, String fromName, LatLng fromLatLng, String toName, LatLng toLatLng, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_saved_journey);

        if (appWidgetId != -1) {
            // Create the plan journey intent.
            PlanUri plan = new PlanUri(NetworkConfig.getInstance().getBaseUrl());
            plan.setOriginLabel(fromName);
            plan.setDestinationLabel(toName);
            plan.setOrigin(fromLatLng);
            plan.setDestination(toLatLng);

            // Construct a pending intent to launch the journey planner activity when the widget is
            // clicked.
            Intent i = JourneyPlannerActivity.createWidgetIntent(context, plan);
            // The timestamp action makes each intent distinct, and the widget ID as request code
            // keeps one PendingIntent per widget. FLAG_CANCEL_CURRENT replaces the earlier one, so
            // the planner receives the latest stored journey.
            i.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent pi = PendingIntent.getActivity(context,
                    appWidgetId,
                    i,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_background, pi);
        }

        SpannableString fromSpannable = new SpannableString(fromName);
        fromSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, fromName.length(), 0);
        views.setTextViewText(R.id.from_name, fromSpannable);
        SpannableString toSpannable = new SpannableString(toName);
        toSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, toName.length(), 0);
        views.setTextViewText(R.id.to_name, toSpannable);

        return views;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        SavedJourneyWidgetStore widgetStore = new SavedJourneyWidgetStore(context);

        for (final int appWidgetId : appWidgetIds) {
            widgetStore.removePlan(appWidgetId);
        }
    }
}
