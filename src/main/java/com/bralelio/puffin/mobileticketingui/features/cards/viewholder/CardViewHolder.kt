/*
 * Binds one card row by showing the card's text and brand icon, then either a status bubble for an
 * expired or default card or a button to make the card the default. It wires both buttons to the
 * owning adapter's callbacks. Listeners are set again on every bind, so a recycled row acts on the
 * card it was last bound to.
 */
package com.bralelio.puffin.mobileticketingui.features.cards.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.features.cards.adapter.CardsAdapter
import com.bralelio.util.getString2
import com.bralelio.util.toVisibility

class CardViewHolder(val adapter: CardsAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val cardDetails = itemView.findViewById<TextView>(R.id.card_details)
    private val cardIcon = itemView.findViewById<ImageView>(R.id.card_icon)
    private val defaultButton = itemView.findViewById<TextView>(R.id.default_button)
    private val statusBubble = itemView.findViewById<TextView>(R.id.status_bubble)
    private val deleteButton = itemView.findViewById<TextView>(R.id.delete_button)

    fun bind(paymentMethodCard: PaymentMethodCard, isSelected: Boolean) {
        // The Google Pay row, whose id is "google-pay", gets no delete button; INVISIBLE hides the
        // button but keeps its space, so rows keep the same layout.
        deleteButton.visibility = if (paymentMethodCard.id == "google-pay") View.INVISIBLE else View.VISIBLE
        cardDetails.setText(paymentMethodCard.formatDisplay(itemView.context), TextView.BufferType.SPANNABLE)
        cardIcon.setImageResource(paymentMethodCard.brand.drawable)

        // An expired card shows the error bubble even when it is the selected one, and the default
        // button is hidden whenever the bubble shows.
        if (isSelected || paymentMethodCard.isExpired) {
            statusBubble.visibility = true.toVisibility()
            defaultButton.visibility = false.toVisibility()

            if (paymentMethodCard.isExpired) {
                statusBubble.setBackgroundResource(R.drawable.bubble_error)
                statusBubble.text = itemView.getString2(R.string.manage_card_expired)
            } else {
                statusBubble.setBackgroundResource(R.drawable.bubble_success)
                statusBubble.text = itemView.getString2(R.string.manage_card_default)
            }
        } else {
            defaultButton.visibility = true.toVisibility()
            statusBubble.visibility = false.toVisibility()

            // Tapping the default button logs an analytics event first, then passes the card to
            // the adapter's onCardClick.
            defaultButton.setOnClickListener {
                EventLogger.logSetCardDefaultShown(itemView.context)
                adapter.onCardClick.invoke(paymentMethodCard)
            }
        }

        deleteButton.setOnClickListener {
            adapter.onDeleteClick.invoke(paymentMethodCard)
        }
    }
}
