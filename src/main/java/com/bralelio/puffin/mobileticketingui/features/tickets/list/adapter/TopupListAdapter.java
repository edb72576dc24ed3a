/*
 * Feeds a RecyclerView one flat list made from three backing lists and one trailing feedback row,
 * in this order: pending top-ups, completed top-ups, categories. getItemViewType picks the row
 * kind by comparing the position with running sums of the list sizes, and onBindViewHolder
 * subtracts the same sums to turn a position back into a list index. The two methods must
 * therefore change together. The setters replace whole lists and call notifyDataSetChanged.
 * setLoading only stores a flag that later binds pass on to the top-up and category holders.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupCategory;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.FeedbackViewHolder;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.TopupCategoryViewHolder;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.TopupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to every top-up and category bind. setLoading does not notify, so a change shows only
     * when rows are next rebound.
     */
    private boolean loading;
    private final Activity activity;
    /**
     * The lists start empty so counting and typing work before any data arrives. With all three
     * empty, the list holds only the feedback row.
     */
    private List<Topup> pendingTopups = new ArrayList<>();
    private List<Topup> completedTopups = new ArrayList<>();
    private List<TopupCategory> categories = new ArrayList<>();
    private final String screenName;

    public TopupListAdapter(Activity activity, String screenName) {
        this.loading = false;
        this.activity = activity;
        this.screenName = screenName;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns the list the adapter indexes into, not a copy.
     */
    public List<Topup> getCompletedTopups() {
        return completedTopups;
    }

    public List<Topup> getPendingTopups() {
        return pendingTopups;
    }

    public List<TopupCategory> getCategories() {
        return categories;
    }

    /**
     * Both lists are set together because they share the divider rule: the last completed row
     * shows its bottom divider only when categories is empty. The lists are stored by reference.
     */
    public void setTopupsAndCategories(List<Topup> completedTopups, List<TopupCategory> categories) {
        this.completedTopups = completedTopups;
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * Changing the pending count shifts every completed and category position, so the whole data
     * set is notified.
     */
    public void setPendingTopups(List<Topup> pendingTopups) {
        this.pendingTopups = pendingTopups;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PENDING_TOPUP:
            case COMPLETED_TOP_UP:
                View topupView = LayoutInflater.from(activity).inflate(R.layout.list_topups, parent, false);
                holder = new TopupViewHolder(topupView);
                break;
            case FEEDBACK:
                View view = LayoutInflater.from(activity).inflate(R.layout.list_topups_feedback_earlier, parent, false);
                holder = new FeedbackViewHolder(activity, view, screenName);
                break;
            case CATEGORY:
                View categoryView = LayoutInflater.from(activity).inflate(R.layout.list_topups_category_earlier, parent, false);
                holder = new TopupCategoryViewHolder(categoryView);
                break;
            default:
                throw new IllegalStateException("View type cannot be found " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case PENDING_TOPUP:
                final TopupViewHolder topupViewHolder = (TopupViewHolder) holder;
                // The fourth bind argument is true here and false for completed rows, and that is
                // the only difference between the two row kinds.
                boolean last = pendingTopups.size() - 1 == position;
                topupViewHolder.bind(pendingTopups.get(position), last, screenName, true, loading);
                break;
            case COMPLETED_TOP_UP:
                final TopupViewHolder completedTopupViewHolder = (TopupViewHolder) holder;
                int completedIndex = position - pendingTopups.size();
                // The last completed row gets the divider flag only when no category rows follow
                // it. With categories present it is false and the categories close the list.
                boolean shouldShowBottomDivider = categories.size() <= 0 && completedIndex == completedTopups.size() - 1;
                completedTopupViewHolder.bind(completedTopups.get(completedIndex), shouldShowBottomDivider, screenName, false, loading);
                break;
            case CATEGORY:
                final TopupCategoryViewHolder categoryViewHolder = (TopupCategoryViewHolder) holder;
                // Both top-up counts are subtracted because categories come after pending and
                // completed rows.
                int categoryIndex = position - completedTopups.size() - pendingTopups.size();
                // The last category gets the flag that gives it the end-of-list shadow.
                boolean lastCategory = categoryIndex == categories.size() - 1;
                categoryViewHolder.bind(categories.get(categoryIndex), lastCategory, screenName, loading);
                break;
            // The feedback row carries no per-position data, because its click handler is set once
            // in the holder constructor.
            case FEEDBACK:
                break;
            default:
                throw new IllegalStateException("Position cannot be found " + position);
        }
    }

    /**
     * The ids only need to be distinct. Row order comes from the comparisons in getItemViewType,
     * not from these values.
     */
    private static final int FEEDBACK = 1;
    private static final int COMPLETED_TOP_UP = 0;
    private static final int CATEGORY = 2;
    private static final int PENDING_TOPUP = 3;

    @Override
    public int getItemViewType(int position) {
        if (position < pendingTopups.size()) {
            return PENDING_TOPUP;
        } else if (position < pendingTopups.size() + completedTopups.size()) {
            return COMPLETED_TOP_UP;
        } else if (position < pendingTopups.size() + completedTopups.size() + categories.size()) {
            return CATEGORY;
        } else {
            return FEEDBACK;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the feedback row, so the count is at least 1 even with no data.
        return pendingTopups.size() + completedTopups.size() + categories.size() + 1;
    }
}
