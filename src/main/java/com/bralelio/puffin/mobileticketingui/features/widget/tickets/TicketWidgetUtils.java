/*
 * Gives other code two ways to reach the ticket widget: requestUpdate redraws every placed
 * instance through the provider's onUpdate, and requestPinWidget asks the launcher to add a new
 * one.
 */
package com.bralelio.puffin.mobileticketingui.features.widget.tickets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

public final class TicketWidgetUtils {

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast carrying every id registered for
     * TicketWidgetProvider, which AppWidgetProvider passes on to onUpdate. With no widgets placed,
     * the array is empty and nothing is redrawn.
     */
    public static void requestUpdate(final Context context) {
        final Intent updateIntent = new Intent(context, TicketWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        final int[] appWidgetId = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, TicketWidgetProvider.class));
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetId);
        context.sendBroadcast(updateIntent);
    }

    public static void requestPinWidget(final Context context) {
        // Returns silently below API 26, when the manager is unavailable, or when the launcher
        // does not support pin requests.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        final AppWidgetManager widgetManager = context.getSystemService(AppWidgetManager.class);
        if (widgetManager == null) {
            return;
        }
        if (!widgetManager.isRequestPinAppWidgetSupported()) {
            return;
        }
        final Intent callbackIntent = new Intent(context, TicketWidgetPinnedReceiver.class);
        // With FLAG_UPDATE_CURRENT and a fixed request code, repeated calls share one callback
        // PendingIntent, which the system sends to TicketWidgetPinnedReceiver.
        final PendingIntent callbackPendingIntent = PendingIntent.getBroadcast(
                context,
                0x446AD654,
                callbackIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final ComponentName componentName = new ComponentName(context, TicketWidgetProvider.class);
        // The preview uses the wide layout built from the current tickets. Its click intents get
        // -1 as their request code.
        final RemoteViews views = TicketWidgetProvider.buildViews(context, true, -1);
        final Bundle previewExtras = new Bundle();
        previewExtras.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, views);
        widgetManager.requestPinAppWidget(componentName, previewExtras, callbackPendingIntent);
    }

}
