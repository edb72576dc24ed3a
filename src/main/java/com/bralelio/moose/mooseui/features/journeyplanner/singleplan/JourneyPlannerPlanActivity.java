/*
 * Hosts one plan's steps in two tabs, a list and a map, swapping a single fragment in
 * R.id.fragment_holder whenever the tab changes. PlanStepFactory builds the steps once in
 * onCreate; they and the response link are offered to subscribers through Otto producers while the
 * activity is registered, between onResume and onPause. A step index posted from the list switches
 * to the map tab and is posted again for the map.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bralelio.moose.mooseapi.models.journeyplanner.Plan;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map.JourneyPlanMapFragment;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist.PlanListFragment;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * One plan: its steps as a list (PlanListFragment) or on the map (JourneyPlanMapFragment). The
 * steps and the plan's link reach both fragments through the bus; choosing a step in the list
 * shows it on the map.
 */
public class JourneyPlannerPlanActivity extends AppCompatActivity {
    private static final String EXTRA_PLAN = "plan";
    private static final String EXTRA_PLAN_URI = "plan_uri";
    private static final String EXTRA_RESPONSE_LINK = "response_link";

    public Bus bus;

    /**
     * Built once per onCreate and handed out by reference through produceSteps, so every
     * subscriber shares this one list.
     */
    private ArrayList<PlanStep> steps;
    private TabLayout tabs;

    public static Intent createIntent(Context context, Plan plan, PlanUri planUri, String responseLink) {
        Intent intent = new Intent(context, JourneyPlannerPlanActivity.class);
        intent.putExtra(EXTRA_PLAN, plan);
        intent.putExtra(EXTRA_PLAN_URI, planUri);
        intent.putExtra(EXTRA_RESPONSE_LINK, responseLink);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_journey_planner_plan_earlier);
        setSupportActionBar(findViewById(R.id.default_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PlanUri planUri = getIntent().getParcelableExtra(EXTRA_PLAN_URI);
        if (planUri != null) {
            setTitle(planUri.getOriginLabel() + " \u2192 " + planUri.getDestinationLabel());
        }
        Plan plan = getIntent().getParcelableExtra(EXTRA_PLAN);
        steps = PlanStepFactory.createSteps(this, plan);

        tabs = findViewById(R.id.tab_layout);
        tabs.addTab(tabs.newTab().setText(R.string.journey_planner_plan_list_tab));
        // The map tab starts selected only when a JourneyPlanMapFragment is already in the holder,
        // as after recreation when the fragment manager has restored it; otherwise TabLayout keeps
        // its first tab selected.
        tabs.addTab(tabs.newTab().setText(R.string.journey_planner_plan_map_tab),
                getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof JourneyPlanMapFragment);
        // The listener is attached after both tabs are added, so their initial selection does not
        // call show.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On a fresh start the list fragment is added here; after recreation the fragment manager
        // has already restored the last one, and calling show would replace it.
        if (savedInstanceState == null) {
            show(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering a producer makes Otto deliver the steps and the link to subscribers already
        // registered, so fragments get them at this point as well.
        bus.register(this);
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void show(int tab) {
        // Each switch builds a new fragment and replaces the old one rather than keeping it.
        Fragment fragment = tab == 0 ? PlanListFragment.newInstance() : JourneyPlanMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commit();
    }

    @Produce
    public ArrayList<PlanStep> produceSteps() {
        return steps;
    }

    /**
     * A missing extra becomes an empty string, so subscribers always receive a String.
     */
    @Produce
    public String produceResponseLink() {
        String link = getIntent().getStringExtra(EXTRA_RESPONSE_LINK);
        return link == null ? "" : link;
    }

    /**
     * A step chosen in the list is shown on the map, which opens at that step.
     */
    @Subscribe
    public void onPlanStep(Integer index) {
        // The activity itself subscribes to Integer, so the repost below reaches it too; this
        // check stops it from reposting again once the map tab is selected.
        if (tabs.getSelectedTabPosition() == 0) {
            tabs.selectTab(tabs.getTabAt(1));
            // Selecting the tab calls show(1), which only queues a transaction; running it now
            // adds the map fragment before the index is posted again.
            getSupportFragmentManager().executePendingTransactions();
            bus.post(index);
        }
    }
}
