/*
 * Recycler adapter listing subscriptions; each row is bound with its subscription and the current
 * cancel action.
 */
package com.fensanix.features.subscriptions.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.features.subscriptions.ui.adapter.viewholder.SubscriptionViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.puffin.R

class SubscriptionsAdapter : RecyclerView.Adapter<SubscriptionViewHolder>() {

    private val items = ArrayList<Subscription>()
    /**
     * A no-op until setCancelAction is called.
     */
    private var cancelAction: (Subscription) -> Unit = {}

    fun setItems(subscriptions: List<Subscription>) {
        items.clear()
        // Copies the elements, so later changes to the caller's list do not reach the adapter
        // until setItems runs again.
        items.addAll(subscriptions)
        notifyDataSetChanged()
    }

    fun setCancelAction(action: (Subscription) -> Unit) {
        // Rows already bound keep the old action until rebound, because the action is handed over
        // in onBindViewHolder.
        cancelAction = action
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubscriptionViewHolder(parent.inflate(R.layout.list_subscription))

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) =
        holder.bind(items[position], cancelAction)
}
