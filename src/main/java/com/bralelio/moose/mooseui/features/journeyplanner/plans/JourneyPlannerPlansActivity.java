/*
 * Shows the plans of one journey-planner response as a list. onCreate reads the response, the
 * journey's PlanUri and a date label from the intent, and showPlans stores the response in the
 * field every click handler reads. Paging goes through load, which asks PlanService for the linked
 * response and passes it back to showPlans, so the list and both paging buttons always match the
 * last response shown. Tapping a row starts JourneyPlannerPlanActivity with that plan.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseapi.models.journeyplanner.Leg;
import com.bralelio.moose.mooseapi.models.journeyplanner.Plan;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanResponse;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.providers.PlanService;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.JourneyPlannerPlanActivity;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.view.LineListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * The plans found for one journey: each with its times and lines; a plan opens its steps. The
 * journey can be saved to the favourites, and earlier or later plans fetched from the response's
 * links.
 */
public class JourneyPlannerPlansActivity extends AppCompatActivity {
    /**
     * These keys link createIntent to the reads in onCreate; renaming one means renaming both
     * uses.
     */
    private static final String EXTRA_PLANS = "plans";
    private static final String EXTRA_PLAN_URI = "plan_uri";
    private static final String EXTRA_DATE = "date";

    public FavouritesManager favouritesManager;
    public PlanService planService;

    /**
     * The response now on screen; the earlier and later buttons and each row's click read its
     * links when pressed, not when bound.
     */
    private PlanResponse response;
    private PlanUri planUri;
    private final PlansAdapter adapter = new PlansAdapter();

    /**
     * onCreate reads the PlanUri and the response back without null checks, so callers must pass
     * both.
     */
    public static Intent createIntent(Context context, PlanResponse plans, PlanUri planUri, String dateText) {
        Intent intent = new Intent(context, JourneyPlannerPlansActivity.class);
        intent.putExtra(EXTRA_PLANS, plans);
        intent.putExtra(EXTRA_PLAN_URI, planUri);
        intent.putExtra(EXTRA_DATE, dateText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the favourite button further down calls favouritesManager.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_journey_planner_plans);
        setSupportActionBar(findViewById(R.id.default_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        planUri = getIntent().getParcelableExtra(EXTRA_PLAN_URI);
        setTitle(planUri.getOriginLabel() + " \u2192 " + planUri.getDestinationLabel());
        ((TextView) findViewById(R.id.date_settings)).setText(getIntent().getStringExtra(EXTRA_DATE));

        RecyclerView list = findViewById(R.id.plans);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // This is the first assignment of response, and the button handlers below dereference it,
        // so this call has to stay ahead of any click.
        showPlans(getIntent().getParcelableExtra(EXTRA_PLANS));

        findViewById(R.id.earlier).setOnClickListener(v -> {
            AnalyticsEvents.logEarlierJourneysPressed(this);
            // A missing link becomes null, which load ignores; showPlans has also disabled the
            // button in that case.
            load(response.getLinks().getEarlier() == null ? null : response.getLinks().getEarlier().getHref());
        });
        findViewById(R.id.later).setOnClickListener(v -> {
            AnalyticsEvents.logLaterJourneysPressed(this);
            load(response.getLinks().getLater() == null ? null : response.getLinks().getLater().getHref());
        });
        ImageView favourite = findViewById(R.id.favourite);
        // The button's selected state mirrors whether the journey's href is stored as a favourite.
        favourite.setSelected(favouritesManager.isFavouriteHref(planUri.getHref()));
        favourite.setOnClickListener(v -> {
            // The check goes by href while add and remove take the whole PlanUri; the state is
            // read back afterwards rather than flipped, so the button shows what the manager
            // actually holds.
            if (favouritesManager.isFavouriteHref(planUri.getHref())) {
                favouritesManager.removeFavourite(planUri);
                AnalyticsEvents.logJourneyFavouriteRemoved(this, planUri.getOriginLabel(), planUri.getDestinationLabel());
            } else {
                favouritesManager.addFavourite(planUri);
                AnalyticsEvents.logJourneyFavourited(this, planUri.getOriginLabel(), planUri.getDestinationLabel());
            }
            favourite.setSelected(favouritesManager.isFavouriteHref(planUri.getHref()));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Replaces the adapter's whole list and redraws every row; each paging button is enabled only
     * when the response carries its link.
     */
    private void showPlans(PlanResponse plans) {
        response = plans;
        adapter.plans = plans.getPlans();
        adapter.notifyDataSetChanged();
        findViewById(R.id.earlier).setEnabled(plans.getLinks().getEarlier() != null);
        findViewById(R.id.later).setEnabled(plans.getLinks().getLater() != null);
    }

    private void load(String link) {
        if (link == null) {
            return;
        }
        planService.clear();
        // The success callback replaces the screen's state through showPlans; the other two
        // callbacks return without touching anything, so the previous plans stay on screen.
        planService.getPlan(link, plans -> {
            showPlans(plans);
            return Unit.INSTANCE;
        }, (message, code) -> Unit.INSTANCE, () -> Unit.INSTANCE);
    }

    /**
     * Rows bind to plans from the current response; showPlans swaps the list as a whole.
     */
    private class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Plan> plans = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_journey_plan, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
            // looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Plan plan = plans.get(position);
            List<Leg> legs = plan.getLegs();
            // Departure comes from the first leg and arrival from the last; a plan with no legs
            // shows " - " and an empty duration.
            Date departure = legs.isEmpty() ? null : legs.get(0).getDepartureDateTime();
            Date arrival = legs.isEmpty() ? null : legs.get(legs.size() - 1).getArrivalDateTime();
            ((TextView) holder.itemView.findViewById(R.id.plan_times)).setText(time(departure) + " - " + time(arrival));
            ArrayList<Line> lines = new ArrayList<>();
            // Legs without a line add nothing, so the row shows only the lines actually ridden.
            for (Leg leg : legs) {
                if (leg.getLine() != null) {
                    lines.add(leg.getLine());
                }
            }
            LineListView lineList = holder.itemView.findViewById(R.id.plan_lines);
            lineList.setShowAlertIcon(false);
            // The duration below is the millisecond gap divided by 60000 with integer division:
            // 10:05 to 10:47 is 2,520,000 ms, giving 42 minutes, and leftover seconds are dropped.
            lineList.setLines(lines);
            ((TextView) holder.itemView.findViewById(R.id.plan_duration)).setText(departure == null || arrival == null ? ""
                    : getString(R.string.journey_planner_plan_duration, (arrival.getTime() - departure.getTime()) / 60000));
            holder.itemView.setOnClickListener(v -> {
                AnalyticsEvents.logJourneyPlanned(v.getContext(), planUri.getOriginLabel(), planUri.getDestinationLabel(), false);
                // The plan is the one bound to this row, while the response link is read from
                // response at the moment the row is tapped.
                startActivity(JourneyPlannerPlanActivity.createIntent(v.getContext(), plan, planUri, response.getSelfHref()));
            });
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }

        /**
         * 24-hour HH:mm in the device's default time zone; a null date gives an empty string.
         */
        private String time(Date date) {
            return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.UK).format(date);
        }
    }
}
