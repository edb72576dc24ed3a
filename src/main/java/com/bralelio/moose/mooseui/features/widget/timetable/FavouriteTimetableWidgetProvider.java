/*
 * App widget provider that draws each favourite timetable widget from the settings
 * WidgetPreferences keeps under its id. onUpdate and onAppWidgetOptionsChanged both skip ids with
 * no stored entry and otherwise go through updateWidget. updateWidget reads the name, href and
 * layout flag and hands them to buildRemoteViews. Resizing rewrites the layout flag first, and
 * onDeleted drops the stored entry of each removed widget.
 */
package com.bralelio.moose.mooseui.features.widget.timetable;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.lines.single.LineActivity;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

public class FavouriteTimetableWidgetProvider extends AppWidgetProvider {

	private static final String TAG = "FavouriteTimetableWidgetProvider";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final WidgetPreferences preferences = new WidgetPreferences(context);
		for (int appWidgetId : appWidgetIds) {
			// Ids without a parseable stored entry are only logged, so such a widget is left
			// undrawn.
			if (!preferences.hasWidget(appWidgetId)) {
				Log.d(TAG, "invalid widget id: " + appWidgetId);
			} else {
				updateWidget(preferences, context, appWidgetManager, appWidgetId);
			}
		}
	}

	//called for configuration updates like widget resizing
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, Bundle newOptions) {

		//switch between small and normal layouts
		int width = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(
				AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);

		final WidgetPreferences preferences = new WidgetPreferences(context);
		if (!preferences.hasWidget(appWidgetId)) {
			Log.d(TAG, "invalid widget id: " + appWidgetId);
			return;
		}
		// OPTION_APPWIDGET_MIN_WIDTH is in dp: a minimum width of 180 gives the normal layout,
		// while 110 or less gives the small one.
		boolean isWideLayout = width > 110;
		preferences.updateWideLayout(appWidgetId, isWideLayout);
		updateWidget(preferences, context, appWidgetManager, appWidgetId);

		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}

	private void updateWidget(WidgetPreferences preferences, Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		//a widget is in place, so the favourites widget prompt is no longer needed
		new PromptPreferences(context).dismissFavouritesWidgetPrompt();

		// Update widget
		String lineName = preferences.getLineName(appWidgetId);
		// getLineHref can build an href from the stored name when none was saved.
		String lineHref = preferences.getLineHref(appWidgetId);
		boolean isWideLayout = preferences.isWideLayout(appWidgetId);
		appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context, lineName, lineHref,
				isWideLayout, appWidgetId));
	}

	public static RemoteViews buildRemoteViews(Context context, String lineName, String lineUrl,
			boolean isWideLayout, int appWidgetId) {
		RemoteViews views;
		int layoutId = isWideLayout ? R.layout.widget_favorite_timetable_normal
				: R.layout.widget_favorite_timetable_small;
		views = new RemoteViews(context.getPackageName(), layoutId);

		if (appWidgetId != -1) {//no click action without a widget id

			Intent actionIntent = LineActivity.createWidgetIntent(context, lineUrl, lineName);

			// A time-based action keeps each intent distinct from the previous one, and the widget
			// id as request code keeps widgets apart. FLAG_CANCEL_CURRENT replaces any older
			// pending intent that matches the same key.
			actionIntent.setAction(Long.toString(System.currentTimeMillis()));
			PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId,
					actionIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.widget_background, pendingIntent);
		}

		//before Lollipop the icon is drawn into a bitmap
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			views.setImageViewResource(R.id.icon, R.drawable.ic_nav_timetables);
		}else{
			Drawable widgetIconDrawable = AppCompatDrawableManager
					.get().getDrawable(context, R.drawable.ic_nav_timetables);
			Bitmap widgetIconBitmap = Bitmap.createBitmap(widgetIconDrawable.getIntrinsicWidth(),
					widgetIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas widgetIconCanvas = new Canvas(widgetIconBitmap);
			// Bounds are set to the full canvas before drawing because a drawable draws into its
			// bounds, which start empty.
			widgetIconDrawable.setBounds(0, 0, widgetIconCanvas.getWidth(), widgetIconCanvas.getHeight());
			widgetIconDrawable.draw(widgetIconCanvas);
			views.setImageViewBitmap(R.id.icon, widgetIconBitmap);
		}

		// lineName must be non-null here, since its length is read to span the whole text in bold.
		SpannableString lineNameBold = new SpannableString(lineName);
		lineNameBold.setSpan(new StyleSpan(Typeface.BOLD), 0, lineName.length(), 0);
		views.setTextViewText(R.id.line_title, lineNameBold);
		return views;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		WidgetPreferences preferences = new WidgetPreferences(context);
		// Stored settings are removed per id, so hasWidget reports false if the id is seen again.
		for (int appWidgetId : appWidgetIds) {
			preferences.removeWidget(appWidgetId);
		}
	}
}
