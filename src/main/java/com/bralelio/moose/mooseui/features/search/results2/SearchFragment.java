/*
 * Shows search results for the term posted on the event bus and links them to the device location.
 * A SearchTermEvent stores the term and runs a search through the search service; its three
 * callbacks fill the adapter, or post error or network events back on the bus. Location updates,
 * active between onStart and onStop, feed both the adapter's my-location row and the location
 * string sent with searches, and the first one to arrive can repeat the search once. Row clicks
 * become SearchResultEvent or FeedbackEvent posts.
 */
package com.bralelio.moose.mooseui.features.search.results2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.bralelio.moose.mooseapi.models.search.SearchResult;
import com.bralelio.moose.mooseapi.models.search.SearchResultsResponse;
import com.bralelio.moose.mooseapi.providers.SearchService;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.features.search.events.ErrorEvent;
import com.bralelio.moose.mooseui.features.search.events.FeedbackEvent;
import com.bralelio.moose.mooseui.features.search.events.NetworkEvent;
import com.bralelio.moose.mooseui.features.search.events.SearchResultEvent;
import com.bralelio.moose.mooseui.features.search.events.SearchTermEvent;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;
import com.bralelio.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class SearchFragment extends Fragment implements LocationUpdater.LocationCallback {

    private static final String TAG = "b";

    /**
     * These fields are public so the injector can assign them; onAttach's inject call is expected
     * to fill them before the view is created.
     */
    public Bus eventBus;

    public SearchService searchService;

    public LocationUpdater locationProvider;

    /**
     * Cleared by the first location-triggered search, so later location updates don't re-run it.
     */
    private boolean searchPending = true; //Repeat the search once when the first location arrives

    private RecyclerView resultsView;
    private SearchResultsAdapter resultsAdapter;
    private String searchTerm;
    private String locationParam; //location as a string
    /**
     * Last received coordinate, kept even after onResume clears the adapter's row, and sent with
     * each SearchResultEvent.
     */
    private LatLng location;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        AppComponentHolder.getInstance(getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        resultsView = view.findViewById(R.id.search_results);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here; the location provider is started only in onStart and the bus registered only
        // in onResume, both after this, so the callbacks that touch the adapter find it set.
        resultsAdapter = new SearchResultsAdapter(getActivity());
        resultsView.setAdapter(resultsAdapter);
        resultsView.setItemAnimator(new DefaultItemAnimator());
        resultsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsAdapter.setListener(new SearchResultsAdapter.OnResultClickListener() {
            @Override
            public void onResultClicked(boolean myLocation, SearchResult searchResult, int adapterPosition) {

                LegacyAnalyticsEvents.trackSearchLocationSelected(getContext());
                // The fragment's own location field goes into the event rather than the adapter's,
                // so it still holds the last fix even after onResume cleared the row.
                eventBus.post(new SearchResultEvent(myLocation, adapterPosition, location, searchResult));
            }

            @Override
            public void onFeedbackClicked() {
                eventBus.post(new FeedbackEvent(buildShareText()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
        resultsAdapter.setLocation(null); //clear the location row until a new location arrives
    }

    @Override
    public void onStart() {
        super.onStart();
        locationProvider.start(this, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        locationProvider.stop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        searchService.clear();
        AppModule.getInstance().getOnReady().invoke();
    }

    @Override
    public void onLocationReceived(LatLng loc) {
        location = loc;
        // Formatted as "latitude,longitude"; for example, 51.5 and -0.12 give "51.5,-0.12", and
        // this string is what search() receives.
        locationParam = loc.latitude + "," + loc.longitude;
        resultsAdapter.setLocation(loc);

        if(searchPending && searchTerm != null && !searchTerm.isEmpty()){ //Perform the search if we have a pending search which needs location
            // Cleared first so this repeat happens once; a null or empty term leaves the flag set,
            // so a later fix can still trigger the search.
            searchPending = false;
            performSearch();
        }
    }

    // Plain-text summary of the search term and the shown results
    private String buildShareText() {
        // Each result adds a line "name (locality) distance", with "-" when the distance is
        // missing, e.g. "Central (Old Town) -"; a my-location line comes first when that row is
        // shown.
        StringBuilder sb = new StringBuilder();
        sb.append("Search term: ")
                .append(searchTerm)
                .append("\n\n");
        if (resultsAdapter.hasLocation()) {
            sb.append(getString(R.string.my_location)).append("\n");
        }

        for (SearchResult result : resultsAdapter.getResults()) {
            String name = result.getCommonName();
            String locality = result.getLocalityName();
            String distance = "-";
            if (result.getDistance() != null && !result.getDistance().isEmpty()) {
                distance = DisplayUtils.formatDistance(Integer.parseInt(result.getDistance()));
            }
            sb.append(name)
                    .append(" (")
                    .append(locality)
                    .append(") ")
                    .append(distance)
                    .append("\n");

        }

        return sb.toString();
    }

    @Subscribe
    public void onSearchTermChanged(SearchTermEvent event) {
        // The term may be null or empty; performSearch then clears the list instead of searching.
        searchTerm = event.getSearchTerm();
        performSearch();
    }

    private void performSearch() {
        // Set before searching so the footer row, which is bound with the filter, reflects the
        // current term even when it is empty.
        resultsAdapter.setFilter(searchTerm);


        if (searchTerm != null && !searchTerm.isEmpty()) {

            // locationParam is null until the first location arrives; searchPending makes
            // onLocationReceived repeat the search once with it.
            searchService.search(searchTerm, locationParam, onResults, onSearchError, onFeedback);

        } else {
            // clear previous list of results
            showResults(new ArrayList<>());
        }
    }

    private void showResults(List<SearchResult> results) {
        resultsAdapter.setResults(results);
    }

    // Search callbacks

    final Function1<SearchResultsResponse, Unit> onResults = new Function1<SearchResultsResponse, Unit>() {
        @Override
        public Unit invoke(SearchResultsResponse searchResponse) {
            // Enabled before setResults because enableFeedbackRow doesn't notify the adapter; the
            // notify inside setResults also adds the feedback row. The row then stays enabled for
            // the fragment's lifetime.
            resultsAdapter.enableFeedbackRow();
            showResults(searchResponse.getPlaces());
            return null;
        }
    };

    final Function2<String, Integer, Unit> onSearchError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String error, Integer errorCode) {
            // Only the message is posted; the error code is dropped.
            eventBus.post(new ErrorEvent(error));
            return null;
        }
    };

    final Function0<Unit> onFeedback = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            eventBus.post(new NetworkEvent());
            return null;
        }
    };
}
