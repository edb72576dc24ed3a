/*
 * Binds one topup row. Each optional detail sits in its own group, which shows only when the topup
 * has data for it. Both the row and the price button open the topup's details through the tickets
 * UI module.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.visible
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListTopupBinding

/**
 * A topup in a list: its name, what it covers and its price; a tap opens its details.
 */
class TopupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupBinding.bind(itemView)

    fun bind(topup: Topup, favourite: Boolean, fromGift: Boolean, showCoverage: Boolean) = with(binding) {
        title.text = topup.title
        purchaseButton.text = topup.price.asCurrencyUnit()

        descriptionGroup.visible = !topup.description.isNullOrBlank()
        description.text = topup.description

        // Coverage shows only when the caller asks for it and the name isn't blank. The text is
        // set either way.
        coverageGroup.visible = showCoverage && topup.embeds.coverage.name.isNotBlank()
        coverageName.text = topup.embeds.coverage.name

        operatorGroup.visible = topup.embeds.operator.name.isNotBlank()
        operatorName.text = topup.embeds.operator.name

        // numClasses counts passengers, not entries. For example, classes of 2 x Adult and 1 x
        // Child give 3, which picks the group indicator, and the label reads "2 x Adult, 1 x
        // Child".
        val numClasses = topup.embeds.classes.sumOf { it.quantity }
        classGroup.visible = topup.embeds.classes.isNotEmpty()
        classIndicator.setImageResource(if (numClasses > 1) R.drawable.indicator_ticket_group else R.drawable.indicator_ticket_single)
        className.text = topup.embeds.classes.joinToString(transform = { "${it.quantity} x ${it.name}" })

        // A quantity of 1 or less hides the group; a quantity of 3 shows the formatted quantity
        // string.
        quantityGroup.visible = topup.quantity > 1
        quantity.text = str(R.string.topup_x_quantitiy, topup.quantity)

        scheduleGroup.visible = topup.embeds.schedule != null
        schedule.text = topup.embeds.schedule?.description

        entitlementGroup.visible = !topup.entitlement.isNullOrBlank()
        entitlement.text = topup.entitlement

        val requirement = topup.verificationRequirements.firstOrNull()
        verificationGroup.root.visible = requirement != null
        // Only the first verification requirement is summarised, and its button group is hidden in
        // this list.
        verificationGroup.verificationButtonGroup.visible = false
        verificationGroup.verificationRequirementText.text = requirement?.summaryStr

        // One listener serves both the row and the purchase button, so tapping the price opens the
        // details rather than buying. Nothing happens if no TicketsUiModule is registered.
        val open = View.OnClickListener {
            it.context.framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                ?.createTopupDetailsIntent(it.context, topup, fromGift, favourite)
                ?.launch(it.context)
        }
        root.setOnClickListener(open)
        purchaseButton.setOnClickListener(open)
    }
}
