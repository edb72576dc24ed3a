/*
 * Shows a bottom sheet that breaks one journey fare down into a total and a priced row per leg.
 * The fare and its fulfilment are read back from the fragment arguments on every access.
 * onCreateView only inflates the layout. onViewCreated then binds it: title, the linked purchase
 * description, the total, a leg-count badge and one inflated row per leg. Each of these parts also
 * gets a spoken content description built from the text already set on it.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.fensanix.api.features.network.journeyplanner.FareFulfilment
import com.fensanix.api.features.network.journeyplanner.PlanFare
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.fromHtml
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyFareBreakdownModalBinding
import com.fensanix.moose.databinding.StubJourneyFareLegBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Fare and fulfilment are kept in the arguments, so a recreated instance has them too; build it
 * only through newInstance.
 */
class FareDetailsModalDialogFragment : BottomSheetDialogFragment() {

    /**
     * Each access reads the arguments again; the `!!` throws if the key is absent, so the fragment
     * must not be used without arguments.
     */
    @Suppress("DEPRECATION")
    val fare: PlanFare get() = requireArguments().getParcelable<PlanFare>("fare")!!
    @Suppress("DEPRECATION")
    val fulfilment: FareFulfilment get() = requireArguments().getParcelable<FareFulfilment>("fulfilment")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentJourneyFareBreakdownModalBinding.inflate(
            inflater,
            container,
            false,
        ).root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(FragmentJourneyFareBreakdownModalBinding.bind(view)) {
            this.close.setOnClickListener { this@FareDetailsModalDialogFragment.dismiss() }

            val legs = fulfilment.embeds.legs
            val legCount = legs.size

            fareTitle.text = fare.title
            // The movement method lets links inside the HTML purchase description respond to taps.
            fareMethod.movementMethod = LinkMovementMethod.getInstance()
            fareMethod.text = fulfilment.purchaseDescription.fromHtml()

            totalAmount.text = fulfilment.amount.asCurrencyUnit()
            // This reads totalAmount.text, so it must stay after the line that sets the total.
            totalContentDescription.contentDescription =
                str(R.string.content_description_total_price, totalAmount.text)

            titleContentDescription.contentDescription = "%s. %s".format(fareTitle.text, fareMethod.text)

            // For example, 3 legs give "x3", 12 give ">9", and 0 leaves the badge empty.
            this.legCount.text = if (legCount in 1..9) {
                "x$legCount"
            } else if (legCount in 10..Int.MAX_VALUE) {
                ">9"
            } else ""

            // Posted to a later turn of the main looper; with more than one leg the multi-leg icon
            // container shows and the single icon hides, otherwise the reverse.
            this.root.post {
                this.fareIconContainer.visibility = if (legCount > 1) View.VISIBLE else View.GONE
                this.icon.visibility = if (legCount > 1) View.GONE else View.VISIBLE
            }

            // Clearing first stops rows from piling up if this view is bound again.
            this.legContainer.removeAllViews()
            legs.forEachIndexed { index, leg ->
                val position = index + 1
                StubJourneyFareLegBinding.inflate(layoutInflater, legContainer, false).apply {
                    type.movementMethod = LinkMovementMethod.getInstance()
                    type.text = leg.description.fromHtml()
                    price.text = leg.amount.asCurrencyUnit()
                    val legIndex = position.toString()
                    // Built after type and price are set, so it reads their final text.
                    root.contentDescription = str(
                        R.string.content_description_jp_fare_leg_title,
                        str(R.string.content_description_index_of_total, position, legs.size),
                        fare.title,
                        type.text,
                        price.text,
                    )
                    this.legIndex.text = legIndex
                    // The row is inflated detached and attached here, once per leg, in list order.
                    legContainer.addView(root)
                }
            }
        }
    }

    companion object {
        fun newInstance(
            fare: PlanFare,
            fulfilment: FareFulfilment,
        ): FareDetailsModalDialogFragment = FareDetailsModalDialogFragment()
            .apply { arguments = bundleOf("fare" to fare, "fulfilment" to fulfilment) }
    }
}
