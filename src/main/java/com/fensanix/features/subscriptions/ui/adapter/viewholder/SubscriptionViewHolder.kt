/*
 * Binds one Subscription into a list row: the plan title and price, a next-payment line with the
 * end date in bold, and a status bubble. The subscription's status decides which parts show:
 * cancelled rows hide the cancel button, divider and next-payment line, and past-due rows show the
 * caution text. Tapping cancel hands the bound subscription back to the caller's lambda.
 */
package com.fensanix.features.subscriptions.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionStatus
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.bolden
import com.fensanix.framework.view.StatusTextView
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListSubscriptionBinding

class SubscriptionViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once per holder, so every bind call reuses the same view references.
     */
    private val binding = ListSubscriptionBinding.bind(itemView)

    fun bind(
        subscription: Subscription,
        cancelAction: (Subscription) -> Unit,
    ) {
        with(binding) {
            title.text = subscription.embeds.plan.title
            price.text = subscription.embeds.plan.price.asCurrencyUnit()
            val endText = subscription.end.asDateDisplay(isNumberFormat = true)
            // The same date text is formatted into the string and then passed to bolden, so the
            // date itself is what gets bold.
            nextLabel.text = str(R.string.subscriptions_next_payment, endText).bolden(endText)
            // Each visibility is set in both branches because a recycled row still carries the
            // previous subscription's state.
            actionCancel.visibility = if (subscription.status == SubscriptionStatus.Cancelled) View.GONE else View.VISIBLE
            divider.visibility = if (subscription.status == SubscriptionStatus.Cancelled) View.GONE else View.VISIBLE
            nextLabel.visibility = if (subscription.status == SubscriptionStatus.Cancelled) View.GONE else View.VISIBLE
            cautionText.visibility = if (subscription.status == SubscriptionStatus.PaymentPastDue) View.VISIBLE else View.GONE
            // The when has no else branch, so a status added to SubscriptionStatus fails
            // compilation here until it gets a bubble.
            statusBubble.status = (
                when (subscription.status) {
                    SubscriptionStatus.Active -> {
                        StatusTextView.Status.Success(str(R.string.subscriptions_status_active))
                    }

                    SubscriptionStatus.Cancelled -> {
                        StatusTextView.Status.Error(str(R.string.subscriptions_status_cancelled))
                    }

                    SubscriptionStatus.PaymentPastDue -> {
                        StatusTextView.Status.Warning(str(R.string.subscriptions_status_payment_overdue))
                    }
                }
            )
            // Replaced on every bind, so the click reports this row's subscription rather than one
            // the holder showed earlier.
            actionCancel.setOnClickListener {
                cancelAction(subscription)
            }
        }
    }
}
