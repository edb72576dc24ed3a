/*
 * Shows a user's tickets, sorted with TicketComparator, followed by an optional feedback prompt
 * row. setTickets decides whether the prompt is shown by asking FeedbackPromptStore, and the
 * prompt's dismiss callback clears that decision and redraws. getItemCount, getItemViewType and
 * the last-ticket shadow all read feedbackVisible, so the prompt is either absent or exactly one
 * row after the last ticket.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.prompt.FeedbackPromptViewHolder;
import com.bralelio.feedback.state.FeedbackPromptStore;
import com.bralelio.puffin.mobileticketingapi.TicketComparator;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.UserTicketViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UserTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Activity activity;
    private List<UserTicket> tickets = new ArrayList<>();
    private boolean feedbackVisible = false;
    /**
     * Built in the constructor from the same context, and read in setTickets to decide whether to
     * show the prompt.
     */
    public FeedbackPromptStore feedbackState;

    public UserTicketAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        feedbackState = new FeedbackPromptStore(context);
    }

    /**
     * The list is stored and sorted in place, so the caller's list is reordered too. An empty list
     * hides the prompt without asking the store.
     */
    public void setTickets(List<UserTicket> tickets) {
        this.tickets = tickets;
        Collections.sort(this.tickets, new TicketComparator());
        if (this.tickets.isEmpty()) {
            feedbackVisible = false;
        } else {
            this.feedbackVisible = feedbackState.shouldShowPrompt();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.list_user_ticket_earlier, parent, false);
                return new UserTicketViewHolder(view);
            case 1:
                View viewFeedback = LayoutInflater.from(context).inflate(R.layout.list_feedback, parent, false);
                // Function0 is Kotlin's no-argument function type, and invoke returns
                // Unit.INSTANCE, Kotlin's unit value. When the callback runs, it hides the prompt
                // and notifies, which removes the last row.
                return new FeedbackPromptViewHolder(viewFeedback, new Function0() {
                    @Override
                    public Object invoke() {
                        return hideFeedback();
                    }

                    public Unit hideFeedback() {
                        feedbackVisible = false;
                        notifyDataSetChanged();
                        return Unit.INSTANCE;
                    }
                });
            default:
                throw new IllegalStateException("Could not find view type" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // A ticket gets the shadow only if it is last and no prompt follows it. With 3 tickets
            // and the prompt hidden, position 2 is last; with the prompt shown, no ticket is.
            boolean isLast = !feedbackVisible && (position == tickets.size() - 1);
            ((UserTicketViewHolder) holder).bind(activity, tickets.get(position), isLast);
        } else if (viewType == 1) {
            FeedbackPromptViewHolder feedbackHolder = (FeedbackPromptViewHolder) holder;
            feedbackHolder.setShowShadow(true);
            feedbackHolder.bind();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position < tickets.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the prompt only while feedbackVisible is true.
        return tickets.size() + (feedbackVisible ? 1 : 0);
    }
}
