/*
 * Shows a journey's visits as a scrolling list, or an empty-state text when the journey has none.
 * The fragment receives its Bus by injection on attach and builds the adapter once its view
 * exists. It listens on the bus only between onResume and onPause. Bus events replace the journey,
 * redraw rows, change the selected visit and scroll the list. Scrolling to the current stop runs
 * after a 250 ms delay.
 */
package com.bralelio.moose.mooseui.features.journey.list;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.journey.events.JourneyRetrieved;
import com.bralelio.moose.mooseui.features.journey.events.RefreshRequested;
import com.bralelio.moose.mooseui.features.journey.events.StopVisitSelectionRemoved;
import com.bralelio.moose.mooseui.features.journey.events.VisitClicked;
import com.bralelio.moose.mooseui.features.journey.events.VisitSelected;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;

import javax.inject.Inject;

public class JourneyListFragment extends Fragment {

    private static final String TAG = JourneyListFragment.class.getSimpleName();

    private TextView emptyView;
    private JourneyListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Assigned in onAttach through the app component; onViewCreated and every handler use it, so
     * it must be set before they run.
     */
    @Inject
    public Bus bus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onViewCreated passes the bus to the adapter and before
        // onResume registers with it.
        AppComponentHolder.getInstance(getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_list_earlier, container, false);

        recyclerView = view.findViewById(R.id.visits);
        emptyView = view.findViewById(R.id.empty_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created only here, so handlers that touch it depend on bus registration
        // in onResume, which comes later in the lifecycle.
        adapter = new JourneyListAdapter(getContext(), bus);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handlers run only while the fragment is resumed; Otto does not deliver events posted
        // while the fragment is unregistered.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe
    public void journeyRetrieved(JourneyRetrieved event) {
        PinnedJourney journey = event.getJourney();
        adapter.updateJourney(journey);

        if (journey.getVisits().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            // The delayed scroll targets the adapter's current-stop position, not the selected
            // visit.
            scrollToSelectedVisit();

        } else {
            // With no visits, the list is hidden and the empty-state text is shown in its place.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void refresh(RefreshRequested event) {
       adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void stopVisitSelectionRemoved(StopVisitSelectionRemoved event) {
        adapter.setSelectedVisit(null);
    }

    @Subscribe
    public void stopSelected(VisitSelected event) {
        adapter.setSelectedVisit(event.getVisit());

        // The index is looked up after the selection is set. A value of -1 means the visit is not
        // in the current journey, so the selection is kept but no scroll happens.
        int selectedVisitIndex = adapter.indexOfVisit(event.getVisit());

        if (selectedVisitIndex == -1) return;

        ((LinearLayoutManager) recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(selectedVisitIndex, 0);
    }

    /**
     * Overload of stopSelected; Otto dispatches by parameter type. A tap only highlights the row
     * and does not scroll, unlike a VisitSelected event.
     */
    @Subscribe
    public void stopSelected(VisitClicked event) {
        adapter.setSelectedVisit(event.getVisit());
    }

    private void scrollToSelectedVisit() {
        // After a short delay, scroll the current visit to 100dp from the top of the list.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left the screen within the delay; a detached fragment has no
                // resources, so the scroll is skipped.
                if (!isAdded()) return;
                // Converts 100 dp to pixels for the screen's density; for example, at density 2.0
                // the offset is 200 px.
                int offset = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
                ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(adapter.getCurrentVisitPosition(), offset);
            }
        }, 250);
    }
}
