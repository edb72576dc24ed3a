/*
 * Bottom sheet that lists saved payment cards. Tapping a row passes that card to the caller's
 * callback and dismisses the sheet. The rows are rebuilt from the card list, with a Google Pay row
 * added last when the config and the caller allow it. The add-card button starts the add-card
 * screen for a result, and a card that comes back is merged into the list before the rows are
 * redrawn. Only the card list is written to the saved state.
 */
package com.fensanix.features.checkout.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.di.configComponent
import com.fensanix.features.cards.api.CardsRepository.Companion.GOOGLE_PAY_CARD
import com.fensanix.features.cards.di.CardsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launchWithResult
import com.fensanix.puffin.databinding.FragmentSelectCardBinding
import com.fensanix.puffin.databinding.ListSelectCardBinding
import com.fensanix.puffin.util.getDisplayString
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectCardDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The callback and the Google Pay flag are set as plain fields, while the cards list is
         * also written to the saved state.
         */
        fun newInstance(
            cards: ArrayList<PaymentMethodCard>,
            googlePayAvailable: Boolean = false,
            cardSelected: (PaymentMethodCard) -> Unit
        ): SelectCardDialogFragment {
            val fragment = SelectCardDialogFragment()
            fragment.googlePayAvailable = googlePayAvailable
            fragment.cardSelected = cardSelected
            fragment.cards = cards
            return fragment
        }

        /**
         * Request code used to recognise the add-card result in onActivityResult.
         */
        const val REQUEST_NEW_CARD = 1
    }

    private var _binding: FragmentSelectCardBinding? = null
    /**
     * Throws if it is read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    lateinit var cardSelected: (PaymentMethodCard) -> Unit
    private lateinit var cards: ArrayList<PaymentMethodCard>
    var googlePayAvailable = false

    @Suppress("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectCardBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the fragment is recreated, the bundled list replaces the one set by newInstance.
        savedInstanceState?.let {
            @Suppress("DEPRECATION")
            cards = it.getParcelableArrayList<PaymentMethodCard>("cards") as ArrayList<PaymentMethodCard>
        }

        populateCards()

        binding.addCard.setOnClickListener {
            frameworkComponent().uiModules().filterIsInstance<CardsUiModule>().firstOrNull()?.createAddCardIntent(it.context)?.launchWithResult(
                requireActivity(), REQUEST_NEW_CARD)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("cards", cards)
    }

    /**
     * Clears the container before adding rows, so calling this again after the list changes does
     * not duplicate rows.
     */
    private fun populateCards() {
        cards.removeAll { it.id == GOOGLE_PAY_CARD.id } //saved cards may include google pay
        binding.cardsContainer.removeAllViews()

        val root = requireView()
        cards.forEach { card ->
            val cardBinding = ListSelectCardBinding.inflate(layoutInflater, binding.root, false)
            cardBinding.cardDetails.text = card.getDisplayString(root.context)
            cardBinding.cardIcon.setImageResource(card.brand.drawable)
            // The status bubble is shown only on expired cards.
            cardBinding.statusBubble.isVisible = card.isExpired
            binding.cardsContainer.addView(cardBinding.root)

            cardBinding.root.setOnClickListener {
                cardSelected.invoke(card)
                dismiss()
            }
        }

        setupGooglePay()
    }

    private fun setupGooglePay() {
        // Only an explicit false turns the feature off, so a null or unset value still lets the
        // Google Pay row appear.
        if (configComponent().features()
                .get(ConfigFeatureKey.googlePay) == false
        ) {
            return
        }
        // Removes any existing row tagged as Google Pay, so at most one such row is present.
        binding.cardsContainer.findViewWithTag<View>(GOOGLE_PAY_CARD)?.apply { binding.cardsContainer.removeView(this) }
        if (!googlePayAvailable) return
        val cardBinding = ListSelectCardBinding.inflate(layoutInflater, binding.cardsContainer, false)
        // This tag is how the lookup above finds this row on a later call.
        cardBinding.root.tag = GOOGLE_PAY_CARD
        cardBinding.cardDetails.text = GOOGLE_PAY_CARD.getDisplayString(cardBinding.root.context)
        cardBinding.cardIcon.setImageResource(GOOGLE_PAY_CARD.brand.drawable)
        binding.cardsContainer.addView(cardBinding.root)
        cardBinding.root.setOnClickListener {
            cardSelected.invoke(GOOGLE_PAY_CARD)
            dismiss()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful add-card results that carry data are handled.
        if (requestCode == REQUEST_NEW_CARD && resultCode == Activity.RESULT_OK && data != null) {
            // A returned card replaces any entry with the same id and is added at the end, so
            // re-adding a card moves it rather than duplicating it. The rows are then redrawn.
            @Suppress("DEPRECATION")
            data.extras?.getParcelable<PaymentMethodCard>("saved_card")?.let { card ->
                cards.removeAll { it.id == card.id }
                cards.add(card)
                populateCards()
            }
        }
        // The superclass is called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
