/*
 * Shows a bottom sheet listing the given cards, plus a Google Pay row when the device reports it
 * can pay, and passes the tapped card to cardSelected before closing. The add-card button opens
 * AddCardActivity for a result, and a returned card is appended to cards before the whole list is
 * drawn again. Each redraw clears the container, inflates one row per card in list order, then
 * asks asynchronously whether Google Pay is ready and appends its row last.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket.sheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bralelio.puffin.mobileticketingapi.models.common.CardType
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.WalletReadinessChecker
import com.bralelio.puffin.mobileticketingui.config.AppModule
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivity
import com.bralelio.util.ActivityHelper
import com.bralelio.util.inflate2
import com.bralelio.util.toVisibility

class SelectCardSheet(
    val cards: ArrayList<PaymentMethodCard>,
    val cardSelected: (PaymentMethodCard) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * When the system recreates a fragment it uses this constructor, which gives an empty card
     * list and a callback that does nothing.
     */
    constructor() : this(ArrayList(), {}) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        renderCards()

        view.findViewById<Button>(R.id.add_card).setOnClickListener {
            val intent = Intent(it.context, AddCardActivity::class.java)
            // Request code 1 is the code onActivityResult checks for.
            startActivityForResult(intent, 1)
        }
    }

    private fun renderCards() = ActivityHelper.runWhenAttached(this) {
        val v = view!!
        // Clearing first keeps a redraw, such as the one after adding a card, from duplicating
        // rows already shown.
        v.findViewById<LinearLayout>(R.id.cards_container).removeAllViews()

        cards.forEach { card ->
            val cardView = v.inflate2<View>(R.layout.list_select_card)
            cardView.findViewById<TextView>(R.id.card_details).setText(card.formatDisplay(v.context))
            cardView.findViewById<ImageView>(R.id.card_icon).setImageResource(card.brand.drawable)

            val statusBubble = cardView.findViewById<TextView>(R.id.status_bubble)
            // In this list only expired cards show the status bubble; there is no default marking
            // here.
            statusBubble.visibility = card.isExpired.toVisibility()

            v.findViewById<LinearLayout>(R.id.cards_container).addView(cardView)

            cardView.setOnClickListener {
                cardSelected.invoke(card)
                dismiss()
            }
        }

        addGooglePayOption()
    }

    private fun addGooglePayOption() {
        // The readiness answer arrives in a callback, so the Google Pay row is added after the
        // card rows, and the row-building step goes through runWhenAttached again.
        WalletReadinessChecker.checkReadyToPay(context!!) { readyToPay ->
            ActivityHelper.runWhenAttached(this) {
                if (readyToPay) {
                    val cardsContainer = requireView().findViewById<LinearLayout>(R.id.cards_container)
                    val cardView = cardsContainer.inflate2<View>(R.layout.list_select_card)
                    cardView.apply {
                        findViewById<TextView>(R.id.card_details)
                            .setText(GOOGLE_PAY_CARD.formatDisplay(context))
                        findViewById<ImageView>(R.id.card_icon)
                            .setImageResource(GOOGLE_PAY_CARD.brand.drawable)
                        cardsContainer.addView(this)
                        setOnClickListener {
                            cardSelected.invoke(GOOGLE_PAY_CARD)
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The new card is read from the "saved_card" extra; a canceled result or a missing
            // extra leaves the list unchanged.
            data.extras?.getParcelable<PaymentMethodCard>("saved_card")?.let {
                cards.add(it)
                renderCards()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Shared card object for the Google Pay row; CardsAdapter binds it to its footer row, and
         * its id "google-pay" is what CardViewHolder checks to hide the delete button.
         */
        val GOOGLE_PAY_CARD = object : PaymentMethodCard(
            "google-pay",
            "",
            CardType.GOOGLE,
            1,
            1,
            "",
            "stripe_google_pay"
        ) {
            // The label is "Google pay", with " - test" added when the app module's name contains
            // "test_".
            override fun formatDisplay(context: Context) =
                "Google pay" + if (AppModule.getInstance().name.contains("test_")) " - test" else ""

            // Never reported as expired, so its row never shows the expired bubble.
            override val isExpired = false
        }
    }
}
