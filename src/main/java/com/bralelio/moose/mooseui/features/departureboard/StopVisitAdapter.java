/*
 * Feeds a RecyclerView with departure rows and, when asked, one feedback prompt row. Adapter
 * positions are mapped to list indices by getItemViewType and onBindViewHolder, which must agree:
 * with six or more visits the prompt sits at position 6, otherwise it follows the last visit. Each
 * update or prompt dismissal rebinds every row through notifyDataSetChanged.
 */
package com.bralelio.moose.mooseui.features.departureboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.prompt.FeedbackPromptViewHolder;
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.features.departureboard.viewholder.StopVisitViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class StopVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Starts empty, so the list shows no rows before updateVisits is called.
     */
    private List<StopVisit> visits = new ArrayList<>();

    private final Context context;
    private boolean showLineColors = false;
    private boolean showFeedback = false;

    private String originStop;
    private final boolean showJourneyLinks;

    StopVisitAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // Feature flags are read once here, so a change to them only shows in adapters created
        // afterwards.
        this.showLineColors = AppModule.getInstance().isLineColorsEnabled();
        this.showJourneyLinks = AppModule.getInstance().isJourneyLinksEnabled();
    }

    void updateVisits(ArrayList<StopVisit> visits, boolean showFeedback) {
        // The caller's list is held by reference, not copied.
        this.visits = visits;
        this.showFeedback = showFeedback;
        notifyDataSetChanged();
    }

    void setOriginStop(String originStop) {
        this.originStop = originStop;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_VISIT: {
                View v = LayoutInflater.from(context).inflate(R.layout.list_stop_visit_earlier, parent, false);
                return new StopVisitViewHolder(v);
            }
            case VIEW_TYPE_FEEDBACK: {
                View v = LayoutInflater.from(context).inflate(R.layout.list_feedback, parent, false);
                // Dismissing the prompt clears the flag and redraws, which drops the extra row
                // from the count and moves later visits back to their plain positions.
                return new FeedbackPromptViewHolder(v, new Function0 <Unit>() {
                    @Override
                    public Unit invoke() {
                        showFeedback = false;
                        notifyDataSetChanged();
                        return Unit.INSTANCE;
                    }
                });
            }
            default:
                throw new IllegalStateException("Could not find view type" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_VISIT: {
                int itemPos = position;
                // With more than six visits the prompt sits at position 6, so later visits are shifted by one
                if (showFeedback && visits.size() > 6) {
                    if (visits.size() <= 6 || position >= 6) {
                        itemPos = position - 1;
                    }
                }
                boolean isLast;
                // Without the prompt the last visit row gets the shadow; with six or fewer visits
                // the prompt is the final row, so no visit is last; otherwise the last row is
                // position visits.size(), e.g. row 8 for eight visits.
                if (!showFeedback) {
                    isLast = (visits.size() - 1) == position;
                } else {
                    if (visits.size() <= 6) {
                        isLast = false;
                    } else {
                        isLast = visits.size() == position;
                    }
                }
                ((StopVisitViewHolder) holder).bind(visits.get(itemPos), originStop, isLast, showLineColors, showJourneyLinks);
                break;
            }
            case VIEW_TYPE_FEEDBACK: {
                FeedbackPromptViewHolder promptViewHolder = (FeedbackPromptViewHolder) holder;
                // The prompt is the last row only with six visits or fewer, so only then does it get the shadow
                promptViewHolder.setShowShadow(visits.size() <= 6);
                promptViewHolder.bind();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!this.showFeedback) {
            return VIEW_TYPE_VISIT;
        }
        // With exactly six visits position 6 is both the seventh slot and the end of the list, so
        // both rules place the prompt in the same row.
        if (visits.size() >= 6) {
            return position == 6 ? VIEW_TYPE_FEEDBACK : VIEW_TYPE_VISIT;
        }
        return position < visits.size() ? VIEW_TYPE_VISIT : VIEW_TYPE_FEEDBACK;
    }

    @Override
    public int getItemCount() {
        return visits.size() + (showFeedback ? 1 : 0);
    }

    private static final int VIEW_TYPE_VISIT = 0;
    private static final int VIEW_TYPE_FEEDBACK = 1;
}
