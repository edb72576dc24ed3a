/*
 * Builds a flat top-up list like the other adapter but with three fixed rows: a user/login row at
 * position 0, a voucher redeem row right after the pending top-ups, and a feedback row at the end.
 * getItemViewType finds the row kind from running sums of the list sizes plus these fixed offsets,
 * and onBindViewHolder subtracts the same offsets to get list indexes. Any new fixed row must be
 * added in getItemViewType, getItemCount and each index calculation. Top-up and category rows are
 * bound with loading false.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupCategory;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.FeedbackViewHolder;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.LoginViewHolder;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.TopupCategoryViewHolder;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.TopupViewHolder;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.VoucherRedeemHolder;

import java.util.ArrayList;
import java.util.List;

public class TopupVoucherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to FeedbackViewHolder. Layouts are inflated from the separate context field instead.
     */
    public final Activity activity;
    private List<Topup> pendingTopups = new ArrayList<>();
    private List<Topup> completedTopups = new ArrayList<>();
    private List<TopupCategory> categories = new ArrayList<>();
    private final Context context;
    private final String screenName;

    public TopupVoucherListAdapter(Activity activity, Context context, String screenName) {
        this.activity = activity;
        this.context = context;
        this.screenName = screenName;
    }

    /**
     * Lists are stored by reference and the whole data set is notified, since their sizes move the
     * redeem, category and feedback positions.
     */
    public void setTopupsAndCategories(List<Topup> completedTopups, List<TopupCategory> categories) {
        this.completedTopups = completedTopups;
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setPendingTopups(List<Topup> pendingTopups) {
        this.pendingTopups = pendingTopups;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PENDING_TOP_UP:
            case COMPLETED_TOP_UP:
                View view = LayoutInflater.from(context).inflate(R.layout.list_topups, parent, false);
                holder = new TopupViewHolder(view);
                break;
            case REDEEM:
                View redeemView = LayoutInflater.from(context).inflate(R.layout.list_topup_voucher_redeem, parent, false);
                // The redeem holder receives this adapter instance.
                holder = new VoucherRedeemHolder(redeemView, TopupVoucherListAdapter.this);
                break;
            case FEEDBACK:
                View userView = LayoutInflater.from(context).inflate(R.layout.list_topups_feedback_earlier, parent, false);
                holder = new FeedbackViewHolder(activity, userView, screenName);
                break;
            case USER:
                View loginView = LayoutInflater.from(context).inflate(R.layout.list_user_earlier, parent, false);
                holder = new LoginViewHolder(loginView);
                break;
            case CATEGORY:
                View categoryView = LayoutInflater.from(context).inflate(R.layout.list_topups_category_earlier, parent, false);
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
            case PENDING_TOP_UP:
                final TopupViewHolder pendingViewHolder = (TopupViewHolder) holder;
                // Subtract 1 for the user row at position 0, so position 1 is pending index 0.
                final int pendingIndex = position - 1;
                boolean last = pendingTopups.size() - 1 == pendingIndex;
                pendingViewHolder.bind(pendingTopups.get(pendingIndex), last, screenName, true, false);
                break;
            case COMPLETED_TOP_UP:
                final TopupViewHolder completedViewHolder = (TopupViewHolder) holder;
                // Subtract the pending rows, 1 for the user row and 1 for the redeem row. With 2
                // pending: user is 0, pending 1-2, redeem 3, and position 4 gives completed index
                // 4-2-1-1=0.
                final int topupIndex = position - pendingTopups.size() - 1 - 1;
                // As in the plain list, the last completed row shows its bottom divider only when
                // no categories follow.
                boolean shouldShowBottomDivider = categories.size() <= 0 && topupIndex == completedTopups.size() - 1;
                completedViewHolder.bind(completedTopups.get(topupIndex), shouldShowBottomDivider, screenName, false, false);
                break;
            case CATEGORY:
                final TopupCategoryViewHolder categoryViewHolder = (TopupCategoryViewHolder) holder;
                // With 2 pending, 3 completed and 1 category, the category sits at position 7 and
                // gets index 7-2-3-1-1=0. Feedback is then position 8, which matches a count of
                // 2+3+1+3=9.
                int positionCategoryAdapter = position - pendingTopups.size() - completedTopups.size() - 1 - 1;
                boolean lastCategory = positionCategoryAdapter == categories.size() - 1;
                categoryViewHolder.bind(categories.get(positionCategoryAdapter), lastCategory, screenName, false);
                break;
            // The redeem row takes no data from the lists, and its bind call has no arguments.
            case REDEEM:
                ((VoucherRedeemHolder) holder).bind();
                break;
            case FEEDBACK:
                break;
            // The login row is refreshed on each bind instead of being given per-position data.
            case USER:
                ((LoginViewHolder) holder).refresh();
                break;
            default:
                throw new IllegalStateException("Position cannot be found " + position);
        }
    }

    /**
     * The values only need to be distinct. Row order is decided in getItemViewType.
     */
    private static final int PENDING_TOP_UP = 4;
    private static final int COMPLETED_TOP_UP = 0;
    private static final int CATEGORY = 3;
    private static final int USER = 2;
    private static final int REDEEM = 5;
    private static final int FEEDBACK = 1;

    // Row order: user header, pending top-ups, voucher redeem row, completed top-ups, categories, feedback.
    @Override
    public int getItemViewType(int position) {
        // With no pending top-ups, the next test fails for every position above 0, so the redeem
        // row lands at position 1.
        if (position == 0) {
            return USER;
        } else if (position < pendingTopups.size() + 1) {
            return PENDING_TOP_UP;
        } else if (position < pendingTopups.size() + 2) {
            return REDEEM;
        } else if (position < pendingTopups.size() + completedTopups.size() + 2) {
            return COMPLETED_TOP_UP;
        } else if (position < pendingTopups.size() + completedTopups.size() + categories.size() + 2) {
            return CATEGORY;
        } else {
            return FEEDBACK;
        }
    }

    @Override
    public int getItemCount() {
        // The user, redeem and feedback rows are always counted, so an empty adapter still has 3
        // rows.
        return pendingTopups.size() + completedTopups.size() + categories.size() + 1 + 1 + 1;
    }
}
