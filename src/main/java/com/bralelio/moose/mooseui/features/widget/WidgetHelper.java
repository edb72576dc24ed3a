/*
 * Refreshes and pins the home-screen widgets of three widget providers. updateWidgets sends a
 * provider an update broadcast that carries every placed widget id. Each pin method runs only
 * where the platform and launcher support pinning. It puts the widget's data into a broadcast
 * PendingIntent aimed at that widget's pinned receiver, renders a RemoteViews preview from the
 * same data, and asks the AppWidgetManager to pin. The saved journey travels as bytes made by
 * toBytes, and fromBytes turns such bytes back into an object.
 */
package com.bralelio.moose.mooseui.features.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetPinnedReceiver;
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetProvider;
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetPinnedReceiver;
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetProvider;
import com.bralelio.moose.mooseui.features.widget.timetable.FavouriteTimetableWidgetPinnedReceiver;
import com.bralelio.moose.mooseui.features.widget.timetable.FavouriteTimetableWidgetProvider;

public final class WidgetHelper {

  public static void updateFavouriteStopWidgets(Context context) {
    updateWidgets(context, FavouriteStopWidgetProvider.class);
  }

  public static void updateFavouriteTimetableWidgets(Context context) {
    updateWidgets(context, FavouriteTimetableWidgetProvider.class);
  }

  public static void updateSavedJourneyWidgets(Context context) {
    updateWidgets(context, SavedJourneyWidgetProvider.class);
  }

  /**
   * Forces an update of the widgets of the given provider.
   */
  private static void updateWidgets(Context context, Class widgetProviderClass) {
    // The intent names the provider class, so only that provider receives the update.
    Intent intent = new Intent(context, widgetProviderClass);
    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

    // All widget ids currently placed for this provider are listed; if none are placed the array
    // is empty.
    int[] ids = AppWidgetManager.getInstance(context)
      .getAppWidgetIds(new ComponentName(context, widgetProviderClass));
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    context.sendBroadcast(intent);
  }

  /** Pin app widget. */
  public static void pinFavouriteStopWidget(Context context, String currentPage, String stopHref, String stopName,
                                            String stopIndicator) {
    // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26 (O), so older
    // devices return without doing anything.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
    if (appWidgetManager == null) {
      return;
    }
    // The default launcher may not support pinning; in that case the call returns silently and the
    // caller gets no signal.
    if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
      return;
    }

    //pass extras through a pending intent
    Intent intent = new Intent(context, FavouriteStopWidgetPinnedReceiver.class);
    Bundle extras = new Bundle();
    extras.putString("STOP_HREF", stopHref);
    extras.putString("STOP_NAME", stopName);
    extras.putString("STOP_TYPE", stopIndicator);
    extras.putString("CURRENT_PAGE", currentPage);
    intent.putExtras(extras);

    // FLAG_UPDATE_CURRENT makes a repeated request replace the extras of an existing matching
    // pending intent, so the newest stop's data is delivered. FLAG_MUTABLE lets the system add the
    // new widget's id to the intent when it fires after the user places the widget.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
      context,
      1147852369,
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
    );

    // Build keys / values of the preview bundle.
    RemoteViews views = FavouriteStopWidgetProvider.buildRemoteViews(context, stopHref, stopName, stopIndicator, true, -1);
    Bundle previewData = new Bundle();
    previewData.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, views);
    // Any exception from the pin request is printed and swallowed, so the caller carries on as if
    // the request had been made.
    try {
      appWidgetManager.requestPinAppWidget(
          new ComponentName(context, FavouriteStopWidgetProvider.class),
          previewData,
          pendingIntent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** Pin app widget. */
  public static void pinFavouriteTimetableWidget(Context context, String lineTitle, String lineHref) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
    if (appWidgetManager == null) {
      return;
    }
    if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
      return;
    }

    //pass extras through a pending intent
    Intent intent = new Intent(context, FavouriteTimetableWidgetPinnedReceiver.class);
    Bundle extras = new Bundle();
    extras.putString("LINE_TITLE", lineTitle);
    extras.putString("LINE_HREF", lineHref);
    intent.putExtras(extras);

    PendingIntent pendingIntent = PendingIntent.getBroadcast(
        context,
        1147852371,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
    );

    // Build keys / values of the preview bundle.
    RemoteViews views = FavouriteTimetableWidgetProvider.buildRemoteViews(context, lineTitle, lineHref, true, -1);
    Bundle previewData = new Bundle();
    previewData.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, views);
    appWidgetManager.requestPinAppWidget(
        new ComponentName(context, FavouriteTimetableWidgetProvider.class),
        previewData,
        pendingIntent);
  }

  /** Pin saved journey widget. */
  public static void pinSavedJourneyWidget(Context context, PlanUri savedJourney) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
    if (appWidgetManager == null) {
      return;
    }
    if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
      return;
    }

    //pass extras through a pending intent
    Intent intent = new Intent(context, SavedJourneyWidgetPinnedReceiver.class);
    Bundle extras = new Bundle();
    // The saved journey is stored as a raw byte array rather than a Parcelable, so reading it back
    // needs fromBytes with PlanUri's creator.
    extras.putByteArray("SAVED_JOURNEY", WidgetHelper.toBytes(savedJourney));
    intent.putExtras(extras);

    PendingIntent pendingIntent = PendingIntent.getBroadcast(
        context,
        1147852370,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
    );

    // Build keys / values of the preview bundle.
    RemoteViews views = SavedJourneyWidgetProvider.buildRemoteViews(
      context,
      savedJourney.getOriginLabel(),
      savedJourney.getOrigin(),
      savedJourney.getDestinationLabel(),
      savedJourney.getDestination(),
      -1);
    Bundle previewData = new Bundle();
    previewData.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, views);
    appWidgetManager.requestPinAppWidget(
        new ComponentName(context, SavedJourneyWidgetProvider.class),
        previewData,
        pendingIntent);
  }

  /** Converts the given parcelable to bytes. */
  public static byte[] toBytes(Parcelable parcelable) {
    // The journey is written with flags 0 and marshalled to a standalone array, so the pooled
    // parcel can be recycled before the bytes are returned.
    Parcel p = Parcel.obtain();
    parcelable.writeToParcel(p, 0);
    byte[] result = p.marshall();
    p.recycle();
    return result;
  }

  /** Creates a parcel from the given bytes. */
  public static Parcel toParcel(byte[] data) {
    Parcel p = Parcel.obtain();
    // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
    // anything reads it. The caller owns the returned parcel and must recycle it.
    p.unmarshall(data, 0, data.length);
    p.setDataPosition(0);
    return p;
  }

  /** Creates a parcelable from the given bytes. */
  public static <T> T fromBytes(byte[] data, Parcelable.Creator<T> creator) {
    // The creator reads from position 0 of the restored parcel, and the parcel is recycled once
    // the object has been built.
    Parcel p = WidgetHelper.toParcel(data);
    T result = creator.createFromParcel(p);
    p.recycle();
    return result;
  }
}
