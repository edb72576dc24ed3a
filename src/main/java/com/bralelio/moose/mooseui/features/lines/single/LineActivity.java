/*
 * Shows the timetable for one transport line and lets the user change direction, date and stop
 * filter. The line comes from the intent, from saved state or from a href; without it a line is
 * fetched through LinesService, and its success callback then requests the timetable through
 * TimetableUseCase. A timetable is requested first from a one-shot href and later from a URI
 * template expanded with the selected direction and date. The callback fields update the views
 * from results, and TimetableDialog sends choices back through onTimeSelected. Pausing clears both
 * repositories and notes whether a load was in progress, so that onResume can restart it.
 */
package com.bralelio.moose.mooseui.features.lines.single;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.damnhandy.uri.template.UriTemplate;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.squareup.picasso.Picasso;
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.timetables.DirectionObject;
import com.bralelio.moose.mooseapi.models.timetables.Timetable;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.TimetableUseCase;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.disruptions.DisruptionAlertHelper;
import com.bralelio.moose.mooseui.features.disruptions.DisruptionDetailActivity;
import com.bralelio.moose.mooseui.features.disruptions.DisruptionsActivity;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.features.lines.single.table.TableScroller;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableTableAdapter;
import com.bralelio.moose.mooseui.features.widget.WidgetHelper;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.utils.PromptPreferences;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DateUtils;
import com.bralelio.util.DrawableUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Implements the dialog listener so that choices made in TimetableDialog come back to
 * onTimeSelected.
 */
public class LineActivity extends AppCompatActivity implements TimetableDialog.OnTimeSelectedListener {

