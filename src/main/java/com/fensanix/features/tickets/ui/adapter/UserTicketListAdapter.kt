/*
 * Feeds a RecyclerView with the user's tickets, sorted by UserTicketComparator, plus an optional
 * feedback prompt row at the end. Setting items refills one reused ArrayList and appends a
 * FeedbackItem placeholder when tickets exist and the feedback preferences allow it. That
 * placeholder maps to view type 1 and a FeedbackViewHolder, whose callback removes it again.
 */
package com.fensanix.features.tickets.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.features.tickets.ui.adapter.viewholders.UserTicketViewHolder
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.puffin.R
import com.fensanix.puffin.util.UserTicketComparator
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

class UserTicketListAdapter @Inject constructor(
        val feedbackPrefs: FeedbackPromptPreferences
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The backing list is reused; a feedback prompt row is appended after the sorted tickets.
    var items: List<UserTicket> = ArrayList()
        set(value) {
            // The assigned elements are copied into the existing backing list, so later changes to
            // the caller's list do not reach the adapter.
            val list = field as ArrayList<UserTicket>
            list.clear()
            list.addAll(value)
            list.sortWith(UserTicketComparator())
            // Here field is the refilled list, so an empty ticket list never gets a prompt row;
            // the row is added after sorting, so it stays last.
            if (field.isNotEmpty() && feedbackPrefs.showPrompt()) {
                list.add(FeedbackItem())
            }
            notifyDataSetChanged()
        }

    /**
     * Placeholder row with an empty id and zero quantities that only marks where the prompt goes.
     */
    @Parcelize
    class FeedbackItem : UserTicket(
        id = "",
        expiry = DateTime(),
        activationDate = null,
        purchaseDate = DateTime(),
        purchaseExpiry = null,
        purchasePrice = 0,
        originalQuantity = 0,
        remainingQuantity = 0)

    // View type 0 is a ticket, 1 is the feedback prompt.
    override fun getItemViewType(position: Int): Int {
        /**
         * FeedbackItem must be tested before UserTicket because it is a subclass and would
         * otherwise match view type 0.
         */
        return when (items[position]) {
            is FeedbackItem -> 1
            is UserTicket -> 0
            else -> throw IllegalStateException("Invalid item type ${items[position]}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> UserTicketViewHolder(parent.inflate(R.layout.list_user_ticket))
            // Dismissing the prompt removes the placeholder from the backing list and redraws the
            // list.
            1 -> FeedbackViewHolder(parent.inflate(R.layout.list_feedback)) {
                (items as ArrayList<UserTicket>).removeAll { it is FeedbackItem }
                notifyDataSetChanged()
            }
            else -> throw IllegalStateException("Invalid view holder $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserTicketViewHolder -> holder.bind(items[position])
            is FeedbackViewHolder -> holder.populate()
        }
    }

    override fun getItemCount(): Int = items.size
}
