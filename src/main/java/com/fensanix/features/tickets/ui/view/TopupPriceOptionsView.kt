/*
 * Shows a topup's price choices as a vertical list of tappable rows and tracks which one is
 * picked. Assigning topup rebuilds the rows: a one-off row first, preselected, then one row per
 * subscription plan in list order. A click clears every row's checked styling, stores the row's
 * position in selectedIndex, reports the matching PricingOption through onItemSelected, then
 * styles the clicked row as checked. selectedItem maps that position back to an option, so row
 * order must match plan order.
 */
package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isGone
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupSubscriptionPlanLink
import com.fensanix.features.subscriptions.api.frequencyStringRes
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.childViews
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.StubTopupPriceOptionBinding
import kotlin.properties.Delegates.observable

class TopupPriceOptionsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    sealed class PricingOption {
        data object Single : PricingOption()
        data class Subscription(val plan: TopupSubscriptionPlanLink) : PricingOption()
    }

    /**
     * Every assignment, including null or an unchanged value, rebuilds the rows through bindView.
     */
    var topup by observable<Topup?>(null, onChange = { _, _, _ -> bindView() })
    /**
     * Row position of the current choice: -1 before any binding, 0 for the one-off row, n for
     * subscriptionPlans[n - 1].
     */
    private var selectedIndex = -1

    /**
     * Example: selectedIndex 2 gives Subscription for subscriptionPlans[1]; with topup null, any
     * index above 0 gives null.
     */
    val selectedItem: PricingOption?
        get() = when (selectedIndex) {
            0    -> PricingOption.Single
            -1   -> null
            else -> topup?.let {
                PricingOption.Subscription(it.links.subscriptionPlans[selectedIndex - 1])
            }
        }

    /**
     * Called only on clicks, not when bindView preselects the one-off row.
     */
    var onItemSelected: (PricingOption) -> Unit = {}

    init {
        orientation = VERTICAL
        dividerDrawable = R.drawable.spacer_4dp.resolveDrawable(context)
        // Dividers sit only between rows and are not child views, so a row's child index still
        // matches its option position.
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    private fun bindView() {
        // Old rows are removed first, so a null topup leaves the view empty.
        removeAllViews()

        val topup = topup ?: return

        StubTopupPriceOptionBinding.inflate(layoutInflater, this, false).apply {
            icon.setImageResource(R.drawable.ic_ticket_one_off_purchase)
            radioText.setText(R.string.topup_one_off_purchase.str())
            cost.text = topup.price.asCurrencyUnit()
            frequency.isGone = true
            subText.isGone = true

            root.setBackgroundResource(R.drawable.selectable_bubble_base1)
            root.setOnClickListener { onItemSelected(it) }
            // Each rebuild resets the choice to the one-off row and drops any earlier subscription
            // pick.
            selectedIndex = 0
            renderChecked(root, true)
            addView(root)
        }

        topup.links.subscriptionPlans.forEach {
            StubTopupPriceOptionBinding.inflate(layoutInflater, this, false).apply {
                icon.setImageResource(R.drawable.ic_ticket_subscription)
                radioText.setText(R.string.topup_subscription.str())
                cost.text = it.price.asCurrencyUnit()
                // The suffix is a slash followed by the plural string for it.value, filled with
                // that count and the unit's own plural word for the same count.
                frequency.text = "/" + R.plurals.subscription_frequency.plu(
                        it.value,
                        it.value,
                        it.frequencyStringRes.plu(it.value, it.unit)
                )
                frequency.isGone = false
                subText.isGone = false

                root.setBackgroundResource(R.drawable.selectable_bubble_base1)
                root.setOnClickListener { onItemSelected(it) }
                renderChecked(root, false)
                addView(root)
            }
        }
    }

    /**
     * The View argument selects this private overload; the later call with a PricingOption goes to
     * the public callback property.
     */
    private fun onItemSelected(view: View) = view.apply {
        // Reset all the selection states.
        this@TopupPriceOptionsView.childViews.forEach { renderChecked(it, false) }

        // Here children resolves to this layout's rows rather than the clicked view, so the result
        // is the row's position in the list.
        selectedIndex = children.indexOf(view)
        // The callback runs before the clicked row is restyled.
        selectedItem?.let { onItemSelected(it) }

        renderChecked(this, true)
    }

    private fun renderChecked(view: View, isChecked: Boolean) = StubTopupPriceOptionBinding.bind(
            view
    ).apply {
        // mutate() gives this row its own drawable state, so tinting its border and background
        // layers does not change other rows; if the resource is not a LayerDrawable, this is null.
        val drawable = R.drawable.selectable_bubble_base1.resolveDrawable(context)?.mutate() as? LayerDrawable

        when {
            isChecked -> {
                drawable?.findDrawableByLayerId(R.id.border)?.setTint(R.attr.accent_primary.resolveColor(context))
                drawable?.findDrawableByLayerId(R.id.background)?.setTint(R.attr.accent_primary.resolveColor(context))
                icon.drawable.mutate().setTint(R.attr.text_accent_primary.resolveColor(context))
                radioText.setTextColor(R.attr.text_accent_primary.resolveColor(context))
                subText.setTextColor(R.attr.text_accent_primary.resolveColor(context))
                frequency.setTextColor(R.attr.text_accent_primary.resolveColor(context))
                cost.setTextColor(R.attr.text_accent_primary.resolveColor(context))
            }
            else -> {
                drawable?.findDrawableByLayerId(R.id.border)?.setTint(R.attr.divider_color.resolveColor(context))
                drawable?.findDrawableByLayerId(R.id.background)?.setTint(R.attr.base1_primary.resolveColor(context))
                icon.drawable.mutate().setTint(R.attr.text_base1_primary.resolveColor(context))
                radioText.setTextColor(R.attr.alt_accent_primary.resolveColor(context))
                subText.setTextColor(R.attr.text_base1_primary.resolveColor(context))
                frequency.setTextColor(R.attr.text_base1_primary.resolveColor(context))
                cost.setTextColor(R.attr.text_base1_primary.resolveColor(context))
            }
        }
                   .also { root.background = drawable }
    }
}
