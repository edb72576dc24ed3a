/*
 * Binds one saved payment card to a row of the card list, showing its text, brand icon, and either
 * a set-as-default button or a status bubble. Button clicks call callbacks held by the adapter, so
 * the adapter decides what deleting or choosing a default does.
 */
package com.fensanix.features.cards.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.features.cards.ui.adapter.CardListAdapter
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListManageCardBinding
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.puffin.util.getDisplayString

class CardViewHolder(val adapter: CardListAdapter, itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Child views are looked up once per holder and reused each time the row is rebound.
     */
    private val binding = ListManageCardBinding.bind(itemView)

    private val cardDetails = binding.cardDetails
    private val cardIcon = binding.cardIcon
    private val defaultButton = binding.defaultButton
    private val statusBubble = binding.statusBubble
    private val deleteButton = binding.deleteButton

    fun populate(paymentMethodCard: PaymentMethodCard, isDefault: Boolean) {
        // Google Pay cannot be deleted, but keeps its space in the layout
        if (paymentMethodCard.id == "google-pay") {
            deleteButton.visibility = View.INVISIBLE
        } else {
            deleteButton.visibility = View.VISIBLE
        }

        val context = itemView.context
        cardDetails.setText(
            paymentMethodCard.getDisplayString(context),
            TextView.BufferType.SPANNABLE)
        cardIcon.setImageResource(paymentMethodCard.brand.drawable)
        // Only a card that is neither default nor expired offers the button. An expired card shows
        // the error bubble even when it is the default, and a valid default shows the success
        // bubble.
        if (!isDefault && !paymentMethodCard.isExpired) {
            defaultButton.visibility = View.VISIBLE
            statusBubble.visibility = View.GONE
            defaultButton.setOnClickListener {
                PuffinTracker.paymentMethodSetAsDefault(itemView.context)
                adapter.defaultCallback(paymentMethodCard)
            }
        } else {
            statusBubble.visibility = View.VISIBLE
            defaultButton.visibility = View.GONE
            if (paymentMethodCard.isExpired) {
                statusBubble.setBackgroundResource(R.drawable.bubble_error)
                statusBubble.text = str(R.string.payment_method_expired)
            } else {
                statusBubble.setBackgroundResource(R.drawable.bubble_success)
                statusBubble.text = str(R.string.payment_method_is_default)
            }
        }
        // This listener is set on every bind, even when the button is invisible, so a recycled row
        // never deletes the card it showed before.
        deleteButton.setOnClickListener { adapter.deleteCallback(paymentMethodCard) }
    }
}
