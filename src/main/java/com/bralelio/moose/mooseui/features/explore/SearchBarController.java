/*
 * Drives the explore search bar. Tapping the frame logs analytics and opens SearchActivity for a
 * result with REQUEST_CODE_SEARCH. The host activity hands the returned Intent to
 * onSearchResultReceived, which fills in the text, shows the clear button and notifies the
 * listener. The clear button empties the text and notifies the listener. bind must run before
 * every other method, since they all use the views it looks up.
 */
package com.bralelio.moose.mooseui.features.explore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bralelio.moose.mooseapi.models.search.SearchResult;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.search.SearchActivity;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

public class SearchBarController {

    private SearchBarListener listener;
    private View searchFrame;
    private View clearButton;
    private EditText searchEditText;

    void bind(final Activity activity, SearchBarListener listener) {
        this.listener = listener;
        clearButton = activity.findViewById(R.id.clear_text_button);
        searchFrame = activity.findViewById(R.id.search_frame);
        searchEditText = activity.findViewById(R.id.search_edit_text);

        // The frame, not the text field, opens the search screen, and the current text is passed
        // along so the search starts from it.
        searchFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.logSearch(activity, searchEditText.getText().toString(), null, null);
                LegacyAnalyticsEvents.trackSearchSelected("ExploreActivity", activity);
                Intent intent = SearchActivity.createIntent(activity, searchEditText.getText().toString());
                activity.startActivityForResult(intent, SearchBarController.REQUEST_CODE_SEARCH);
                // Passing zero for both animations switches off the transition into
                // SearchActivity.
                activity.overridePendingTransition(0, 0);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                clearButton.setVisibility(View.GONE);
                SearchBarController.this.listener.onSearchCleared();
            }
        });

        clearButton.setVisibility(View.GONE);
        // The frame starts disabled, and the host enables it once the map is ready, so taps are
        // ignored until results can be shown.
        searchFrame.setEnabled(false);
    }

    void enable() {
        searchFrame.setEnabled(true);
    }

    int getSearchFrameHeight() {
        // This returns 0 before the view has been laid out.
        return searchFrame.getHeight();
    }

    void onSearchResultReceived(Intent data) {
        SearchResult result = data.getParcelableExtra("EXTRA_SEARCH_RESULT");
        // An Intent without the extra leaves the text, the button and the listener untouched.
        if (result != null) {
            searchEditText.setText(result.getCommonName());
            clearButton.setVisibility(View.VISIBLE);
            listener.onSearchSelected(result);
        }
    }

    public interface SearchBarListener {
        void onSearchSelected(SearchResult searchResult);

        void onSearchCleared();
    }

    /**
     * ExploreActivity.onActivityResult matches this code to route a result back into
     * onSearchResultReceived.
     */
    public final static int REQUEST_CODE_SEARCH = 1155;
}
