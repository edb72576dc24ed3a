package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are the plan steps, then one environment footer, then one feedback prompt.
 */
class PlanListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<PlanStep> items = new ArrayList<>();
    /**
     * Starts empty so the feedback row can bind before any link arrives.
     */
    private String responseLink = "";
    private Bus bus;


    public PlanListAdapter(Activity activity, Bus bus) {
        this.activity = activity;
        this.bus = bus;
    }


    void setItems(List<PlanStep> items) {
        // The list is stored as given, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets item response link to offer feedback around.
     */
    public void setResponseLink(String responseLink) {
        this.responseLink = responseLink;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return inflateViewHolder(parent, type);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        bindItem(baseViewHolder, position);
    }

    /**
     * Inflates the view holder for the view type.
     */
    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 share the plan step layout; the feedback prompt reuses its views.
        if (viewType == 0 || viewType == 2) {
            // Plan step view holder.
            View view = LayoutInflater
                        .from(activity)
                        .inflate(R.layout.list_journey_planner_plan_step_earlier, parent, false);
            return new PlanStepViewHolder(view);

        } else {
            // Environment view holder.
            View view = LayoutInflater
                        .from(activity)
                        .inflate(R.layout.list_journey_planner_environment, parent, false);
            // Any other type, in practice 1, gets the environment layout.
            return new EnvironmentViewHolder(view);
        }
    }

    /**
     * Binds the step details to view.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            // Plan step view holder.
            final PlanStep item = items.get(position);
            PlanStepViewHolder itemViewHolder = (PlanStepViewHolder) holder;
            // Find out if the item is the immediate item before the "environment footer" or the feedback item.
            boolean isBeforeFeedbackOrEnvironment = position >= items.size() - 1;
            itemViewHolder.bind(item, position, bus, isBeforeFeedbackOrEnvironment);

        } else if (type == 1) {
            // Environment view holder.
            EnvironmentViewHolder itemViewHolder = (EnvironmentViewHolder) holder;
            // The footer receives the whole list to total the distance.
            itemViewHolder.bind(items);

        } else if (type == 2) {
            // Feedback prompt view holder.
            PlanStepViewHolder itemViewHolder = (PlanStepViewHolder) holder;
            itemViewHolder.bindFeedback(activity, responseLink, items);

        } else {
            // Unreachable while getItemViewType returns only 0, 1 or 2.
            throw new IllegalStateException("Unknown type: " + type + " at position " + position);

        }
    }

    /**
     * Get the item type.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions past the steps map to the two extra rows: size gives the footer and size + 1
        // the feedback.
        if (position < items.size()) {
            // Plan step view holder.
            return 0;
        } else if (position == items.size()) {
            // Environment view holder.
            return 1;
        } else {
            // Feedback prompt view holder.
            return 2;
        }
    }

    /**
     * Gets the total amount of items with extras for the environment footer and feedback prompt.
     */
    @Override
    public int getItemCount() {
        // Plan steps + environment footer + feedback prompt item.
        return items.size() + 2;
    }

    /**
     * Checks if the plan has a bus stop involved.
     */
    boolean hasStops() {
        // Counts both boarding and alighting steps as involving a stop.
        boolean hasStops = false;
        for (PlanStep item : items) {
            if (item.getType() == StepType.StopBoard || item.getType() == StepType.StopGetOff) {
                hasStops = true;
                break;
            }
        }
        return hasStops;
    }

}
