/*
 * Shows a bottom sheet that lists the given funding sources, one row per card, plus an add-card
 * button. The companion factory sets the callback and the cards before the sheet is shown.
 * onViewCreated then fills the rows. Each tap reports an Action through the callback and then
 * dismisses the sheet.
 */
package com.fensanix.features.contactless.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentSelectTokenisedCardBinding
import com.fensanix.puffin.databinding.ListSelectCardBinding
import com.fensanix.puffin.util.CardFormatHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectTokenisedCardDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set only through newInstance; neither this nor cards is saved in arguments, so a fragment
     * recreated by the system has no callback and an empty card list, and dismisses itself.
     */
    lateinit var actionSelected: (Action) -> Unit
    var cards: List<FundingSource> = emptyList()
    private var _binding: FragmentSelectTokenisedCardBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectTokenisedCardBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This check must come before populateCards and the click listeners, because they would
        // otherwise capture a callback that was never set.
        if (!::actionSelected.isInitialized) {
            dismiss()
            return
        }
        populateCards()

        binding.addCard.setOnClickListener {
            actionSelected(Action.AddCard)
            dismiss()
        }
    }

    private fun populateCards() {
        // Clears earlier rows so that a repeated call does not duplicate cards; an empty list
        // leaves the container empty.
        binding.cardsContainer.removeAllViews()
        val inflater = layoutInflater
        cards.forEach { card ->
            val binding = ListSelectCardBinding.inflate(inflater, this.binding.root, false)
            binding.cardDetails.text = CardFormatHelper.formatCardDisplay(
                requireContext(),
                null,
                null,
                card.lastDigits,
                card.expired ?: false
            )
            binding.cardIcon.setImageResource(
                card.scheme?.drawable
                    ?: R.drawable.img_card_type_blank
            )
            binding.statusBubble.visibility = View.GONE
            this.binding.cardsContainer.addView(binding.root)
            binding.root.setOnClickListener {
                actionSelected(Action.SelectCard(card))
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(
            cards: List<FundingSource>,
            actionSelected: (Action) -> Unit
        ) = SelectTokenisedCardDialogFragment().apply {
            this.actionSelected = actionSelected
            this.cards = cards
        }
    }

    sealed class Action {
        data object AddCard : Action()
        data class SelectCard(val source: FundingSource) : Action()
    }
}
