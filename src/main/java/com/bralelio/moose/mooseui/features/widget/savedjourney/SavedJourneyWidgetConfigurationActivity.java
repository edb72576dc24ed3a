/*
 * Lets the user bind a new home-screen widget to one of their favourite journeys. onCreate loads
 * the favourite plan links, turns each href into a PlanUri and fills a spinner whose first row is
 * a prompt. The configure button stays disabled until a real row is picked. Pressing it stores the
 * journey under the widget ID taken from the launching intent, broadcasts an update to the
 * provider and returns RESULT_OK with that ID. With no favourites, an empty layout with an
 * app-launch button replaces the spinner.
 */
package com.bralelio.moose.mooseui.features.widget.savedjourney;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bralelio.android.baseapi.models.Link;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.explore.ExploreActivity;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.util.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class SavedJourneyWidgetConfigurationActivity extends AppCompatActivity {

    private static final String TAG = SavedJourneyWidgetConfigurationActivity.class.getSimpleName();

    private int appWidgetId;

    private Spinner journeySpinner;
    private Button configureButton;

    private ImageView favouriteIcon;
    private boolean isFavourite;

    public FavouritesManager favourites;
    public SavedJourneyWidgetStore widgetStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before favourites and widgetStore are read further down, because both
        // fields are null until then.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_widget_saved_journey_configuration_earlier);

        ActivityHelper.setupActionBar(this, true);

        // Setting a cancelled result first means that any exit other than saveJourney tells the
        // widget host that configuration was cancelled. That includes back, the home button and
        // the early finish calls below.
        setResult(RESULT_CANCELED);

        journeySpinner = findViewById(R.id.spinner);
        configureButton = findViewById(R.id.configure);
        configureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of the spinner is the "choose" header row.
                PlanUri journey = (PlanUri) journeySpinner.getAdapter().getItem(journeySpinner.getSelectedItemPosition() - 1);
                Log.d(TAG, "journey selected: " + journey.getOriginLabel() + " -> " + journey.getDestinationLabel());
                // The subtraction above maps a spinner position to a backing-list index. The
                // button is only enabled away from position 0, so the index passed to getItem is
                // at least 0.
                saveJourney(journey);
            }
        });
        configureButton.setEnabled(false);

        View emptyView = findViewById(R.id.empty_layout);
        favouriteIcon = findViewById(R.id.empty_view_image);
        Button openAppButton = findViewById(R.id.launch_app);
        openAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegacyAnalyticsEvents.trackAppLaunchedFromWidgetSettings(TAG, SavedJourneyWidgetConfigurationActivity.this);

                Intent launchIntent = new Intent(SavedJourneyWidgetConfigurationActivity.this, ExploreActivity.class);
                // These flags open the main screen in a task of its own, with any activities above
                // an existing instance cleared.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);

                finish();
            }
        });

        // The flag and the icon listener only swap the drawable shown on the empty view; nothing
        // here persists the choice.
        isFavourite = true;
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedJourneyWidgetConfigurationActivity.this.toggleFavourite();
            }
        });

        // Each favourite plan link's href becomes a PlanUri, and a null plan list is treated as no
        // favourites.
        List<Link> links = favourites.loadFavourites().getPlans();
        List<PlanUri> journeys = new ArrayList<>();

        if (links != null) {
            for (Link link : links) {
                journeys.add(new PlanUri(link.getHref()));
            }
        }

        if (journeys.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);

            journeySpinner.setVisibility(View.GONE);
            configureButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);

            SavedJourneyAdapter adapter = new SavedJourneyAdapter(this, R.layout.list_favourite_journey, journeys);
            journeySpinner.setAdapter(adapter);
            journeySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting the prompt row disables saving again, so the click handler never
                    // sees position 0.
                    if (position == 0) {
                        configureButton.setEnabled(false);
                    } else {
                        configureButton.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing.
                }
            });
        }

        // Extras are checked only after the UI is built. If they or the widget ID are missing, the
        // activity finishes with the cancelled result set above.
        Bundle extras = getIntent().getExtras();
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

    private void saveJourney(PlanUri journey) {
        // The journey is written before the update broadcast, so the provider's onUpdate finds a
        // stored plan for this ID instead of skipping it.
        widgetStore.savePlan(appWidgetId, journey);

        AnalyticsEvents.logJourneyWidgetAdded(this, journey);
        LegacyAnalyticsEvents.trackSavedJourneyWidgetAdded(journey.getOriginLabel(), journey.getDestinationLabel(), "SavedJourneyWidget", this);

        // Update the saved journey widgets.
        Intent intent = new Intent(this, SavedJourneyWidgetProvider.class);
        // An explicit intent to the provider with a single-element ID array makes it redraw only
        // this widget.
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        sendBroadcast(intent);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Returning the widget ID with RESULT_OK tells the host to keep the widget.
        setResult(RESULT_OK, resultValue);
        finish();
    }

    private void toggleFavourite() {
        if (isFavourite) {
            isFavourite = false;

            Drawable on = ContextCompat.getDrawable(this, R.drawable.ic_favourite_on);
            favouriteIcon.setImageDrawable(on);
        } else {
            isFavourite = true;

            Drawable off = ContextCompat.getDrawable(this, R.drawable.ic_favourite_off);
            favouriteIcon.setImageDrawable(off);
        }
    }
}
