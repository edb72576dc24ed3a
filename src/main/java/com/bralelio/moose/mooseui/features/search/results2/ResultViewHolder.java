/*
 * Holds one row of the results list and fills it in one of three ways: the current-location row, a
 * search result, or the feedback prompt. The four views are looked up once when the holder is made
 * and reused on every bind, so each bind sets the visibility of the distance and locality views
 * itself. Each bind ends by attaching a click handler that reports the row's position at click
 * time to the given listener.
 */
package com.bralelio.moose.mooseui.features.search.results2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bralelio.moose.mooseapi.models.search.SearchResult;
import com.bralelio.moose.mooseui.R;
import com.bralelio.util.DisplayUtils;

class ResultViewHolder extends BaseViewHolder {

    private final ImageView icon;
    private final TextView nameView;
    private final TextView localityView;
    private final TextView distanceView;

    /**
     * Receives the adapter position of the clicked row; the adapter maps it back to a result
     * index.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }

    ResultViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.search_result_icon);
        nameView = view.findViewById(R.id.search_result_name);
        localityView = view.findViewById(R.id.search_result_locality);
        distanceView = view.findViewById(R.id.search_result_distance);
    }

    void bindMyLocation(ItemClickListener listener) {
        nameView.setText(R.string.my_location);
        distanceView.setVisibility(View.GONE);
        localityView.setVisibility(View.GONE);
        icon.setImageDrawable(VectorDrawableCompat.create(
                itemView.getResources(), R.drawable.ic_search_my_location, null));
        icon.setContentDescription(
                itemView.getContext().getString(R.string.content_description_my_location));
        bindClickListener(listener);
    }

    void bindSearchResult(SearchResult result, ItemClickListener listener) {
        String name = result.getCommonName();
        nameView.setText(name);

        String locality = result.getLocalityName();
        // Made visible again here because a holder reused from the my-location or feedback row had
        // it hidden.
        localityView.setVisibility(View.VISIBLE);
        localityView.setText(locality);

        // The distance arrives as a string; a null or empty one hides the distance view, and a
        // non-numeric one makes parseInt throw NumberFormatException.
        if (result.getDistance() != null && !result.getDistance().isEmpty()) {
            int distance = Integer.parseInt(result.getDistance());
            distanceView.setText(DisplayUtils.formatDistance(distance));
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }

        //Pick the icon by whether the result is a stop
        if ("stop".equals(result.getType()) && result.getStop() != null) {
            // Tram stops get the tram icon and every other stop type gets the bus icon; results
            // that aren't stops, or that lack stop data, fall to the generic location icon below.
            if ("tram".equals(result.getStop().getStopType())) {

                icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_tram_stop, null));
                icon.setContentDescription(itemView.getContext().getString(R.string.content_description_tram_stop));
            } else {

                icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_bus_stop, null));
                icon.setContentDescription(itemView.getContext().getString(R.string.content_description_bus_stop));
            }
        } else {

            icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_location, null));
            icon.setContentDescription(itemView.getContext().getString(R.string.content_description_location));
        }

        bindClickListener(listener);
    }

    void bindFeedbackPrompt(ItemClickListener listener) {
        nameView.setText(R.string.feedback_prompt_search);
        distanceView.setVisibility(View.GONE);
        localityView.setVisibility(View.GONE);
        icon.setImageDrawable(VectorDrawableCompat.create(
                itemView.getResources(), R.drawable.ic_nav_feedback, null));
        icon.setContentDescription(
                itemView.getContext().getString(R.string.activity_feedback_title));
        bindClickListener(listener);
    }

    private void bindClickListener(final ItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, so the position stays right
                // after rows are inserted or removed above; it is -1 (RecyclerView.NO_POSITION)
                // while the row has none.
                listener.onItemClick(getAdapterPosition());
            }
        });
    }

}
