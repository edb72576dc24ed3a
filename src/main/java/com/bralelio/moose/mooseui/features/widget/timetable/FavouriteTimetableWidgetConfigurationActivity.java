/*
 * Configuration screen shown for a favourite timetable widget: it fetches each favourite line one
 * at a time, offers them in a spinner, and binds the chosen one to the widget id. onCreate turns
 * the favourites' links into pendingLinks and calls loadNextLine, which requests the head link
 * from lineRepository. The success and error callbacks drop that head and call loadNextLine again,
 * while the retry path keeps it. When the queue empties, updateLineList shows either the spinner
 * or the empty layout. Configuring stores the line in WidgetPreferences, broadcasts an update to
 * FavouriteTimetableWidgetProvider and returns RESULT_OK.
 */
package com.bralelio.moose.mooseui.features.widget.timetable;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bralelio.android.baseapi.models.Link;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.explore.ExploreActivity;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class FavouriteTimetableWidgetConfigurationActivity extends AppCompatActivity {

	private static final String TAG = "FavouriteTimetableWidgetConfigurationActivity";

	/**
	 * Read from the launch extras near the end of onCreate; the activity finishes when the extra
	 * is missing or equals INVALID_APPWIDGET_ID.
	 */
	private int appWidgetId;

	public FavouritesManager favouritesRepository;

	public WidgetPreferences widgetPreferences;

	public LinesService lineRepository;

	private View snackbarView;
	/**
	 * Lines fetched so far, in favourites order with failed links left out; this list backs the
	 * spinner adapter.
	 */
	private List<Line> selectedLines = new ArrayList<>();
	/**
	 * Queue of links still to fetch. The element at index 0 is the one currently requested, so
	 * each finished request must remove it exactly once before loadNextLine runs again.
	 */
	private List<Link> pendingLinks = new ArrayList<>();
	private boolean favourite;
	private Spinner lineSpinner;
	private Button configureButton;
	private View emptyLayout;
	private ImageView favouriteIcon;
	private View progressBar;

	/* new line callback */
	private final Function1<Line, Unit> lineCallback = new Function1<Line, Unit>() {
		@Override
		public Unit invoke(Line line) {
			/* found a line, so remove item from pending links list */
			pendingLinks.remove(0);

			/* add line to selected list */
			selectedLines.add(line);
			/* load the next pending line */
			loadNextLine();
			return null;
		}
	};

	/* new line error callback */
	private final Function2<String, Integer, Unit> errorCallback = new Function2<String, Integer, Unit>() {
		@Override
		public Unit invoke(String title, Integer message) {
			// Hidden here; loadNextLine shows it again if links remain, and updateLineList keeps
			// it hidden otherwise.
			progressBar.setVisibility(View.GONE);
			/* create an error message */
			String error;
			// A null title falls back to the generic unknown-error string.
			if (title != null) {
				error = title;
			} else {
				error = getString(R.string.generic_unknown_error);
			}

			/* display the error */
			SnackbarHelper.createLongErrorSnackbar(FavouriteTimetableWidgetConfigurationActivity.this,
					snackbarView, error).show();

			/* skip the failed link and carry on with the rest */
			pendingLinks.remove(0);
			loadNextLine();
			return null;
		}
	};

	/* network error retry implementation */
	public final Function0<Unit> retryCallback = new Function0() {
		@Override
		public Unit invoke() {
			// Unlike the error callback, the retry path leaves pendingLinks untouched, so the
			// snackbar action re-requests the same head link; until it is tapped, loading stays
			// paused.
			progressBar.setVisibility(View.GONE);
			SnackbarHelper.createNetworkErrorSnackbar(FavouriteTimetableWidgetConfigurationActivity.this,
					snackbarView, new Function0() {
				@Override
				public Object invoke() {
					/* retry loading */
					loadNextLine();
					return null;
				}
			}).show();
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* inject repositories */
		AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);

		/* allow vector drawables from resources */
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		setContentView(R.layout.activity_widget_favourite_timetable_configuration_earlier);
		ActivityHelper.configureWindow(this, true);

		/* result stays cancelled unless a line is configured */
		setResult(RESULT_CANCELED);

		/* get views */
		lineSpinner = findViewById(R.id.spinner);
		configureButton = findViewById(R.id.configure);
		emptyLayout = findViewById(R.id.empty_layout);
		favouriteIcon = findViewById(R.id.empty_view_image);
		progressBar = findViewById(R.id.progress_bar);
		snackbarView = findViewById(R.id.snackbar);

		configureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* get selected widget item */
				final Line selectedLine = (Line) lineSpinner.getSelectedItem();

				// The button is only made visible once selectedLines is non-empty and the adapter
				// is set, and a spinner with items selects the first one by default, so the cast
				// value is a loaded Line.
				saveSelectedLine(selectedLine);
			}
		});

		/* disable until we load the favourites */
		lineSpinner.setVisibility(View.GONE);
		configureButton.setVisibility(View.GONE);

		/* 'launch app' button */
		Button launchApp = findViewById(R.id.launch_app);
		launchApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/* launch app */
				LegacyAnalyticsEvents.trackAppLaunchedFromWidgetSettings(TAG,
						FavouriteTimetableWidgetConfigurationActivity.this);
				Intent intent = new Intent(FavouriteTimetableWidgetConfigurationActivity.this, ExploreActivity.class);
				// The app opens in ExploreActivity, and this screen finishes with the result still
				// RESULT_CANCELED, so the widget is left unconfigured.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});

		/* the empty view icon toggles the favourite state */
		favourite = true;
		// Each tap flips favourite and swaps the icon drawable in toggleFavourite.
		favouriteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleFavourite();
			}
		});

		/* load line info from favourites repository */
		selectedLines = new ArrayList<>();
		// The favourites' line links become the fetch queue; a null list is replaced with an empty
		// one, so loadNextLine goes straight to the empty layout.
		pendingLinks = favouritesRepository.loadFavourites().getLines();
		if (pendingLinks == null) {
			pendingLinks = new ArrayList<>();
		}
		/* start loading the first line */
		loadNextLine();

		final Intent intent = getIntent();
		final Bundle extras = intent.getExtras();
		// Without extras there is no widget id to configure, so the activity finishes with
		// RESULT_CANCELED.
		if (extras == null) {
			finish();
			return;
		}

		appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsEvents.trackActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds the line to appWidgetId with the wide layout flag set to true, storing its display
	 * title and resolved href; the provider later reads both back.
	 */
	private void saveSelectedLine(Line selectedLine) {
		/* Save the preferences */
		widgetPreferences.saveLine(appWidgetId, selectedLine.buildDisplayTitle(),
				selectedLine.resolveHref(), true);

		AnalyticsEvents.logLineWidgetAdded(this, selectedLine);
		LegacyAnalyticsEvents.trackFavouriteTimetableWidgetAdded(
				selectedLine.buildDisplayTitle(), "FavouriteLineWidget", this);

		/* trigger a widget refresh */
		final Intent updateWidgetIntent = new Intent(this, FavouriteTimetableWidgetProvider.class);
		// An explicit broadcast to the provider carrying this single id reaches onUpdate, which
		// finds the just-saved entry and draws the widget.
		updateWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		final int[] ids = new int[] { appWidgetId };
		updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		sendBroadcast(updateWidgetIntent);

		/* Make sure we pass back the original appWidgetId */
		final Intent resultValue = new Intent();
		// The host keeps the widget only on a RESULT_OK result carrying EXTRA_APPWIDGET_ID;
		// otherwise the RESULT_CANCELED set in onCreate stands.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	private void toggleFavourite() {
		if (favourite) {
			favourite = false;
			favouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favourite_on));
		} else {
			favourite = true;
			favouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favourite_off));
		}
	}

	private void updateLineList() {
		progressBar.setVisibility(View.GONE);

		if (selectedLines.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			lineSpinner.setVisibility(View.GONE);
			configureButton.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			lineSpinner.setVisibility(View.VISIBLE);
			configureButton.setVisibility(View.VISIBLE);
			// A new adapter is built on each call, which also picks up the current AppModule
			// display settings.
			FavouriteLineAdapter adapter = new FavouriteLineAdapter(this, R.layout.widget_list_favourite_timetable_earlier, selectedLines);
			lineSpinner.setAdapter(adapter);
		}
	}

	/* loads next link in list */
	public void loadNextLine() {
		/* if the list of pending links is empty, all lines have been loaded */
		if (pendingLinks.isEmpty()) {
			updateLineList();
			return;
		}
		// Requests run one after another: only the head link is in flight, and the next one starts
		// from a callback, so selectedLines keeps the favourites order.
		progressBar.setVisibility(View.VISIBLE);
		lineRepository.getLine(pendingLinks.get(0).getHref(), lineCallback, errorCallback,
				retryCallback);
	}
}
