/*
 * Adapter for the search list that builds rows from four sources in order: an optional my-location
 * row, the results, an optional feedback prompt and an optional footer. Rows of view type 0 use
 * ResultViewHolder, and the adapter shifts positions to map them to result indexes; the footer,
 * type 1, is always the last row. Row clicks pass through an OnResultClickListener, which must be
 * set before any click.
 */
package com.bralelio.moose.mooseui.features.search.results2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseapi.models.search.SearchResult;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.util.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows search results, with the current location as the first row when known.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter {

    private List<SearchResult> results = new ArrayList<>();
    private boolean showFeedbackRow;
    private LatLng location;
    private final Activity activity;
    private OnResultClickListener listener;
    private String filter;
    /**
     * Decided once in the constructor and never changed afterwards.
     */
    private boolean showFooter;

    public SearchResultsAdapter(
        Activity activity,
        boolean showFooter) {
        this.activity = activity;

        // The footer shows only when asked for and a footer layout resource is set (not 0).
        this.showFooter = showFooter && AppModule.getInstance().getSearchFooterLayout() != 0;
    }

    public SearchResultsAdapter(Activity activity) {
        this(activity, true);
    }

    public void setResults(List<SearchResult> searchResults) {
        // The list is stored as given, not copied, and getResults returns that same list.
        this.results = searchResults;
        notifyDataSetChanged();
    }

    public void setFilter(String filter) {
        // The filter only matters for the footer row, which passes it on when bound.
        this.filter = filter;
        notifyDataSetChanged();
    }

    public List<SearchResult> getResults() {
        return results;
    }

    /**
     * Update the location and show or hide the location item.
     *
     * @param newLocation Current location, null if not available
     */
    public void setLocation(LatLng newLocation) {
        // Returns when presence doesn't change (null to null, or one coordinate to another), so
        // the value is stored and the adapter notified only when the my-location row is added or
        // removed.
        if (!hasLocation() && newLocation == null || hasLocation() && newLocation != null) {
            return; // no change
        }
        this.location = newLocation;
        notifyDataSetChanged();
    }

    public boolean hasLocation() {
        return location != null;
    }

    public void enableFeedbackRow() {
        // Sets the flag without notifying; the next notify, such as the one in setResults, adds
        // the row.
        showFeedbackRow = true;
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0: // Result item
                view = ViewExtensionsKt.inflate(parent, R.layout.list_search_result, false);
                return new ResultViewHolder(view);
            case 1:
                // The footer layout comes from AppModule; the constructor enables the footer only
                // when that resource id is non-zero.
                view = ViewExtensionsKt.inflate(parent, AppModule.getInstance().getSearchFooterLayout(), false);
                return new LocationActionHolder(view);
        }
        throw new IllegalStateException("Could not find view type" + viewType);
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                bindResultHolder(holder, position);
                break;
            case 1:
                ((LocationActionHolder) holder).searchWithLocation(activity, filter, location);
                break;
            default:
                throw new IllegalStateException("Could not find view type " + type + " position: " + position);
        }
    }

    /**
     * Binds search result items, including MyLocation and feedback prompt.
     */
    private void bindResultHolder(BaseViewHolder holder, int position) {
        // Only type 0 rows reach here, so the cast holds; these positions cover the my-location,
        // result and feedback rows, never the footer.
        ResultViewHolder vh = (ResultViewHolder) holder;
        ResultViewHolder.ItemClickListener click = new ResultViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Uses the same mapping as the binding below, applied to the position at click
                // time. Example: with a location row, 3 results and feedback, position 4 becomes
                // index 3, which equals results.size(), so it is the feedback prompt.
                if (hasLocation() && index == 0) { // first item is my location
                    listener.onResultClicked(true, null, -1);
                    return;
                }
                if (hasLocation()) {
                    index--; // offset position due to my location row
                }
                if (showFeedbackRow && index >= results.size()) { // index at end of list => feedback item
                    listener.onFeedbackClicked();
                    return;
                }
                // handle regular result items
                if (index >= 0) {
                    // Reached only for indexes of zero or more; a click on a row with no position
                    // (-1) falls through every branch and does nothing.
                    listener.onResultClicked(false, results.get(index), index);
                }
            }
        };
        if (hasLocation() && position == 0) {
            // Position 0 and has location? Show "My Location" item
            vh.bindMyLocation(click);
        } else {
            if (hasLocation()) {
                position--; // offset position due to my location row
            }
            // last item is a feedback prompt
            if (showFeedbackRow && position >= results.size()) {
                vh.bindFeedbackPrompt(click);
            } else {
                // show regular result item
                vh.bindSearchResult(results.get(position), click);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When the footer is enabled it is the last row; every other row is type 0.
        boolean footerClick = showFooter && position == getItemCount() - 1;
        if (footerClick) {
            return 1;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        // Example: 3 results, a location, the feedback row and the footer give 3+1+1+1 = 6 rows,
        // positions 0 to 5, with position 5 as the footer.
        return results.size() + (hasLocation() ? 1 : 0)
                + (showFeedbackRow ? 1 : 0)
                + (showFooter ? 1 : 0);
    }

    public void setListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    public interface OnResultClickListener {
        void onResultClicked(boolean isMyLocation, SearchResult result, int index);

        void onFeedbackClicked();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }
}
