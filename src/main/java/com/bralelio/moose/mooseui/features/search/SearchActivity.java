/*
 * Runs a search screen with a text box and two tabbed result pages, and passes its state over an
 * Otto event bus instead of direct calls. Each edit of the box posts a SearchTermEvent, and a
 * producer hands the latest term to any subscriber that registers. The activity subscribes to a
 * chosen result, a feedback tap, and error and network events; a chosen result is written into the
 * launching intent and returned with RESULT_OK. The bus is registered only between onResume and
 * onPause, and the starting term arrives as the extra that createIntent sets.
 */
package com.bralelio.moose.mooseui.features.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.bralelio.analytics.AnalyticsTracker;
import com.bralelio.feedback.ReferralTracker;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.search.events.ErrorEvent;
import com.bralelio.moose.mooseui.features.search.events.FeedbackEvent;
import com.bralelio.moose.mooseui.features.search.events.NetworkEvent;
import com.bralelio.moose.mooseui.features.search.events.SearchResultEvent;
import com.bralelio.moose.mooseui.features.search.events.SearchTermEvent;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.ui.SimpleTextWatcher;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ViewExtensionsKt;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SearchActivity extends AppCompatActivity {

    /**
     * Result extras filled by searchResultSelected: the title string, the location, and, for a
     * pick that is not my location, the SearchResult object.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    public static final String EXTRA_SEARCH_RESULT = "EXTRA_SEARCH_RESULT";

    private static final String TAG = "SearchActivity";
    /**
     * Private because createIntent is the only writer and onCreate the only reader, which also
     * removes it.
     */
    private static final String EXTRA_SEARCH_TERM = "EXTRA_SEARCH_TERM";
    @Inject public Bus eventBus;
    private ViewPager viewPager;
    private View snackbar;
    private EditText searchEditText;
    private View clearButton;
    /**
     * Latest search text; null until the launch extra or the text watcher sets it. onResume and
     * the producer both read it.
     */
    private String searchTerm;
    /**
     * Retry action for the network snackbar: it reruns updateSearch, so the current text is posted
     * again.
     */
    private final Function0<Unit> searchCallback = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            updateSearch();
            return null;
        }
    };

    /**
     * Builds the launch intent; searchTerm must not be null because equals is called on it. The
     * localized my-location label is never passed as a term, so passing that label opens the
     * screen with an empty box.
     */
    public static Intent createIntent(final Context context, final String searchTerm) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!searchTerm.equals(context.getString(R.string.my_location))) {
            intent.putExtra(EXTRA_SEARCH_TERM, searchTerm);
        }
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected eventBus; this has to happen before onResume registers with it.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_search_v2_earlier);
        snackbar = findViewById(R.id.snackbar);
        searchEditText = findViewById(R.id.search_edit_text);
        // Every change runs updateSearch, including the setText calls from onResume and the clear
        // button.
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                updateSearch();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Hide the keyboard when the done action is triggered
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewExtensionsKt.hideKeyboard(searchEditText);
                    // Returning true consumes the done action; other actions return false so
                    // default handling still runs.
                    return true;
                }
                return false;
            }
        });
        clearButton = findViewById(R.id.clear_text_button);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        // Tab pages come from SearchPagerAdapter, and setupWithViewPager takes the tab labels from
        // its getPageTitle.
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        searchEditText.setHint(R.string.search_hint_destination);
        setSupportActionBar((Toolbar) findViewById(R.id.default_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // close search when the menu icon is clicked
        findViewById(R.id.menu_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets RESULT_CANCELED.
                onBackPressed();
            }
        });
        // clear button clears the search term
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        // Hidden at start; updateSearch shows it once the text is non-empty.
        clearButton.setVisibility(View.GONE);
        // load initial search term
        Intent intent = getIntent();
        // Null when createIntent skipped the extra.
        searchTerm = intent.getStringExtra(EXTRA_SEARCH_TERM);
        // Removing it means that the same intent, which searchResultSelected later returns as the
        // result, does not carry the term back.
        intent.removeExtra(EXTRA_SEARCH_TERM);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation finishes without a result, like the menu icon.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering also makes Otto call the searchTerm producer for SearchTermEvent subscribers
        // that are already registered.
        eventBus.register(this);
        // set and repost search term on resume
        if (searchTerm != null && !searchTerm.isEmpty()) {
            // setText fires the text watcher, so updateSearch posts the term as well; the explicit
            // post follows it.
            searchEditText.setText(searchTerm);
            eventBus.post(new SearchTermEvent(searchTerm));
        }
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so bus events reach the activity only while it is
        // resumed.
        eventBus.unregister(this);
    }

    /**
     * Hides any error snackbar, posts the box text even when it is empty, and shows the clear
     * button only for non-empty text.
     */
    private void updateSearch() {
        snackbar.setVisibility(View.GONE);
        searchTerm = searchEditText.getText().toString();
        eventBus.post(new SearchTermEvent(searchTerm));
        if (searchTerm.isEmpty()) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void searchResultSelected(SearchResultEvent searchResultEvent) {
        Intent intent = getIntent();

        // For my location, the event's own LatLng and the localized label are used, and
        // searchResult is not read.
        if (searchResultEvent.isMyLocation()) {
            AnalyticsEvents.logSearch(
                    this,
                    searchEditText.getText().toString(),
                    getString(R.string.my_location),
                    searchResultEvent.getPosition()
            );
            LegacyAnalyticsEvents.trackSearchResultSelected(
                    getString(R.string.my_location),
                    searchEditText.getText().toString(),
                    Integer.toString(searchResultEvent.getPosition()),
                    this
            );
            intent.putExtra(EXTRA_TITLE, getString(R.string.my_location));
            intent.putExtra(EXTRA_LOCATION, searchResultEvent.getLocation());
        } else {
            // Without a SearchResult the activity stays open and nothing is returned.
            if (searchResultEvent.getSearchResult() == null) {
                Log.d(TAG, "search result null, should not happen when search result is selected");
                return;
            }

            AnalyticsEvents.logSearch(
                    SearchActivity.this,
                    searchEditText.getText().toString(),
                    searchResultEvent.getSearchResult().getCommonName(),
                    searchResultEvent.getPosition());

            LegacyAnalyticsEvents.trackSearchResultSelected(
                    searchResultEvent.getSearchResult().getCommonName(),
                    searchEditText.getText().toString(),
                    Integer.toString(searchResultEvent.getPosition()),
                    this);

            intent.putExtra(EXTRA_TITLE, searchResultEvent.getSearchResult().getCommonName());
            // Unlike the my-location branch, the location comes from the SearchResult itself, and
            // the whole SearchResult is returned as well.
            intent.putExtra(EXTRA_LOCATION, LatLngKt.toLatLng(searchResultEvent.getSearchResult().getLocation()));
            intent.putExtra(EXTRA_SEARCH_RESULT, searchResultEvent.getSearchResult());
        }
        // The launching intent is reused as the result, so any other extras it was started with go
        // back too.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Subscribe
    public void searchFeedbackSelected(FeedbackEvent event) {
        // Logs the prompt tap to both analytics paths and sends the event's message as a referral
        // tagged with this activity's TAG.
        AnalyticsTracker.logInlineFeedbackShown(this);
        LegacyAnalyticsEvents.trackInlineFeedbackPromptTapped(TAG, this);
        ReferralTracker.sendReferral(getApplication(), TAG, event.getMessage());
    }

    @Subscribe
    public void otherError(final ErrorEvent error) {
        // The snackbar anchor is made visible here because updateSearch hides it on every edit.
        snackbar.setVisibility(View.VISIBLE);
        String message = error.getMessage();
        // A null message falls back to the generic unknown-error text.
        if (message == null) {
            message = getString(R.string.generic_unknown_error);
        }
        SnackbarHelper.createLongErrorSnackbar(SearchActivity.this, snackbar, message).show();
    }

    @Subscribe
    public void networkEvent(final NetworkEvent event) {
        snackbar.setVisibility(View.VISIBLE);
        // The snackbar's retry runs searchCallback, which posts the current term again.
        SnackbarHelper.createNetworkErrorSnackbar(SearchActivity.this, snackbar, searchCallback).show();
    }

    @Produce
    public SearchTermEvent searchTerm() {
        return new SearchTermEvent(searchTerm);
    }
}
