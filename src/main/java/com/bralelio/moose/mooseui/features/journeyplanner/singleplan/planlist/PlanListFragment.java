/*
 * Hosts the journey plan step list and an advert slot below it, both driven by events on the Otto
 * bus. The bus is injected in onAttach, and the views and adapter are built in onCreateView and
 * onViewCreated. The fragment is registered on the bus only between onResume and onPause, so
 * events arrive after the adapter exists. A posted step list replaces the adapter's items and
 * re-checks the advert. A posted String becomes the feedback link shown by the last row.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;

import java.util.ArrayList;

public class PlanListFragment extends Fragment {

    private static final String TAG = "e";

    /**
     * Public so PlanListFragmentInjector can assign it. It must be set before onResume registers
     * with it.
     */
    public Bus bus;
    private FrameLayout advertPlaceholder;
    private RecyclerView recyclerView;
    private PlanListAdapter adapter;

    public static PlanListFragment newInstance() {
        return new PlanListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the bus field through the app component. This needs getActivity() to be non-null,
        // which holds once the fragment is attached.
        AppComponentHolder.getInstance(getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_plan_list_earlier, container, false);
        recyclerView = view.findViewById(R.id.plan);
        advertPlaceholder = view.findViewById(R.id.advert_placeholder);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with an empty list, which still yields two rows, the environment
        // footer and the feedback prompt, until a plan arrives.
        adapter = new PlanListAdapter(getActivity(), bus);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause. Events posted while paused are not
        // delivered here, and onResume re-runs updateAdvert to catch up.
        bus.register(this);

        updateAdvert();
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    private void updateAdvert() {
        // The slot is cleared and hidden first, so a plan without stops, or a null view from the
        // factory, leaves no advert behind.
        advertPlaceholder.setVisibility(View.GONE);
        advertPlaceholder.removeAllViews();

        // getItemCount counts the two extra rows, so it is at least 2 and the first check always
        // passes. Whether the plan has a boarding or alighting step decides if an advert is shown.
        if(adapter.getItemCount() > 0 && adapter.hasStops()) {
            // A new ad view is added on every resume and every plan, replacing earlier children.
            View blockAdView = (View) AppModule.getInstance().getViewFactory().invoke(getContext(), LayoutInflater.from(getContext()), advertPlaceholder);
            if(blockAdView != null) {
                advertPlaceholder.addView(blockAdView);
                advertPlaceholder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onPlan(ArrayList<PlanStep> steps) {
        // setItems swaps the list and calls notifyDataSetChanged, so every row, including the
        // environment footer and the feedback row, is rebound.
        adapter.setItems(steps);
        updateAdvert();
    }

    @Subscribe
    public void onResponseLink(String url) {
        // A null link is stored as an empty string, so the feedback row never receives null.
        adapter.setResponseLink(url == null ? "" : url);
    }
}