    private static final String TAG = "LineActivity";
    /**
     * These fields are public so that LineActivityInjector can assign them; they are filled in
     * onCreate before any view work uses them.
     */
    @Inject public FavouritesManager favourites;
    @Inject public TimetableUseCase timetableRepository;
    @Inject public LinesService lineRepository;
    @Inject public TimetableTableAdapter timetableAdapter;
    @Inject public PromptPreferences promptManager;
    @Inject public DisruptionCache disruptionCache;
    private View timetableSettingsContainer;
    private TextView settingsDirectionText;
    private TextView settingsDateText;
    private TextView emptyView;
    private View promptContainer;
    private View gotItButton;
    private ProgressBar progressBar;
    private TableFixHeaders timetableView;
    private View snackbarView;
    private View toolbarView;
    private ImageView backButton;
    private ImageView logoView;
    private TextView lineTitleView;
    private ImageView favouriteButton;
    private ImageView sliceButton;
    private ImageView alertIcon;
    /**
     * Created in setupClickListeners from the table view and adapter; onPause stops its scrolling.
     */
    private TableScroller scrollController;
    /**
     * Must be non-null after readArguments or the activity finishes; when a Line is present it is
     * replaced by line.resolveHref().
     */
    private String lineHref;
    private Line line;
    private TimetableDialog.StopChoice stopChoice;
    /**
     * One-shot link used by the next timetable load; it is set to null on success, on error and on
     * a new dialog choice, so later loads build their URL from timetableTemplate.
     */
    private String timetableHref; // Optionally from an intent
    /**
     * The link href of the last loaded timetable, expanded in loadTimetable with "direction" and
     * "date" values.
     */
    private String timetableTemplate;
    private ArrayList<DirectionObject> directions;
    /**
     * False while a timetable request is pending; onTimeSelected reloads unconditionally while it
     * is false.
     */
    private boolean timetableReceived;
    /**
     * Set in onPause when the progress bar is showing, meaning a request was still in flight when
     * both repositories were cleared.
     */
    private boolean loadInterrupted;
    /**
     * Shared retry for the network-error snackbar and onResume: it refetches the line if none has
     * loaded yet, and otherwise only the timetable.
     */
    private final Function0<Unit> onRetry = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            if (line == null) {
                loadLine();
            } else {
                loadTimetable();
            }
            return null;
        }
    };
    /**
     * Makes the prompt counter increment at most once for each activity instance, even when
     * several timetables load.
     */
    private boolean promptShown = false;
    /**
     * The index of the selected direction within the directions list.
     */
    private int directionIndex = 0;
    /**
     * Called when a timetable has successfully downloaded.
     */
    private final Function1<Timetable, Unit> onTimetableLoaded = new Function1<Timetable, Unit>() {
        @Override
        public Unit invoke(Timetable result) {
            // The href has been used, so the next load expands the template returned by this
            // result.
            timetableHref = null;
            timetableTemplate = result.getLink().getHref();
            directions = result.getDirections();
            // Falls back to 0 when the result's direction is not in the list.
            directionIndex = LineActivityUtils.indexOfDirection(directions, result.getDirection());
            timetableReceived = true;
            progressBar.setVisibility(View.GONE);
            // Safe to call here because directions has just been assigned.
            updateDestinationText();
            timetableSettingsContainer.setVisibility(View.VISIBLE);

            // An incomplete timetable shows the "no timetable" text in place of the table and
            // skips the prompt and alert checks.
            if (result.isIncomplete()) {
                emptyView.setText(getString(R.string.no_timetable_text,
                        line.getLineName()));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // The adapter is given the selected date and stop filter with the data, and the
                // scroller then moves to that date.
                timetableAdapter.date = date;
                timetableAdapter.setTimetable(result, stopChoice);

                timetableView.setVisibility(View.VISIBLE);
                scrollController.scrollToDate(date);

                // Each first display counts toward the prompt threshold, and the prompt appears
                // only when PromptPreferences says so.
                if (!promptShown) {
                    promptShown = true;
                    promptManager.incrementTimetableShown();
                    if (promptManager.shouldShowTimetablePrompt()) {
                        LegacyAnalyticsEvents.trackTimetablePromptDisplayed(LineActivity.this);
                        promptContainer.setVisibility(View.VISIBLE);
                    }
                }
                // Alerts are checked for the selected date at the current time of day, so changing
                // the date can show or hide the icon.
                if (DisruptionAlertHelper.hasActiveAlerts(
                        disruptionCache, lineHref, line.getLineLinks().getLines(),
                        date.toDateTime(LocalTime.now()))) {
                    showDisruptionAlert();
                } else {
                    alertIcon.setVisibility(View.GONE);
                }
            }

            return null;
        }
    };
    /**
     * Called if a timetable call fails.
     */
    private final Function2<String, Integer, Unit> onTimetableError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer errorCode) {
            // The one-shot href is cleared here as on success, so a retry goes through the
            // template path.
            timetableHref = null;
            progressBar.setVisibility(View.GONE);
            snackbarView.setVisibility(View.VISIBLE);
            // A null server message falls back to the generic error string.
            if (message == null) {
                message = getString(R.string.generic_unknown_error);
            }
            SnackbarHelper.createLongErrorSnackbar(LineActivity.this, snackbarView, message).show();
            return null;
        }
    };
    /**
     * Called when a line has successfully downloaded.
     */
    private final Function1<Line, Unit> onLineLoaded = new Function1<Line, Unit>() {
        @Override
        public Unit invoke(Line result) {
            // Only launches from a widget log the widget-press event.
            if (widgetLaunch) {
                AnalyticsEvents.logLineWidgetPressed(LineActivity.this, result);
            }

            line = result;
            // The loaded line supplies the first timetable href and the date, replacing any date
            // read from the intent.
            timetableHref = result.getTimetableLink().getHref();
            date = result.getTimetableLink().getDate();
            // The header is coloured before the timetable request starts, so the toolbar matches
            // the line while loading.
            updateHeader();
            loadTimetable();
            if (DisruptionAlertHelper.hasActiveAlerts(disruptionCache, result.resolveHref(),
                    result.getLineLinks().getLines(),
                    date.toDateTime(LocalTime.now()))) {
                showDisruptionAlert();
            } else {
                alertIcon.setVisibility(View.GONE);
            }
            return null;
        }
    };
    /**
     * Called if a line call fails.
     */
    private final Function2<String, Integer, Unit> onLineError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer errorCode) {
            // Same display as a timetable error, but timetableHref is left untouched, so the
            // one-shot link stays available for the next attempt.
            progressBar.setVisibility(View.GONE);
            snackbarView.setVisibility(View.VISIBLE);
            if (message == null) {
                message = getString(R.string.generic_unknown_error);
            }
            SnackbarHelper.createLongErrorSnackbar(LineActivity.this, snackbarView, message).show();
            return null;
        }
    };
    /**
     * Called if a request could not be completed; shows a snackbar that offers a retry.
     */
    public final Function0<Unit> onLoadFailed = new Function0<Unit>() {
        // Public callback passed as the failure handler to both repositories; its snackbar offers
        // onRetry.
        @Override
        public Unit invoke() {
            progressBar.setVisibility(View.GONE);
            snackbarView.setVisibility(View.VISIBLE);

            SnackbarHelper.createNetworkErrorSnackbar(LineActivity.this, snackbarView, onRetry).show();
            return null;
        }
    };
    private boolean widgetLaunch;
    /**
     * Not null once readArguments has run, which defaults it to today.
     */
    private LocalDate date;

    /**
     * Carries the whole line plus its timetable date and href, so onCreate can skip the line
     * request and fetch the timetable directly.
     */
    public static Intent createIntent(Context context, Line line) {
        Intent intent = new Intent(context, LineActivity.class);
        intent.putExtra("EXTRA_LINE", line);
        intent.putExtra("EXTRA_TIMETABLE_DATE", line.getTimetableLink().getDate());
        intent.putExtra("EXTRA_TIMETABLE_HREF", line.getTimetableLink().getHref());
        return intent;
    }

    /**
     * Carries only the href, so the activity must first download the line.
     */
    public static Intent createHrefIntent(Context context, String lineHref) {
        Intent intent = new Intent(context, LineActivity.class);
        intent.putExtra("EXTRA_LINE_HREF", lineHref);
        return intent;
    }

    /**
     * NEW_TASK allows the start from a non-activity context; CLEAR_TOP removes activities above an
     * existing instance. The widget flag later changes back and up navigation.
     */
    public static Intent createWidgetIntent(Context context, String lineHref, String favName) {
        Intent i = createHrefIntent(context, lineHref);
        i.putExtra("EXTRA_WIDGET_LAUNCH", true);
        i.putExtra("EXTRA_LINE_TITLE", favName);
        i.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first: readArguments uses disruptionCache and setupClickListeners
        // uses timetableAdapter.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_line);

        timetableSettingsContainer = findViewById(R.id.timetable_settings_container);
        settingsDirectionText = findViewById(R.id.timetable_settings_direction);
        settingsDateText = findViewById(R.id.timetable_settings_date);
        emptyView = findViewById(R.id.timetable_empty_view);
        gotItButton = findViewById(R.id.got_it_button);
        promptContainer = findViewById(R.id.timetable_prompt_container);
        progressBar = findViewById(R.id.progress_bar);
        timetableView = findViewById(R.id.timetable);
        snackbarView = findViewById(R.id.snackbar);
        toolbarView = findViewById(R.id.timetable_toolbar);
        backButton = findViewById(R.id.timetable_toolbar_back);
        logoView = findViewById(R.id.timetable_logo);
        lineTitleView = findViewById(R.id.timetable_line_title);
        favouriteButton = findViewById(R.id.timetable_favourite);
        sliceButton = findViewById(R.id.timetable_slice);
        alertIcon = findViewById(R.id.alert_icon);

        // The switch set to false selects All stops and true selects Major; saved state may
        // override this in readArguments.
        if (!AppModule.getInstance().getTimetableAllSwitch()) {
            stopChoice = TimetableDialog.StopChoice.All;
        } else {
            stopChoice = TimetableDialog.StopChoice.Major;
        }

        // Runs after the views are bound because it may scroll the table and toggle the alert
        // icon, and before setupClickListeners because updateHeader there reads line.
        readArguments(savedInstanceState);

        setupClickListeners();

        // Without a href nothing can be loaded, so the activity closes.
        if (lineHref == null) {
            finish();
            return;
        }
        promptContainer.setVisibility(View.GONE);

        // Three paths: no line means load the line, which then loads the timetable; a line without
        // a timetable means load only the timetable; a restored timetable parcel is replayed
        // through the success callback.
        if (line == null) {
            loadLine();
            return;
        }
        else if (!timetableReceived) {
            loadTimetable();
        } else if (savedInstanceState != null && savedInstanceState.containsKey("timetable")) {
            // Replaying the success callback rebuilds the table; the saved cell selection, with -1
            // meaning none, and the stop filter are reapplied afterwards.
            onTimetableLoaded.invoke(savedInstanceState.getParcelable("timetable"));
            timetableAdapter.selectedRow = savedInstanceState.getInt("selected_row", -1);
            timetableAdapter.selectedColumn = savedInstanceState.getInt("selected_col", -1);
            timetableAdapter.date = date;
            timetableAdapter.applyMode(stopChoice);
            updateDestinationText();
        }

        AnalyticsEvents.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A visible progress bar is treated as an unfinished request.
        loadInterrupted = progressBar.getVisibility() == View.VISIBLE;
        // Pending work is cleared while paused; the flag above lets onResume restart it.
        timetableRepository.clear();
        lineRepository.clear();
        scrollController.stopScrolling();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts a load that was cleared when the activity paused.
        if (loadInterrupted) {
            loadInterrupted = false;
            // Goes through onRetry so that the line or the timetable is reloaded as needed.
            onRetry.invoke();
        }
    }

    @Override
    public boolean onNavigateUp() {
        // After a widget launch, up opens the lines list and finishes instead of using the default
        // navigation.
        if (widgetLaunch) {
            LineActivityUtils.openLinesActivity(this);
            finish();
            return true;
        }

        return super.onNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like up for widget launches.
        if (widgetLaunch) {
            LineActivityUtils.openLinesActivity(this);
            finish();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Hidden with INVISIBLE, which keeps its layout space, until a line exists. The icon, tint and
     * content description then reflect whether the line's href is a favourite.
     */
    private void updateFavouriteButton() {
        if (line == null) {
            favouriteButton.setVisibility(View.INVISIBLE);
            return;
        } else {
            favouriteButton.setVisibility(View.VISIBLE);
        }

        final int colour;
        // The feature flag selects the tertiary colour and otherwise the text colour for the
        // favourite icon.
        if (AppModule.getInstance().getFeatureG()) {
            colour = LineColours.getLineTertiaryColor(this, line);
        } else {
            colour = LineColours.getLineTextColor(this, line);
        }
        boolean checked = favourites.isFavouriteHref(line.resolveHref());
        if (checked) {
            favouriteButton.setImageDrawable(
                    DrawableUtils.getTintedDrawable(this, R.drawable.ic_favourite_on, colour));
            favouriteButton.setContentDescription(
                    getString(R.string.content_description_remove_favourite_timetable));
        } else {
            favouriteButton.setImageDrawable(
                    DrawableUtils.getTintedDrawable(this, R.drawable.ic_favourite_off, colour));
            favouriteButton.setContentDescription(
                    getString(R.string.content_description_add_favourite_timetable));
        }

        // The slice button is shown only when the flag is on and the line has a secondary
        // background colour.
        if (AppModule.getInstance().getFeatureG() && line.getLineColours() != null
                && line.getLineColours().getSecondaryBackground() != null) {
            sliceButton.setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.slice,
                    LineColours.getLineSecondaryColor(this, line)));
            sliceButton.setVisibility(View.VISIBLE);
        } else {
            sliceButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A fresh start reads intent extras; a recreation reads the same keys from the bundle, plus
     * stop choice, received flag and scroll offsets. Afterwards a present line overrides lineHref
     * and decides the alert icon, and a missing date becomes today.
     */
    private void readArguments(Bundle savedInstanceState) {
        String favouriteName = null;

        if (savedInstanceState == null) {
            Intent callingIntent = getIntent();
            line = callingIntent.getParcelableExtra("EXTRA_LINE");
            lineHref = callingIntent.getStringExtra("EXTRA_LINE_HREF");
            timetableHref = callingIntent.getStringExtra("EXTRA_TIMETABLE_HREF");
            favouriteName = callingIntent.getStringExtra("EXTRA_LINE_TITLE");
            widgetLaunch = callingIntent.getBooleanExtra("EXTRA_WIDGET_LAUNCH", false);

            // Optionally pass the date and direction index in
            date = (LocalDate) callingIntent.getSerializableExtra("EXTRA_TIMETABLE_DATE");
            directionIndex = callingIntent.getIntExtra("EXTRA_TIMETABLE_BOUND", 0);
            // Removes the one-shot timetable href so that this intent does not hand it out again.
            callingIntent.removeExtra("EXTRA_TIMETABLE_HREF");

        } else {
            line = savedInstanceState.getParcelable("EXTRA_LINE");
            lineHref = savedInstanceState.getString("EXTRA_LINE_HREF");
            timetableHref = savedInstanceState.getString("EXTRA_TIMETABLE_HREF");
            favouriteName = savedInstanceState.getString("EXTRA_LINE_TITLE");
            widgetLaunch = savedInstanceState.getBoolean("EXTRA_WIDGET_LAUNCH", false);
            date = (LocalDate) savedInstanceState.getSerializable("EXTRA_TIMETABLE_DATE");
            directionIndex = savedInstanceState.getInt("EXTRA_TIMETABLE_BOUND", 0);
            // The saved int is an enum ordinal; the default 0 selects the first StopChoice
            // constant.
            stopChoice = TimetableDialog.StopChoice.values()[savedInstanceState
                    .getInt("stop_choice", 0)];
            timetableReceived = savedInstanceState.getBoolean("timetable_received",
                    timetableReceived);

            // Scrolling is restored only when both offsets were stored, since -1 marks a missing
            // value.
            if (savedInstanceState.getInt("scrollx", -1) > -1 &&
                    savedInstanceState.getInt("scrolly", -1) > -1) {
                timetableView.scrollTo(
                        savedInstanceState.getInt("scrollx", -1),
                        savedInstanceState.getInt("scrolly", -1));
            }
        }

        // A line's own resolved href takes precedence over any href extra, and its timetable date,
        // at the current time, drives the first alert check.
        if (line != null) {
            lineHref = line.resolveHref();
            if (DisruptionAlertHelper.hasActiveAlerts(disruptionCache, lineHref,
                    line.getLineLinks().getLines(),
                    line.getTimetableLink().getDate().toDateTime(LocalTime.now()))) {
                showDisruptionAlert();
            } else {
                alertIcon.setVisibility(View.GONE);
            }
        }

        // The favourite-widget tap is tracked only when the widget supplied a non-empty name.
        if (widgetLaunch && !TextUtils.isEmpty(favouriteName)) {
            LegacyAnalyticsEvents.trackFavouriteTimetableWidgetTapped(favouriteName, this);
        }

        if (date == null) {
            date = new LocalDate();
        }
    }

    /**
     * Shows the alert icon; its tap handler looks up the alerts again at tap time, so it uses the
     * current cache and the selected date.
     */
    private void showDisruptionAlert() {
        alertIcon.setVisibility(View.VISIBLE);
        alertIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), DisruptionsActivity.class);
                java.util.ArrayList<DisruptionAlert> alerts = DisruptionAlertHelper
                        .getAlertsForStopAndLines(disruptionCache, lineHref,
                                line.getLineLinks().getLines());
                AnalyticsEvents.logDisruptionAlertPressed(LineActivity.this, alerts);
                // Exactly one alert opens its detail screen; any other count opens the list, which
                // also receives the selected date at the current time.
                if (alerts.size() == 1) {
                    i = new Intent(v.getContext(), DisruptionDetailActivity.class);
                    i.putExtra("extra_disruption", alerts.get(0));
                    LegacyAnalyticsEvents.trackServiceAlertTapped("LineActivity", "line", v.getContext());
                } else {
                    i.putExtra("disruptions", alerts);
                    i.putExtra("date", date.toDateTimeAtCurrentTime());
                    LegacyAnalyticsEvents.trackServiceAlertTapped("LineActivity", "multiple", v.getContext());
                }
                v.getContext().startActivity(i);
            }
        });
    }

    private void setupClickListeners() {
        timetableSettingsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current settings and directions, and its result returns
                // through onTimeSelected.
                new TimetableDialog(LineActivity.this, directionIndex, stopChoice, date,
                        directions, LineActivity.this).show();
            }
        });
        // Hidden until a timetable arrives, because the dialog needs the directions list.
        timetableSettingsContainer.setVisibility(View.GONE);

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegacyAnalyticsEvents.trackTimetablePromptDismissed(LineActivity.this);
                promptManager.dismissTimetablePrompt();
                promptContainer.setVisibility(View.GONE);
            }
        });

        // Metrics are refreshed before the adapter is attached to the table.
        timetableAdapter.refreshMetrics();

        timetableView.setAdapter(timetableAdapter);

        // The scroller needs the table with its adapter attached, so it is created after
        // setAdapter.
        scrollController = new TableScroller(timetableView, timetableAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For widget launches the back arrow opens the lines list before closing, as the
                // back key does.
                if (widgetLaunch) {
                    LineActivityUtils.openLinesActivity(LineActivity.this);
                }
                finish();
            }
        });

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a line has loaded, since the favourite is keyed by its href.
                if (line == null) {
                    return;
                }

                // Toggles the favourite; only adding shows a success snackbar and offers to pin a
                // timetable widget.
                if (favourites.isFavouriteHref(line.resolveHref())) {
                    AnalyticsEvents.logLineFavouriteRemoved(LineActivity.this, line);

                    LegacyAnalyticsEvents.trackLineRemovedFromFavourites(
                            line.getLineName(), LineActivity.this);
                    favourites.removeFavourite(line.resolveHref());
                } else {
                    AnalyticsEvents.logLineFavourited(LineActivity.this, line);

                    LegacyAnalyticsEvents.trackLineAddedToFavourites(
                            line.getLineName(), LineActivity.this);
                    favourites.addFavourite(line);

                    snackbarView.setVisibility(View.VISIBLE);
                    SnackbarHelper.createSuccessSnackbar(LineActivity.this,
                            snackbarView, getString(R.string.line_added_to_favorites)).show();

                    WidgetHelper.pinFavouriteTimetableWidget(LineActivity.this, line.getLineName(),
                            line.resolveHref());
                }
                // Redraws the icon and description to match the new favourite state.
                updateFavouriteButton();
            }
        });

        // Runs with line possibly null, which hides the favourite button.
        updateHeader();
    }

    /**
     * Update the header to match the line colours.
     */
    private void updateHeader() {
        // Called before the null check so the favourite button is hidden while no line exists.
        updateFavouriteButton();

        if (line == null) {
            return;
        }

        lineTitleView.setText(line.getLineName());
        logoView.setContentDescription(line.getLineName());
        int headerColor = LineColours.getLineAccentColor(this, line);
        int textColor = LineColours.getLineTextColor(this, line);
        ActivityHelper.setToolbarColor(this, toolbarView, headerColor);
        lineTitleView.setTextColor(textColor);
        backButton.setImageDrawable(
                DrawableUtils.getTintedDrawable(this, R.drawable.ic_arrow_back, textColor));

        // A brand logo URL replaces the text title with the logo; without one the title stays
        // visible.
        if (line.getBrandLogoUrl() != null) {
            Picasso.get().load(line.getBrandLogoUrl()).into(logoView);
            logoView.setVisibility(View.VISIBLE);
            lineTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * The index is clamped into range: with three directions, an index of 5 shows the destination
     * at index 2 and -1 shows index 0.
     */
    private void updateDestinationText() {
        settingsDirectionText.setText(getString(R.string.timetable_destination,
                directions.get(Math.max(0, Math.min(directions.size() - 1,
                        directionIndex))).getDestination()));
        settingsDateText.setText(DateUtils.formatLocalDate(date, this, true));
    }

    /**
     * Called to download the initial line.
     */
    private void loadLine() {
        // Hides the table, empty text and settings row so only the progress bar shows until a
        // callback runs.
        progressBar.setVisibility(View.VISIBLE);
        timetableView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        timetableSettingsContainer.setVisibility(View.GONE);

        lineRepository.getLine(lineHref, onLineLoaded, onLineError, onLoadFailed);
    }

    /**
     * Make a request to load the timetable data for the currently selected date and direction.
     */
    private void loadTimetable() {
        // Clears the received flag first, so a dialog choice made during loading forces another
        // reload.
        timetableReceived = false;
        progressBar.setVisibility(View.VISIBLE);
        timetableView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // A one-shot href wins; otherwise the template is expanded with the selected direction's
        // name and the date in yyyy-MM-dd form, provided the index is within the list.
        if (timetableHref != null) {
            timetableRepository
                    .fetchTimetable(timetableHref, onTimetableLoaded, onTimetableError, onLoadFailed);
        } else if (directions != null && directionIndex < directions.size()) {
            String url = UriTemplate.fromTemplate(timetableTemplate)
                    .set("direction", directions.get(directionIndex).getName())
                    .set("date", LineActivityUtils.formatDate(date))
                    .expand();
            timetableRepository.fetchTimetable(url, onTimetableLoaded, onTimetableError, onLoadFailed);
        } else {
            SnackbarHelper.createLongErrorSnackbar(this, snackbarView, getString(R.string.generic_unknown_error))
                    .show();
        }
    }

    @Override
    public void onTimeSelected(int directionIndex, LocalDate date, TimetableDialog.StopChoice stops) {
        snackbarView.setVisibility(View.GONE);
        // Clearing the href makes the next load build its URL from the template with the new
        // settings.
        timetableHref = null;

        // Changes are detected before the fields are overwritten.
        boolean directionChanged = this.directionIndex != directionIndex;
        boolean dateChanged = !this.date.equals(date);
        boolean stopChanged = stopChoice != stops;

        this.directionIndex = directionIndex;
        this.date = date;
        this.stopChoice = stops;
        updateDestinationText();

        // With no timetable shown, any choice triggers a full load.
        if (!timetableReceived) {
            loadTimetable();
            return;
        }

        // Direction or date changes need new data; a change of stop filter alone is applied to the
        // loaded table without a request.
        if (directionChanged || dateChanged) {
            loadTimetable();
        } else if (stopChanged) {
            timetableAdapter.date = this.date;
            timetableAdapter.applyMode(stopChoice);
        }
    }
}
