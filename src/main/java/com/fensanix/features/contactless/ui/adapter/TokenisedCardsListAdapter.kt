/*
 * Lists tokenised funding sources as rows of one layout, and binds each row with its source and
 * the viewSource callback.
 */
package com.fensanix.features.contactless.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.features.contactless.ui.adapter.viewholder.TokenisedCardViewHolder
import com.fensanix.framework.util.layoutInflater
import com.fensanix.puffin.databinding.ListTokenisedCardBinding

class TokenisedCardsListAdapter : RecyclerView.Adapter<TokenisedCardViewHolder>() {

    /**
     * The setter copies the new sources into the existing backing list, which starts as the
     * ArrayList from mutableListOf, rather than keeping the caller's list, then redraws all rows.
     */
    var items: List<FundingSource> = mutableListOf()
        set(value) {
            (field as ArrayList<FundingSource>).apply {
                clear()
                addAll(value)
            }
            notifyDataSetChanged()
        }

    /**
     * Handed to each holder at bind time, so assign it before rows are shown.
     */
    var viewSource: (FundingSource) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TokenisedCardViewHolder(
            parent.layoutInflater.let {
                ListTokenisedCardBinding.inflate(it, parent, false)
            }.run { root }
        )


    override fun onBindViewHolder(holder: TokenisedCardViewHolder, position: Int) {
        holder.bind(items[position], viewSource)
    }

    override fun getItemCount(): Int = items.size
}
