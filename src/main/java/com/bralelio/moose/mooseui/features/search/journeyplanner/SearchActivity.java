/*
 * Lets the user type a place query, searches for matching places near the device, and returns the
 * chosen place to the launching screen as the activity result. Each text change calls runSearch,
 * which hands the text and the last known location string to SearchService; results or errors come
 * back through the onResults, onError and onNetworkError callbacks. Location updates run between
 * onStart and onStop, and the first fix reruns a search if text is already present. A search term
 * from the launching intent is kept in a field in onCreate and written into the edit text in
 * onResume, which starts the first search through the text watcher.
 */
package com.bralelio.moose.mooseui.features.search.journeyplanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.feedback.ReferralTracker;
import com.bralelio.moose.mooseapi.models.search.SearchResult;
import com.bralelio.moose.mooseapi.models.search.SearchResultsResponse;
import com.bralelio.moose.mooseapi.providers.SearchService;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.search.results2.SearchResultsAdapter;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LatLngKt;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;
import com.bralelio.ui.SimpleTextWatcher;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.DisplayUtils;
import com.bralelio.util.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class SearchActivity extends AppCompatActivity implements LocationUpdater.LocationCallback {

  private static final String TAG = "SearchActivity";

  private LatLng location;
  private String locationString;
  private EditText searchEditText;
  private String searchTerm;
  private View clearTextButton;
  private final Function0<Unit> retryAction =  new Function0<Unit>() {
    @Override
    public Unit invoke() {
      SearchActivity.this.runSearch();
      return null;
    }
  };
  private View snackbar;
  private boolean pendingInitialSearch = true;

  public LocationUpdater locationProvider;

  public SearchService searchService;

  public SearchResultsAdapter stopsAdapter;

  /**
   * Passing the localized "my location" label adds no extra, so the screen opens with an empty
   * search box instead of searching for that label.
   */
  public static Intent createIntent(final Context context, final String searchTerm) {
    Intent intent = new Intent(context, SearchActivity.class);
    if (!searchTerm.equals(context.getString(R.string.my_location))) {
      intent.putExtra("EXTRA_SEARCH_TERM", searchTerm);
    }
    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must come before onStart and runSearch, which use locationProvider and
    // searchService.
    AppComponentHolder.getInstance(getApplication())
        .getComponent().inject(this);

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    setContentView(R.layout.activity_search_earlier);

    snackbar = findViewById(R.id.snackbar);

    searchEditText = findViewById(R.id.search_edit_text);
    // Every change, including setText("") from the clear button and the prefill in onResume, runs
    // a new search.
    searchEditText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(final Editable s) {
        runSearch();
      }
    });

    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(final TextView v, final int actionId,
          final KeyEvent event) {
        // Only the Done action is consumed after hiding the keyboard; any other action returns
        // false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          ViewExtensionsKt.hideKeyboard(searchEditText);
          return true;
        }
        return false;
      }
    });

    clearTextButton = findViewById(R.id.clear_text_button);

    stopsAdapter = new SearchResultsAdapter(this, false);
    RecyclerView recyclerView = findViewById(R.id.stops);
    recyclerView.setAdapter(stopsAdapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // Setup toolbar.
    Toolbar toolbar = findViewById(R.id.default_toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    findViewById(R.id.menu_icon).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        onBackPressed();
      }
    });

    /** Callback when a search result is selected. */
    stopsAdapter.setListener(new SearchResultsAdapter.OnResultClickListener() {
      @Override
      public void onResultClicked(final boolean isLocationResult, final SearchResult result, final int position) {
        // The launching intent is reused as the result data, so its remaining extras go back to
        // the caller with the chosen place.
        Intent data = getIntent();
        if (isLocationResult) {
          // Track my location.
          AnalyticsEvents.logSearch(SearchActivity.this, searchEditText.getText().toString(),
              getString(R.string.my_location), position);
          LegacyAnalyticsEvents.trackSearchResultSelected(getString(R.string.my_location), searchEditText.getText().toString(), position + "", SearchActivity.this);

          data.putExtra("EXTRA_TITLE", getString(R.string.my_location));
          // This is the last fix from onLocationReceived, and is null if none has arrived yet.
          data.putExtra("EXTRA_LOCATION", location);
        } else {
          // Track an auto suggested location.
          AnalyticsEvents.logSearch(SearchActivity.this, searchEditText.getText().toString(),
              result.getCommonName(), position);
          LegacyAnalyticsEvents.trackSearchResultSelected(result.getCommonName(), searchEditText.getText().toString(), position + "", SearchActivity.this);

          // Send result back to calling activity.
          data.putExtra("EXTRA_TITLE", result.getCommonName());
          // The API result's location is converted to a LatLng so both branches return
          // EXTRA_LOCATION as the same type.
          data.putExtra("EXTRA_LOCATION", LatLngKt.toLatLng(result.getLocation()));
          data.putExtra("EXTRA_SEARCH_RESULT", result);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
      }

      @Override
      public void onFeedbackClicked() {
          AnalyticsEvents.logFeedbackPressed(SearchActivity.this);
          LegacyAnalyticsEvents.trackInlineFeedbackPromptTapped(TAG, SearchActivity.this);
          ReferralTracker.sendReferral(getApplication(), TAG, buildShareText());
      }
    });

    clearTextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        searchEditText.setText("");
      }
    });
    // Hidden until runSearch sees non-empty text.
    clearTextButton.setVisibility(View.GONE);

    // Pull out search term (if available) and pre-populate
    Intent caller = getIntent();
    searchTerm = caller.getStringExtra("EXTRA_SEARCH_TERM");
    // Removing the term keeps it out of the result data, because the result handler reuses this
    // same intent.
    caller.removeExtra("EXTRA_SEARCH_TERM");
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int id = item.getItemId();
    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The adapter's location is reset on each resume and set again by the next onLocationReceived.
    stopsAdapter.setLocation((LatLng) null);
    if (searchTerm != null && !searchTerm.isEmpty()) {
      // setText triggers the text watcher and so runs the first search; the field is then cleared
      // so a later resume does not overwrite what the user typed.
      searchEditText.setText(searchTerm);
      searchTerm = null;
    }
    AnalyticsEvents.trackActivity(this);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Updates are paired with onStop, so location only arrives while the activity is started.
    locationProvider.start(this,this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    locationProvider.stop();
  }

  @java.lang.Override
  protected void onDestroy() {
    super.onDestroy();
    searchService.clear();
  }

  /**
   * Location provider callback.
   */
  @Override
  public void onLocationReceived(LatLng location) {
    this.location = location;
    // The fix is also kept as "latitude,longitude" for the search request; for example 51.5 and
    // -0.12 give "51.5,-0.12". Until the first fix this field is null.
    locationString = location.latitude + "," + location.longitude;
    stopsAdapter.setLocation(location);
    // This runs at most once: a search typed before the first fix goes out without a location, and
    // the first fix repeats it with one.
    if (pendingInitialSearch && !searchEditText.getText().toString().isEmpty()) {
      // If there is a pending request and we have a search query then run it.
      pendingInitialSearch = false;
      runSearch();
    }
  }

  private void runSearch() {
    // A new search hides any error snackbar left by the previous one.
    snackbar.setVisibility(View.GONE);
    String searchText = searchEditText.getText().toString();
    // Empty text clears the list and hides the clear button without calling the service.
    if (searchText.isEmpty()) {
      clearTextButton.setVisibility(View.GONE);
      showResults(new ArrayList<SearchResult>());
      return;
    }
    clearTextButton.setVisibility(View.VISIBLE);
    searchService.search(
        searchText,
        locationString,
        onResults,
        onError,
        onNetworkError);
  }

  /**
   * Success path. The feedback row is enabled only once a response has arrived, and the list is
   * replaced with the returned places.
   */
  final Function1 onResults = new Function1<SearchResultsResponse, Unit>() {
    @Override
    public Unit invoke(SearchResultsResponse searchResultsResponse) {
      stopsAdapter.enableFeedbackRow();
      showResults(searchResultsResponse.getPlaces());
      return null;
    }
  };

  /** onError callback from search service */
  final Function2 onError = new kotlin.jvm.functions.Function2<String, Integer, Unit>() {
    @Override
    public Unit invoke(String message, Integer code) {
      snackbar.setVisibility(View.VISIBLE);
      if (message == null) {
        message = getString(R.string.generic_unknown_error);
      }
      SnackbarHelper.createLongErrorSnackbar(
          SearchActivity.this,
          snackbar,
          message)
          .show();
      return null;
    }
  };

  /** onNetworkError callback from search service */
  final Function0 onNetworkError = new Function0() {
    @Override
    public Object invoke() {
      snackbar.setVisibility(View.VISIBLE);
      SnackbarHelper.createNetworkErrorSnackbar(
          SearchActivity.this,
          snackbar,
          retryAction)
          .show();
      return null;
    }
  };

  private void showResults(final List<SearchResult> results) {
    stopsAdapter.setResults(results);
  }

  /**
   * Builds the text sent with a feedback referral: the search term, a "my location" line when the
   * adapter has a location, then one "name (type) - distance" line per listed result. For example,
   * a distance of "450" is parsed to 450 and passed to DisplayUtils.formatDistance; results with
   * no distance get no suffix.
   */
  private String buildShareText() {
    StringBuilder sb = new StringBuilder();
    sb.append("Search term: " + searchEditText.getText().toString() + "\n\n");
    if (stopsAdapter.hasLocation()) {
      sb.append(getString(R.string.my_location)).append("\n");
    }

    for (SearchResult r : stopsAdapter.getResults()) {
      String name = r.getCommonName();
      String type = r.getType();
      String distance = r.getDistance() != null ? " - " + DisplayUtils.formatDistance(Integer.parseInt(r.getDistance())) : "";
      sb.append(name + " (" + type + ") " + distance + "\n");
    }
    return sb.toString();
  }
}
