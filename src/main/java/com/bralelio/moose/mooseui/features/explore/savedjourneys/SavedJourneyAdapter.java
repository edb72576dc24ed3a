/*
 * Adapts a list of PinnedJourney items to RecyclerView rows. setJourneys swaps in the backing list
 * and asks for a full redraw. onCreateViewHolder inflates list_saved_journey using the context
 * field. onBindViewHolder then hands each item to a SavedJourneyViewHolder, along with whether it
 * sits at position 0. The context field must be set before the first row is created, because
 * inflation reads it.
 */
package com.bralelio.moose.mooseui.features.explore.savedjourneys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;

import java.util.ArrayList;
import java.util.List;

public class SavedJourneyAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before setJourneys is ever called.
     */
    private List<PinnedJourney> journeys = new ArrayList<>();
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindJourney((SavedJourneyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    void setJourneys(List<PinnedJourney> journeys) {
        // The caller's list is kept by reference, so the adapter reads whatever that list holds at
        // each redraw.
        this.journeys = journeys;
        notifyDataSetChanged();
    }

    public SavedJourneyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_saved_journey,
                parent, false);
        return new SavedJourneyViewHolder(view);
    }

    // Only the first item shows the leading divider
    public void bindJourney(SavedJourneyViewHolder holder, int position) {
        holder.bind(journeys.get(position), position == 0);
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }
}
