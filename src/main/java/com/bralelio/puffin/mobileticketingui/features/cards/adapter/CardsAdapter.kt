/*
 * Feeds a RecyclerView of saved payment cards, optionally followed by one Google Pay row, and
 * hands each row's card and selected state to CardViewHolder. Callers set items, selectedCardId,
 * showFooter and the two click callbacks, which the holders read back through their adapter
 * reference.
 */
package com.bralelio.puffin.mobileticketingui.features.cards.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.features.cards.viewholder.CardViewHolder
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.sheet.SelectCardSheet
import com.bralelio.util.inflate2

class CardsAdapter : RecyclerView.Adapter<CardViewHolder>() {

    /**
     * Assigning a list copies its elements into the adapter's own list and then redraws every row.
     */
    var items: ArrayList<PaymentMethodCard> = ArrayList()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }
    var selectedCardId: String = ""
    var showFooter: Boolean = false

    var onCardClick: (PaymentMethodCard) -> Unit = {}
    var onDeleteClick: (PaymentMethodCard) -> Unit = {}

    /**
     * The footer adds one row, so two cards with showFooter set give a count of 3.
     */
    override fun getItemCount() = items.size + if (showFooter) 1 else 0

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // The extra footer row shows the Google Pay option
        val card = if (position < items.size) items[position] else SelectCardSheet.GOOGLE_PAY_CARD

        // A row is marked selected when its id matches selectedCardId, or when it is the only row
        // shown at all.
        holder.bind(card, card.id == selectedCardId || itemCount == 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = parent.inflate2<View>(R.layout.list_manage_card)
        return CardViewHolder(this, view)
    }
}
