/*
 * Feeds a journey's visits to a RecyclerView, with one VisitViewHolder row per visit.
 * updateJourney replaces the visit list, the current (original) stop and the route colour.
 * setSelectedVisit records which visit is highlighted. Both methods redraw every row.
 * onBindViewHolder derives the flags for each row from these fields and passes them, together with
 * the bus, to the holder.
 */
package com.bralelio.moose.mooseui.features.journey.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;
import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;

import java.util.ArrayList;
import java.util.List;

class JourneyListAdapter extends RecyclerView.Adapter<VisitViewHolder> {

    private PinnedVisit currentVisit;
    private List<PinnedVisit> visits = new ArrayList<>();
    private PinnedVisit selectedVisit;
    private int routeColor;
    private Context context;
    private Bus bus;

    public JourneyListAdapter(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
    }

    void updateJourney(PinnedJourney journey) {
        this.visits = journey.getVisits();
        this.currentVisit = journey.getOriginalStop();
        // Blends 20% of transparent black (colour 0) into the line background, which darkens it
        // and lowers its alpha; for example, an opaque line colour ends with alpha 204.
        this.routeColor = ColorUtils.blendARGB(journey.getLineBackground(), 0, 0.2f);

        notifyDataSetChanged();
    }

    void setSelectedVisit(PinnedVisit visit) {
        selectedVisit = visit;
        notifyDataSetChanged();
    }

    int indexOfVisit(PinnedVisit visit) {
        return visits.indexOf(visit);
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View visitView = inflater.inflate(R.layout.list_journey_visit_earlier, parent, false);

        return new VisitViewHolder(visitView);
    }

    @Override
    public void onBindViewHolder(VisitViewHolder holder, int position) {
        boolean lastVisit = position == visits.size() - 1;
        PinnedVisit visit = visits.get(position);
        // Comparison is by reference, so a visit counts as current or selected only when it is the
        // same object, not merely an equal one.
        boolean isCurrentStop = visit == currentVisit;
        boolean isFirstVisit = position == 0;
        // Notifications are offered only for visits more than two positions after the current
        // stop; for example, a current stop at index 3 allows index 6 onward. If the current stop
        // is not in the list, indexOf returns -1, so rows from position 2 qualify.
        boolean canNotify = position > visits.indexOf(currentVisit) + 2;
        boolean isSelected = visit == selectedVisit;

        holder.bind(routeColor, visit, isCurrentStop, isFirstVisit, lastVisit, bus, canNotify, isSelected);
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    int getCurrentVisitPosition() {
        // An empty list yields 0. Otherwise, a current stop that is not in the list yields -1 from
        // indexOf.
        if (visits.size() == 0) return 0;
        return visits.indexOf(currentVisit);
    }
}
