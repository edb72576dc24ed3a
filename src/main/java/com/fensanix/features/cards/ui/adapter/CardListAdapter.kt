/*
 * Shows the saved payment cards. The rows are rebuilt from the last card list and the Google Pay
 * flag whenever either changes, and the row whose id matches the default card id is marked. Row
 * actions go through the callbacks the screen sets, and holders are created with this adapter.
 */
package com.fensanix.features.cards.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.features.cards.ui.adapter.viewholder.CardViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.puffin.R

/**
 * The saved cards, with Google Pay first when it is available; each row can be made the default or
 * deleted.
 */
class CardListAdapter : RecyclerView.Adapter<CardViewHolder>() {

    private val items = ArrayList<PaymentMethodCard>()
    private var cards: List<PaymentMethodCard> = listOf()
    private var hasGooglePay = false
    private var defaultCardId: String? = null
    /**
     * Both callbacks are empty until set, so a default or delete request before the screen sets
     * them does nothing.
     */
    private var onDefault: (PaymentMethodCard) -> Unit = {}
    private var onDelete: (PaymentMethodCard) -> Unit = {}

    fun setDefaultCallback(callback: (PaymentMethodCard) -> Unit) {
        onDefault = callback
    }

    fun setDeleteCallback(callback: (PaymentMethodCard) -> Unit) {
        onDelete = callback
    }

    fun defaultCallback(card: PaymentMethodCard) = onDefault(card)

    fun deleteCallback(card: PaymentMethodCard) = onDelete(card)

    fun setHasGooglePay(available: Boolean) {
        hasGooglePay = available
        refresh()
    }

    fun setDefaultCard(id: String?) {
        defaultCardId = id
        // Only the marked row changes, so the rows are rebound without rebuilding items.
        notifyDataSetChanged()
    }

    fun setItems(cards: List<PaymentMethodCard>) {
        this.cards = cards
        refresh()
    }

    private fun refresh() {
        items.clear()
        if (hasGooglePay) items.add(CardsRepository.GOOGLE_PAY_CARD)
        // Example: cards [A, GP, B], where GP has the Google Pay id, give [GP, A, B] with
        // hasGooglePay and [A, B] without it, so Google Pay appears at most once.
        items.addAll(cards.filter { it.id != CardsRepository.GOOGLE_PAY_CARD.id })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(this, parent.inflate(R.layout.list_manage_card))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = items[position]
        holder.populate(card, card.id == defaultCardId)
    }
}
